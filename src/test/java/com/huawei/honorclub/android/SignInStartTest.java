package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.SplashActivity;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import forumserver.ForumServer;

/**
 * Job: with a supported language the splash signs in silently through the sign-in stand-in and then
 * on the server (user/login), and shows the server's open-screen ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInStartTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Host.registerSplashVideos();
        // An earlier run agreed to the protocol, so the splash asks for its ad.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        // Network use is switched on before any screen starts, alongside the stored consent.
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashSignsInSilentlyAndShowsTheAd() {
        // Nobody is signed in on the device yet: the silent check leaves the user a guest.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the silent check finish before the token is read. Reading earlier would pass even
        // if the check never ran.
        Host.run(1500);
        HwAccountManager accounts = HwAccountManager.getInstance();
        assertTrue(TextUtils.isEmpty(accounts.getJwt()));

        // Signing in once (what the app's sign-in buttons do) leaves the device account signed in.
        accounts.fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        String userId = accounts.getUserId();
        // This account has not agreed to the server's protocol yet: the consent asks, and is agreed.
        Intent[] consent = new Intent[1];
        // The one-slot array lets the lambda keep the intent. Each nextStarted call consumes an
        // intent, so any screens started before the consent dialog are dropped on the way.
        assertTrue(Host.waitUntil(() -> (consent[0] = Host.nextStarted()) != null
                && PrivacyDialogActivity.class.getName().equals(consent[0].getComponent().getClassName())));
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class, consent[0]).setup().get();
        dialog.findViewById(R.id.button_privacy_agree).performClick();
        assertTrue(Host.waitUntil(dialog::isFinishing));
        // Drains every intent the first splash started. Without this, the wait for the ad screen
        // below could pick up a leftover from the first run.
        while (Host.nextStarted() != null) {
            // the first splash's own next screens are not followed here
        }

        // The next start signs in without asking, then logs in on the server again.
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));
        // The same user id shows the second start reused the device account that was signed in
        // above.
        assertEquals(userId, HwAccountManager.getInstance().getUserId());
        assertFalse(TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()));

        Intent[] advice = new Intent[1];
        assertTrue(Host.waitUntil(() -> (advice[0] = Host.nextStarted()) != null));
        assertEquals(AdviceActivity.class.getName(), advice[0].getComponent().getClassName());
        // The ad's image travels as the "bitmap" extra, so the ad screen cannot draw without it.
        assertNotNull(advice[0].getStringExtra("bitmap"));
        AdviceActivity screen = Robolectric.buildActivity(AdviceActivity.class, advice[0]).setup().get();
        ImageView image = screen.findViewById(R.id.imageView_advice);
        // The image is set asynchronously, so the test waits for it.
        assertTrue(Host.waitUntil(() -> image.getDrawable() != null));
        assertTrue(((TextView) screen.findViewById(R.id.textView_advice_skip)).getText().length() > 0);
    }
}
