/*
 * Checks the profile screen UserInfoActivity against a local forum server, signed in as Member.DEV
 * in setUp and looking at Member.CHLOE. open() builds the screen for her id and returns only once
 * her name has loaded, so each later read sees server data. The follow test toggles the button
 * twice and reopens the screen after each toggle, so the counts come from the server each time:
 * likes go from 2 to 1 after the unfollow and back to 2 after following again. The Q&A test checks
 * that the entry starts UserQuestionActivity with the same user id.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.UserInfoActivity;
import com.huawei.honorclub.android.forum.activity.UserQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

/**
 * Job: the older profile screen (UserInfoActivity, opened from the older board list): info
 * (center/getTargetUserCenter), follow and unfollow (center/followUsers), and its Q&A entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class UserInfoTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Member.signIn(Member.DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static UserInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", Member.CHLOE);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // The info loads in the background; waiting for the name means the points and likes views
        // are filled before any test reads them.
        assertTrue(Host.waitUntil(() -> "Chloe Photographer".equals(text(screen, R.id.tv_userInfoName))));
        return screen;
    }

    @Test
    public void infoAndFollowingAreStored() {
        UserInfoActivity screen = open();
        // Seeded values for this member: 640 points and 2 likes.
        assertEquals("640", text(screen, R.id.tv_Points));
        assertEquals("2", text(screen, R.id.tv_Likes));
        // Dev follows Chloe: the button unfollows.
        assertEquals(screen.getString(R.string.unFollow), text(screen, R.id.tv_follow));
        screen.findViewById(R.id.ll_follow).performClick();
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.follow).equals(text(screen, R.id.tv_follow))));

        // A fresh screen reads from the server again, so this checks the stored state and not only
        // the button text.
        UserInfoActivity again = open();
        assertEquals("1", text(again, R.id.tv_Likes));
        again.findViewById(R.id.ll_follow).performClick();
        assertTrue(Host.waitUntil(() -> again.getString(R.string.unFollow).equals(text(again, R.id.tv_follow))));
        // A third screen shows the count back at 2 once Dev follows again.
        assertEquals("2", text(open(), R.id.tv_Likes));
    }

    @Test
    public void qaOpensTheMembersQuestions() {
        UserInfoActivity screen = open();
        screen.findViewById(R.id.ll_QA).performClick();
        // Takes the intent started by the Q&A click.
        Intent qa = Host.nextStarted();
        assertEquals(UserQuestionActivity.class.getName(), qa.getComponent().getClassName());
        assertEquals(Member.CHLOE, qa.getStringExtra("userId"));
    }

    /**
     * Reads a view's current text; the id must belong to a TextView, or the cast fails.
     */
    private static String text(UserInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
