package com.huawei.honorclub.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The device's account for the me-tab tests: a member the forum server's seed knows (its sign-in
 * stand-in account carries that member's cloud id), who agreed to the protocol earlier.
 */
final class Member {
    /** Seeded members: Ava (admin), Ben (moderator), Chloe, Dev. */
    static final String AVA = "1001";
    static final String BEN = "1002";
    static final String CHLOE = "1003";
    static final String DEV = "1004";

    private Member() {
    }

    /** The sign-in stand-in's local account is the seeded member's; nobody is signed in yet. */
    static void onDevice(String userId) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so these values are stored before the account manager
        // below is created and reads them.
        app.getSharedPreferences("cloudservice_local_account", Context.MODE_PRIVATE).edit()
                .putString("userId", "cloud-" + userId)
                .putString("loginUserName", "member" + userId)
                .putString("deviceId", "0a1b2c3d4e5f6a7b")
                .putString("serviceCountryCode", "IN")
                .putInt("siteId", 1)
                .commit();
        // a fresh start of the app: the account manager of an earlier test is not kept
        HwAccountManager.destroy();
        HwAccountManager.getInstance(app);
        // Stored up front so the device counts as having agreed already.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(app, true);
    }

    /** Signs in the way the app's sign-in buttons do, and waits for the server's session. */
    static void signIn(String userId) {
        onDevice(userId);
        HwAccountManager.getInstance().fullLogin();
        // A null or empty JWT both count as not signed in; this throws if no session arrives.
        if (!Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()))) {
            throw new AssertionError("sign-in did not finish");
        }
        // Empties the queue of started screens, so a test's next Host.nextStarted() returns what
        // its own tap started.
        while (Host.nextStarted() != null) {
            // screens the sign-in asked for (the protocol check) are not followed here
        }
    }

    /** The main screen with its "me" tab open. */
    static MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_activityMain_me).performClick();
        // Gives the opened tab 300 ms to run its pending work.
        Host.run(300);
        return main;
    }

    /** What the member did earlier on another device: a call to the forum server in their session. */
    static void earlier(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Sends the session's JWT, so call this only after signIn; before that the header carries
        // no session.
        c.setRequestProperty("JWT", HwAccountManager.getInstance().getJwt());
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 200 fails the test.
        if (c.getResponseCode() != 200) {
            throw new AssertionError(path + " answered " + c.getResponseCode());
        }
        c.getInputStream().close();
    }

    /** A user's tap, a moment after the last one (the app's two click guards drop taps less than a second apart). */
    static void tap(View view) {
        // Waits until more than THREDHOLD ms have passed since the later of both guards' last
        // clicks; equality still waits. With a last click at 5,000 ms and a threshold of 1,000,
        // the tap happens only after 6,000.
        while (System.currentTimeMillis() - Math.max(UiEventUtil.lastClickTime,
                com.huawei.honorclub.modulebase.util.UiEventUtil.lastClickTime) <= UiEventUtil.THREDHOLD) {
            Host.run(100);
        }
        view.performClick();
    }
}
