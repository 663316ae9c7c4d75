/*
 * Drives the main screen through account events against a fresh forum server, with the device set
 * up as having agreed earlier. Each test opens MainActivity through HomeScreen and signs in. It
 * then checks what the screen started or showed: the consent screen for the server's newest
 * protocol, the unread badge, or the medal pop-up. Server state is read back through mine, which
 * calls the server as the signed-in account, so the assertions cover both the UI and what the
 * server stored. tearDown closes every screen before stopping the server, so tests do not see one
 * another's activities.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MedalsCenterActivity;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/**
 * Job: the main screen's own work around the account: the protocol check after signing in, the
 * unread-message badge and the medal pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class MainAccountTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        HomeScreen.closeAll();
        server.stop();
    }

    /**
     * Waits until the main screen has started an activity for a result and returns that request,
     * or null if waitUntil gives up. The one-element array lets the lambda keep what it polled,
     * because a lambda can only capture effectively final locals. getNextStartedActivityForResult
     * removes the entry it returns, so later calls see only newer requests.
     */
    private static ShadowActivity.IntentForResult consentAsked(MainActivity main) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        Host.waitUntil(() -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        return asked[0];
    }

    /**
     * Posts an empty JSON body to a server path with the JWT of whoever is signed in at call time,
     * and returns the parsed reply.
     */
    private static JsonObject mine(String path) {
        return ServerMember.call(HwAccountManager.getInstance().getJwt(), path, new JsonObject());
    }

    @Test
    public void signingInChecksTheLatestProtocolAgain() {
        MainActivity main = HomeScreen.open();
        Host.run(1000);
        HomeScreen.signIn();
        // the new account has not agreed to the server's latest protocol: the consent asks
        ShadowActivity.IntentForResult consent = consentAsked(main);
        // consentAsked returns null on timeout, so this catches a consent screen that never
        // started.
        assertNotNull(consent);
        assertEquals(PrivacyDialogActivity.class.getName(), consent.intent.getComponent().getClassName());
        assertEquals(9898, consent.requestCode);
        // The consent intent names the protocol it asks about, "3" here.
        assertEquals("3", consent.intent.getStringExtra("pactId"));
        // Before agreeing, user/issigned answers resultCode 8; the wait below expects 1 once the
        // agree button has been clicked.
        assertEquals(8, mine("user/issigned").get("resultCode").getAsInt());

        PrivacyDialogActivity dialog = HomeScreen.start(PrivacyDialogActivity.class, consent.intent);
        dialog.findViewById(R.id.button_privacy_agree).performClick();
        assertTrue(Host.waitUntil(() -> mine("user/issigned").get("resultCode").getAsInt() == 1));
        // The consent result is handed back by hand; RESULT_OK keeps the main screen open, while
        // the next test shows that RESULT_CANCELED finishes it.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertFalse(main.isFinishing());

        // signed now: the next sign-in asks nothing
        HomeScreen.signIn();
        Host.run(1500);
        // Null means that the second sign-in started no activity for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void decliningTheLatestProtocolLeaves() {
        MainActivity main = HomeScreen.open();
        Host.run(1000);
        HomeScreen.signIn();
        ShadowActivity.IntentForResult consent = consentAsked(main);
        // Cancelling the consent is enough to finish the main screen, with no further steps.
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBadgeShowsWhenSomethingIsUnread() {
        MainActivity guest = HomeScreen.open();
        Host.run(1000);
        // The badge stays GONE both for a guest and for a newly signed-in member with nothing
        // unread.
        assertEquals(View.GONE, guest.findViewById(R.id.unread_red).getVisibility());
        HomeScreen.signIn();
        assertEquals(View.GONE, guest.findViewById(R.id.unread_red).getVisibility());

        JsonObject letter = new JsonObject();
        letter.addProperty("userId", HwAccountManager.getInstance().getUserId());
        letter.addProperty("content", "Welcome to the club!");
        // Another seeded account (cloud-1002) sends the letter to the signed-in member's user id,
        // which leaves one unread item on the server.
        ServerMember.signIn("cloud-1002").post("user/letter/send", letter);
        // the next time the main screen opens it shows the badge
        MainActivity main = HomeScreen.open();
        // The badge is checked on the newly opened main screen, not on the one opened first.
        assertTrue(Host.waitUntil(() -> main.findViewById(R.id.unread_red).getVisibility() == View.VISIBLE));
        // Exactly one unread letter, matching the single letter sent.
        assertEquals(1, mine("user/unreadmsgcount").get("unreadLetterTotal").getAsInt());
    }

    /**
     * Returns the first shown dialog that is still showing and contains a medal_title view, or
     * null if there is none.
     */
    private static Dialog medalPopup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.medal_title) != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void aMedalReadyToClaimPopsUpAfterSigningIn() {
        MainActivity main = HomeScreen.open();
        Host.run(1000);
        HomeScreen.signIn();
        Host.run(1000);
        // Right after the first sign-in no medal is ready, so no pop-up appears.
        assertNull(medalPopup());

        // the member checks in today, which earns the first level of the sign-in medal
        mine("user/usersign");
        // Signing in again is what triggers the check that now finds the earned medal level.
        HomeScreen.signIn();
        assertTrue(Host.waitUntil(() -> medalPopup() != null));
        Dialog popup = medalPopup();
        assertEquals("Regular", ((TextView) popup.findViewById(R.id.medal_title)).getText().toString());
        popup.findViewById(R.id.tv_receive).performClick();
        assertFalse(popup.isShowing());
        // Claiming closes the pop-up and starts the medal centre; nextStarted may give null until
        // something starts, so the check guards against it.
        assertTrue(Host.waitUntil(() -> {
            android.content.Intent next = Host.nextStarted();
            return next != null && MedalsCenterActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }
}
