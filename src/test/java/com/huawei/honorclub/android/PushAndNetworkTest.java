/*
 * Drives the main screen under Robolectric against a local forum server started for each test,
 * after privacy consent, network use and sign-in are stored. Each test builds MainActivity and
 * then either opens it with a view link or sends it system broadcasts: push messages, connectivity
 * and Wi-Fi changes, and account removal. Results are read from the server's recorded requests, a
 * test badge provider, the receiver's static network status, shown dialogs and the account
 * manager.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.modulebase.login.AccountReceiver;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.NetworkConnectChangedReceiver;
import com.huawei.honorclub.modulebase.util.HuaweiPushUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import forumserver.ForumServer;

/**
 * Jobs: at Main's start the update check answers "no update" and the app goes on; the push token reaches
 * the server, a push message sets the badge, a tapped notification's link opens its post; network
 * changes and account removal reach their receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class PushAndNetworkTest {
    /**
     * Started in setUp and stopped in tearDown; firstTopicId also reads its private topic store.
     */
    private ForumServer server;

    /** The launcher's badge provider: keeps the last count it was given. */
    public static class Launcher extends ContentProvider {
        /**
         * Static so the test can read it without a provider instance; it stays null until a
         * "change_badge" call arrives, and each such call replaces it with that call's extras.
         */
        static Bundle last;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method name is ignored, and the returned Bundle is always null.
            if ("change_badge".equals(method)) {
                last = extras;
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports a successful start; query, insert, delete and update below do
            // nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Consent, its version and network permission are stored before fullLogin, and the
        // asserted wait for a non-empty JWT means each test starts signed in; a login that never
        // completes fails here.
        server = Host.startServer();
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
        HwAccountManager.getInstance().fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mainStartsPastTheUpdateCheckAndSendsThePushToken() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token upload is asynchronous, so the test polls until a user/saveDevice request is
        // recorded before checking that its body carries the token.
        assertTrue(Host.waitUntil(() -> server.lastReceived("user/saveDevice") != null));
        String token = HuaweiPushUtil.getPushToken();
        assertFalse(TextUtils.isEmpty(token));
        assertTrue(server.lastReceived("user/saveDevice").body.contains(token));
        // "No update": no dialog, and Main stays.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());

        // The provider is registered only after Main is up, under the authority the badge call
        // targets; Launcher.last is null until the first badge call, so the assertion below throws
        // if no call arrived.
        Robolectric.setupContentProvider(Launcher.class, "com.huawei.android.launcher.settings");
        Intent message = new Intent(PushReceiver.ACTION_MESSAGE).setPackage(main.getPackageName());
        // The push payload is JSON sent as UTF-8 bytes; MessageNum 7 must reach the provider as
        // badgenumber 7.
        message.putExtra(PushReceiver.EXTRA_MESSAGE, "{\"MessageNum\":7}".getBytes(StandardCharsets.UTF_8));
        main.sendBroadcast(message);
        Host.run(200);
        assertEquals(7, Launcher.last.getInt("badgenumber"));
        // A count of 0 leaves the badge as it is.
        message.putExtra(PushReceiver.EXTRA_MESSAGE, "{\"MessageNum\":0}".getBytes(StandardCharsets.UTF_8));
        main.sendBroadcast(message);
        Host.run(200);
        assertEquals(7, Launcher.last.getInt("badgenumber"));
    }

    @Test
    public void aTappedNotificationLinkOpensItsPost() throws Exception {
        // The id comes straight from the server's data, so the link points at a post that exists.
        String topicId = firstTopicId();
        // The view link carries the post id and a site parameter; setClass aims it at
        // MainActivity, which must pass it on as a PostDetailActivity start.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hihonor://app/postdetail?postid=" + topicId + "&site=in"));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // A one-element array carries the intent out because a lambda can only capture effectively
        // final locals; each getNextStartedActivity call takes the next queued intent, so starts
        // of other screens are skipped until a PostDetailActivity one appears.
        Intent[] detail = new Intent[1];
        assertTrue(Host.waitUntil(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null
                && PostDetailActivity.class.getName().equals(detail[0].getComponent().getClassName())));
        // The id is matched in the extras' text form, so the check holds whatever key it is stored
        // under.
        assertTrue(detail[0].getExtras().toString().contains(topicId));
    }

    @Test
    public void networkChangesAndAccountRemovalReachTheirReceivers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(500);
        // The shadow of the app's ConnectivityManager lets the test set the active network before
        // each broadcast.
        ShadowConnectivityManager cm = shadowOf(main.getSystemService(ConnectivityManager.class));
        // One connected mobile network, reused for both moves onto mobile data.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // With "use mobile data without asking" on, moving to mobile data asks nothing.
        SPUtil.put("OPEN_NET_KEY", true);
        connect(main, cm, mobile);
        // netStatus is a static field on the receiver, so it is checked after each switch and
        // carries over between steps.
        assertEquals(NetworkConnectChangedReceiver.NET_MOBILE, NetworkConnectChangedReceiver.netStatus);
        assertFalse(remindShown(main));
        // Passing null leaves no active network, which must be reported as NET_NONE.
        connect(main, cm, null);
        assertEquals(NetworkConnectChangedReceiver.NET_NONE, NetworkConnectChangedReceiver.netStatus);

        // With it off, moving to mobile data asks how to go on.
        SPUtil.put("OPEN_NET_KEY", false);
        // The previous step left no network, so this is again a move onto mobile data, now with
        // the preference off.
        connect(main, cm, mobile);
        assertTrue(remindShown(main));

        // Networks are cleared first, so nothing is connected when the Wi-Fi-disabled broadcast
        // arrives and the status must be NET_NONE.
        cm.clearAllNetworks();
        main.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        Host.run(200);
        assertEquals(NetworkConnectChangedReceiver.NET_NONE, NetworkConnectChangedReceiver.netStatus);

        // The device account is removed: the app drops its sign-in.
        Intent removed = new Intent(AccountReceiver.ACTION_HWID_ACCOUNT_REMOVE).putExtra("userId", HwAccountManager.getInstance().getCloudUserId());
        // Sent with a permission, so only receivers holding it get the broadcast; afterwards the
        // status must be not-logged-in and the JWT empty.
        main.sendBroadcast(removed, "com.huawei.honorclub.android.permission.HWID_ACCOUNT_REMOVE");
        Host.run(200);
        assertEquals(HwAccountManager.LoginStatusBean.STATUS_NOT_LOGIN, HwAccountManager.getInstance().getLastLoginState().getStatus());
        assertTrue(TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()));
    }

    /**
     * Looks through every dialog shown so far for one still showing whose content text equals the
     * network_attention string; returns false when none matches.
     */
    private static boolean remindShown(MainActivity main) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs are skipped, and a dialog without that content view yields null
            // and is passed over.
            TextView content = dialog.isShowing() ? dialog.findViewById(R.id.textView_dialog_content) : null;
            if (content != null && main.getString(R.string.network_attention).equals(content.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the shadow's networks with at most one, makes it active (null means disconnected),
     * and only then broadcasts CONNECTIVITY_ACTION so the new state is in place when the broadcast
     * is handled.
     */
    private static void connect(MainActivity main, ShadowConnectivityManager cm, NetworkInfo network) {
        cm.clearAllNetworks();
        if (network != null) {
            // ShadowNetwork.newInstance(1) supplies a Network handle to pair with the given info.
            cm.addNetwork(ShadowNetwork.newInstance(1), network);
        }
        cm.setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(200);
    }

    @SuppressWarnings("unchecked")
    private String firstTopicId() throws Exception {
        java.lang.reflect.Field storeField = ForumServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(server);
        java.lang.reflect.Field topics = store.getClass().getDeclaredField("topics");
        topics.setAccessible(true);
        return ((Map<String, Object>) topics.get(store)).keySet().iterator().next();
    }
}
