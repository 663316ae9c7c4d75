/*
 * Exercises the three older message lists, each hosted by LegacyMessageHost. The intent carries
 * the list's class name and two unread counts. Each test signs in as a seeded user and opens a
 * list against the stub server. The test then checks rows, dots and taps through small helpers
 * that scroll a row into view before reading it. Reopening a list after an action checks what the
 * server kept, because each open loads from the server again.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.fragment.CommentMsgFragment;
import com.huawei.honorclub.android.forum.fragment.PrivateMsgFragment;
import com.huawei.honorclub.android.forum.fragment.SystemMsgFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/**
 * The older message lists (BaseMessageFragment: CommentMsgFragment, SystemMsgFragment,
 * PrivateMsgFragment, on the message/* endpoints). Nothing in the app opens them any more; here
 * each is held by LegacyMessageHost as its code expects, with the unread counts in the intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegacyMessageListsTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Puts the list's class name and both unread counts into the intent. It then lets 1.5 s of
     * main-thread time pass, so the first page has arrived before any assertion.
     */
    private static LegacyMessageHost open(Class<?> list, int unreadComments, int unreadNotices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LegacyMessageHost.class)
                .putExtra(LegacyMessageHost.EXTRA_FRAGMENT, list.getName())
                .putExtra("COMMENT_MESSAGE_COUNT", unreadComments)
                .putExtra("SYSTEM_MESSAGE_COUNT", unreadNotices);
        LegacyMessageHost screen = Robolectric.buildActivity(LegacyMessageHost.class, intent).setup().get();
        Host.run(1500);
        return screen;
    }

    private static RecyclerView list(LegacyMessageHost screen) {
        return screen.findViewById(R.id.recyclerView_activityMessage_content);
    }

    private static List<?> rows(LegacyMessageHost screen) {
        return ((BaseQuickAdapter<?, ?>) list(screen).getAdapter()).getData();
    }

    /**
     * A row off screen has no bound view holder, so the list is scrolled first. The 100 ms run
     * lays it out before the holder is looked up.
     */
    private static View row(LegacyMessageHost screen, int position) {
        list(screen).scrollToPosition(position);
        Host.run(100);
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Goes through row, so reading a dot also scrolls the list to that row.
     */
    private static boolean unreadDot(LegacyMessageHost screen, int position) {
        return row(screen, position).findViewById(R.id.imageView_systemMessage_dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void commentNoticesOpenTheirPostAndAreMarkedRead() {
        DeviceAccount.signIn("1002");
        LegacyMessageHost screen = open(CommentMsgFragment.class, 2, 0);
        assertEquals("Comments", text(screen.getWindow().getDecorView(), R.id.nav_title_text));
        assertEquals(2, rows(screen).size());
        View newest = row(screen, 0);
        assertEquals("Battery tips that really work", text(newest, R.id.textView_message_name));
        assertEquals("Does 60 Hz really matter?", text(newest, R.id.textView_message_content));
        // The date reads as two digits, two digits and four digits joined by dashes, then hours
        // and minutes.
        assertTrue(text(newest, R.id.textView_message_date).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        assertTrue(unreadDot(screen, 0));

        newest.findViewById(R.id.content).performClick();
        Intent post = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // Opening a notice clears its own dot at once and leaves the other row's dot as it was.
        assertFalse(unreadDot(screen, 0));
        assertTrue(unreadDot(screen, 1));
        Host.run(500);

        // The title bar's read-all button marks the rest and turns itself off.
        View readAll = screen.findViewById(R.id.nav_right_icon);
        assertTrue(readAll.isEnabled());
        readAll.performClick();
        assertTrue(Host.waitUntil(() -> !readAll.isEnabled()));
        assertFalse(unreadDot(screen, 1));

        // A new screen opened with zero unread counts still shows both rows without dots, so the
        // read marks outlived the first screen.
        LegacyMessageHost again = open(CommentMsgFragment.class, 0, 0);
        assertFalse(unreadDot(again, 0));
        assertFalse(unreadDot(again, 1));
    }

    @Test
    @Config(qualifiers = "en-rIN-w411dp-h480dp")
    public void commentNoticesLoadPageByPage() {
        DeviceAccount.signIn("1004");
        String battery = OtherUsers.topicId("Battery tips");
        // Twelve new comments plus the two that 1002 already has make 14 notices: a first page of
        // 10, then a page of 4.
        for (int i = 1; i <= 12; i++) {
            OtherUsers.comment(battery, "Comment " + i, 1002);
        }
        DeviceAccount.signIn("1002");
        LegacyMessageHost screen = open(CommentMsgFragment.class, 14, 0);
        assertEquals(10, rows(screen).size());
        list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
        // Scrolling to the footer asks for page 2, which brings the list to 10 + 4 = 14 rows.
        assertTrue(Host.waitUntil(() -> rows(screen).size() == 14));
        // A further scroll to the end shows the end line, and the count stays at 14: nothing
        // follows the short page.
        list(screen).scrollToPosition(list(screen).getAdapter().getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> Host.texts(screen).contains(screen.getString(R.string.widget_load_more_end))));
        assertEquals(14, rows(screen).size());
    }

    @Test
    public void systemNoticesOpenWhatTheyAreAboutAndAreDeleted() {
        // Chloe: Dev followed her, and a welcome post from Ava.
        DeviceAccount.signIn("1003");
        LegacyMessageHost screen = open(SystemMsgFragment.class, 0, 2);
        assertEquals(2, rows(screen).size());
        View follow = row(screen, 0);
        assertEquals("Click here", text(follow, R.id.textView_message_content));
        follow.findViewById(R.id.content).performClick();
        Intent profile = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened is that of 1004, the user who followed.
        assertEquals("1004", profile.getStringExtra("userId"));
        assertFalse(unreadDot(screen, 0));

        // Long press: delete mode; pick the follow notice and delete it.
        row(screen, 0).findViewById(R.id.content).performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_delete_mode).getVisibility());
        // In delete mode a tap picks the row instead of opening it. The delete button then removes
        // the picked row and leaves delete mode.
        row(screen, 0).findViewById(R.id.content).performClick();
        screen.findViewById(R.id.btn_message_delete_all).performClick();
        assertTrue(Host.waitUntil(() -> rows(screen).size() == 1));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_delete_mode).getVisibility());
        assertEquals("Welcome to the club, please read the rules.", text(row(screen, 0), R.id.textView_message_content));

        // A reopened list, told of one unread notice, shows one row, so the server kept the
        // deletion.
        assertEquals(1, rows(open(SystemMsgFragment.class, 0, 1)).size());
    }

    @Test
    public void lettersShowEachConversationAndASwipeDeletesOne() {
        // Chloe: Ava's letter is unread, her talk with Ben is read.
        DeviceAccount.signIn("1003");
        LegacyMessageHost screen = open(PrivateMsgFragment.class, 0, 0);
        assertEquals(2, rows(screen).size());
        View ava = row(screen, 0);
        assertEquals("Ava Admin", text(ava, R.id.textView_message_name));
        // The content text uses non-breaking spaces, so they are turned into plain spaces before
        // comparing.
        assertEquals("Would you judge the photo contest?", text(ava, R.id.textView_message_content).replace('\u00a0', ' '));
        assertTrue(unreadDot(screen, 0));
        assertFalse(unreadDot(screen, 1));

        ava.findViewById(R.id.content).performClick();
        assertFalse(unreadDot(screen, 0));
        Host.run(500);
        // After 500 ms for the call to go out, a fresh list shows Ava's row without its dot, so
        // the read mark was kept.
        assertFalse(unreadDot(open(PrivateMsgFragment.class, 0, 0), 0));

        // The swipe menu's Delete takes Ben's conversation away at once, on the server too.
        row(screen, 1).findViewById(R.id.right).performClick();
        // There is no wait here, because the row leaves the adapter before any answer comes back.
        assertEquals(1, rows(screen).size());
        Host.run(500);
        // A fresh list, opened after time for the delete call, still holds only Ava's
        // conversation.
        LegacyMessageHost again = open(PrivateMsgFragment.class, 0, 0);
        assertEquals(1, rows(again).size());
        assertEquals("Ava Admin", text(row(again, 0), R.id.textView_message_name));
    }

    @Test
    public void withoutTheServerAListSaysSo() {
        DeviceAccount.signIn("1002");
        // The server stops before the screen opens, so the first load fails: the list stays empty
        // and the network error toast shows.
        server.stop();
        LegacyMessageHost screen = open(SystemMsgFragment.class, 0, 1);
        assertTrue(rows(screen).isEmpty());
        assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
