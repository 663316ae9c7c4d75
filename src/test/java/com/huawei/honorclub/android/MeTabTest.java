/*
 * Checks the me tab's sign-in flow against a seeded forum server, first with a member the server
 * accepts and then with one it refuses. Member.onDevice prepares the local account for a seeded id
 * and openMeTab shows the tab. Tapping the head image starts sign-in, and the tests wait for
 * either the profile name or the login-failed dialog. setUp signs nobody in, so each test starts
 * signed out.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/**
 * Job: the me tab shows the sign-in prompt while signed out; signing in there goes through the
 * sign-in stand-in and user/login, and the tab then shows the member's profile from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class MeTabTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingInFromThePromptShowsTheServersProfile() {
        Member.onDevice(Member.DEV);
        MainActivity main = Member.openMeTab();
        TextView name = main.findViewById(R.id.tv_login);
        assertEquals(main.getString(R.string.click_login), name.getText().toString());
        assertEquals(main.getString(R.string.login_to_more), text(main, R.id.tv_More));

        // Member.tap waits out the app's click guards first, so this tap is not dropped.
        Member.tap(main.findViewById(R.id.imageViewHeadImg));
        // The name changing to the server's display name marks that sign-in has finished; the
        // counters below are read only after that.
        assertTrue(Host.waitUntil(() -> "Dev Member".equals(name.getText().toString())));
        assertEquals(Member.DEV, HwAccountManager.getInstance().getUserId());
        // Level, posts, followings and likes are the seeded profile values for member 1004.
        assertEquals("/Lv2", text(main, R.id.tv_levelName));
        assertEquals("7", text(main, R.id.tv_Posts));
        assertEquals("1", text(main, R.id.tv_Followings));
        assertEquals("0", text(main, R.id.tv_Likes));
        assertEquals(main.getString(R.string.check_in), text(main, R.id.tv_Checkin));
    }

    @Test
    public void aBlockedAccountStaysSignedOut() {
        // The seeded member 1005 is on the server's block list: user/login refuses them.
        Member.onDevice("1005");
        MainActivity main = Member.openMeTab();
        Member.tap(main.findViewById(R.id.imageViewHeadImg));
        // The refusal shows as a dialog that contains the login-failed toast view.
        assertTrue(Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_personalFragment_loginFailed_toast) != null));
        assertEquals(main.getString(R.string.click_login), text(main, R.id.tv_login));
        // An empty user id shows that no account was kept after the refusal.
        assertEquals("", HwAccountManager.getInstance().getUserId());
    }

    /**
     * Reads a view's text; the cast fails if the id is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
