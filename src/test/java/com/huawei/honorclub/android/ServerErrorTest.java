package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.SplashActivity;
import com.huawei.honorclub.modulebase.base.activity.SelectLanguageActivity;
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
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/**
 * How server errors reach the user. Requests filtered by ResponseDataFilterFunc (the ad request)
 * turn a refused answer into a ServerException, and NetExceptionHandlerFunc turns the auth-fail
 * code of an expired session into a new sign-in. A server that can't be reached becomes the
 * network-error ApiException: SimpleObserver says so, and the start goes on without the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class ServerErrorTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Host.registerSplashVideos();
        // Drops the account manager and builds a new one, so no token from an earlier test is
        // carried over.
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String signIn() {
        HwAccountManager.getInstance().fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        // Clears the screens started so far, so later checks see only screens opened afterwards.
        while (Host.nextStarted() != null) {
            // screens the sign-in opens (the consent) are not followed here
        }
        return HwAccountManager.getInstance().getJwt();
    }

    @Test
    public void anExpiredSessionOnTheAdRequestSignsInAgain() {
        HwAccountManager accounts = HwAccountManager.getInstance();
        String oldJwt = signIn();
        // The app still holds oldJwt, which the server no longer accepts.
        server.expireSessions();

        // A country change asks for the ad with the token the app holds.
        SelectLanguageActivity select = Robolectric.buildActivity(SelectLanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity.class)).setup().get();
        Host.run(200);
        ((RecyclerView) select.findViewById(R.id.recyclerview_select_language))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        select.findViewById(R.id.ll_activity_selectCountry_next).performClick();

        assertTrue(Host.waitUntil(() -> server.lastReceived("forum/banners") != null));
        // The ad request went out with the expired token.
        assertEquals(oldJwt, server.lastReceived("forum/banners").header("JWT"));
        // The server refuses it with the auth-fail code: the failure is counted and the app signs in
        // again, whose success resets the count.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(accounts.getJwt()) && !oldJwt.equals(accounts.getJwt())));
        // A new token that differs from the old one shows the sign-in ran again.
        assertEquals(0, accounts.getLoginFailCount());
        assertEquals(HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN, accounts.getLastLoginState().getStatus());
    }

    @Test
    public void anUnreachableServerShowsTheNetworkErrorAndTheStartGoesOn() {
        signIn();
        // With the server stopped, every request fails to connect.
        server.stop();

        // The next start: the silent sign-in's server login and the ad request both fail to connect.
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        assertTrue(Host.waitUntil(() -> networkError.equals(ShadowToast.getTextOfLatestToast())));
        // The server login failed, so the app holds no token.
        assertTrue(TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()));

        Intent[] next = new Intent[1];
        assertTrue(Host.waitUntil(() -> (next[0] = Host.nextStarted()) != null));
        assertEquals(AdviceActivity.class.getName(), next[0].getComponent().getClassName());
        // No "bitmap" extra: the advice screen opens without an ad picture.
        assertFalse(next[0].hasExtra("bitmap"));
    }
}
