package com.huawei.honorclub.android;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The device's account: one the forum server knows from its seed (cloud id "cloud-" + forum user
 * id), signed in through the app's own full login, with the protocol agreed earlier. Signing in
 * again switches to another user (the other side of a letter, say).
 */
final class DeviceAccount {
    private DeviceAccount() {
    }

    /**
     * Signs the device in as the seeded forum user (1001 Ava ... 1004 Dev; any other id is a new
     * member the server makes at sign-in); returns the forum user id it got.
     */
    static String signIn(String forumUserId) {
        // The privacy agreement and its version are stored before anything else, so the sign-in
        // runs with the protocol already agreed, as the class describes.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        Context app = RuntimeEnvironment.getApplication();
        // Network permission is granted before the login makes any request.
        NetworkSettingUtil.setNetworkPermission(app, true);
        // the sign-in stand-in keeps its one local account in these preferences
        app.getSharedPreferences("cloudservice_local_account", Context.MODE_PRIVATE).edit()
                .putString("userId", "cloud-" + forumUserId)
                .putString("loginUserName", "user" + forumUserId)
                .putString("deviceId", "0123456789abcdef")
                .putString("serviceCountryCode", "IN")
                .putInt("siteId", 1)
                .commit();
        // a fresh account manager: the one kept from an earlier sign-in holds that account
        HwAccountManager.destroy();
        HwAccountManager accounts = HwAccountManager.getInstance(app);
        accounts.fullLogin();
        // fullLogin finishes later. A non-empty JWT marks the sign-in as done, and the test fails
        // if it never comes.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        // Every screen the sign-in started is drained, so a later Host.nextStarted() sees only
        // what the test itself starts.
        while (Host.nextStarted() != null) {
            // screens the sign-in itself asks for are not followed here
        }
        return HwAccountManager.getInstance().getUserId();
    }
}
