/*
 * Drives the post-kind chooser from the main screen. Each pass taps "+", catches the intent
 * MainActivity asks for, and starts IssueActivity with that intent. The first pass runs as a guest
 * and checks that a choice only signs in. The later passes check each kind's composer class and
 * its title extra. Screens and account state outlive a test in this process, so setUp restores a
 * fresh start and tearDown closes every started screen.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.honorclub.android.forum.activity.IssueActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.forum.activity.SendPhotoPostActivity;
import com.huawei.honorclub.android.forum.activity.SendQuestionPostActivity;
import com.huawei.honorclub.android.forum.activity.SendVotingPostActivity;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import forumserver.ForumServer;

/** Job: "+" on the main screen opens the choice of post kinds, and a choice opens its composer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class IssueActivityTest {
    private ForumServer server;

    @Before
    public void setUp() {
        // Starting the server also clears both click guards, so an earlier test's last tap cannot
        // swallow this test's first one.
        server = Host.startServer();
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        HomeScreen.closeAll();
        server.stop();
    }

    /**
     * Fails unless the tap on "+" starts IssueActivity. The intent it returns is the one the
     * chooser is then built from.
     */
    private static Intent plus(MainActivity main) {
        main.findViewById(R.id.ll_activityMain_add).performClick();
        Intent issue = HomeScreen.nextScreen();
        assertEquals(IssueActivity.class.getName(), issue.getComponent().getClassName());
        return issue;
    }

    @Test
    public void plusOffersThePostKindsAndOpensThePickedComposer() {
        MainActivity main = HomeScreen.open();
        // Lets the main screen's start-up calls answer before the first tap.
        Host.run(1000);
        Intent intent = plus(main);
        IssueActivity issue = HomeScreen.start(IssueActivity.class, intent);
        assertTrue(Host.texts(issue).containsAll(List.of(issue.getString(R.string.issue_post),
                issue.getString(R.string.issue_voting), issue.getString(R.string.issue_question), issue.getString(R.string.issue_photo))));

        // a guest's choice signs in first and keeps the choice open; the new account is then
        // asked (by the main screen) to agree to the protocol, and no composer opens
        issue.findViewById(R.id.ll_issue_post).performClick();
        assertTrue(Host.waitUntil(() -> !HwAccountManager.getInstance().getJwt().isEmpty()));
        assertEquals(PrivacyDialogActivity.class.getName(), HomeScreen.nextScreen().getComponent().getClassName());
        Host.run(1000);
        // Nothing is queued after the consent screen, so the guest's choice started no composer as
        // well.
        assertNull(Host.nextStarted());
        assertFalse(issue.isFinishing());

        // Each row holds the choice's view, the composer it must start, and the "title" extra
        // expected on that intent. The photo composer is expected to carry no string title, hence
        // null.
        Object[][] kinds = {
                {R.id.ll_issue_post, SendNormalPostActivity.class, issue.getString(R.string.post)},
                {R.id.ll_issue_voting, SendVotingPostActivity.class, issue.getString(R.string.post)},
                {R.id.ll_issue_question, SendQuestionPostActivity.class, issue.getString(R.string.qa)},
                {R.id.ll_issue_photo, SendPhotoPostActivity.class, null},
        };
        for (Object[] kind : kinds) {
            // Without this pause past the one-second click guard, the "+" tap would be dropped and
            // plus would find no started screen.
            HomeScreen.nextTapLater();
            IssueActivity choice = HomeScreen.start(IssueActivity.class, plus(main));
            choice.findViewById((Integer) kind[0]).performClick();
            Intent composer = HomeScreen.nextScreen();
            assertNotNull(((Class<?>) kind[1]).getSimpleName(), composer);
            assertEquals(((Class<?>) kind[1]).getName(), composer.getComponent().getClassName());
            assertEquals(kind[2], composer.getStringExtra("title"));
            // The chooser finishes itself once it has started a composer.
            assertTrue(choice.isFinishing());
        }

        // A fresh chooser, so the close button's tap is checked on its own.
        IssueActivity closed = HomeScreen.start(IssueActivity.class, plus(main));
        closed.findViewById(R.id.imageView_issue_close).performClick();
        assertTrue(closed.isFinishing());
    }
}
