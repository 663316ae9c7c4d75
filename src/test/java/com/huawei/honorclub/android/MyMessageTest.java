package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.fragment.MyCommentMsgFragment;
import com.huawei.honorclub.android.forum.fragment.MyLetterUserFragment;
import com.huawei.honorclub.android.forum.fragment.MySystemMsgFragment;
import com.huawei.honorclub.modulebase.widget.EmptyView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/**
 * Jobs 1 and 2 of the message centre: it opens on the tab its link's flag asks for (1 comments,
 * 2 letters, 3 notices) with letters, comment notices and system notices loaded page by page; a
 * notice is marked read by opening it, a tab's notices all at once from the title bar, and
 * notices are deleted; the tabs' unread counts follow the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMessageTest {
    /**
     * Tab positions in the pager. The link's flag numbers them differently: 1 comments, 2 letters,
     * 3 notices.
     */
    private static final int LETTERS = 0;
    private static final int COMMENTS = 1;
    private static final int NOTICES = 2;

    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As a push notice's link opens it: the screen with ...?flag=N as its data. */
    static MyMessageActivity open(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class);
        intent.setData(Uri.parse("hihonor://app/mymessage?flag=" + flag));
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        // 1500 ms for lists and badges to load; the tests then read them without waiting.
        Host.run(1500);
        return screen;
    }

    static RecyclerView list(MyMessageActivity screen, int tab) {
        // Same order as the tab constants, so a tab index picks its fragment class.
        Class<?>[] kinds = {MyLetterUserFragment.class, MyCommentMsgFragment.class, MySystemMsgFragment.class};
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kinds[tab].isInstance(f)) {
                return f.getView().findViewById(R.id.common_recyclerview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @SuppressWarnings("unchecked")
    static List<Object> rows(RecyclerView list) {
        // The adapter's live data list; lambdas that call this again see later loads.
        return ((BaseQuickAdapter<Object, ?>) list.getAdapter()).getData();
    }

    static View row(RecyclerView list, int position) {
        // Scrolled first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        list.scrollToPosition(position);
        Host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The unread count on a tab, "" when it shows none. */
    static String badge(MyMessageActivity screen, int tab) {
        TextView badge = ((ViewGroup) screen.findViewById(R.id.tab_my_message)).getChildAt(tab).findViewById(R.id.bv_unread);
        // A hidden badge reads as "", so no unread count and zero look the same.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** What a list shows in place of rows. */
    static String emptyText(RecyclerView list) {
        return ((EmptyView) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView()).getTextView().getText().toString();
    }

    static boolean unreadDot(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.imageView_systemMessage_dot).getVisibility() == View.VISIBLE;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The confirm dialog reuses the layout ids of the change-country dialog; its question is
     * checked before continuing.
     */
    private static void confirmMarkAll(MyMessageActivity screen) {
        screen.findViewById(R.id.nav_right_tow_icon).performClick();
        TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modifyCountry);
        assertEquals(screen.getString(R.string.my_message_mark_tips), question.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_modifyCountry_continue).performClick();
    }

    @Test
    public void opensOnTheTabItsLinkAsksFor() throws Exception {
        DeviceAccount.signIn("1002");

        MyMessageActivity comments = open("1");
        assertEquals(COMMENTS, ((ViewPager) comments.findViewById(R.id.vp_my_message)).getCurrentItem());
        RecyclerView commentList = list(comments, COMMENTS);
        assertEquals(2, rows(commentList).size());
        assertEquals("Does 60 Hz really matter?", text(row(commentList, 0), R.id.textView_message_content));
        assertEquals("Battery tips that really work", text(row(commentList, 0), R.id.item_post_name));
        assertEquals("2", badge(comments, COMMENTS));
        assertEquals("1", badge(comments, NOTICES));
        assertEquals("", badge(comments, LETTERS));
        Host.screenshot(comments, "my-message-comments");

        MyMessageActivity letters = open("2");
        assertEquals(LETTERS, ((ViewPager) letters.findViewById(R.id.vp_my_message)).getCurrentItem());
        assertEquals("Chloe Photographer", text(row(list(letters, LETTERS), 0), R.id.textView_message_name));

        MyMessageActivity notices = open("3");
        assertEquals(NOTICES, ((ViewPager) notices.findViewById(R.id.vp_my_message)).getCurrentItem());
        View like = row(list(notices, NOTICES), 0);
        assertEquals("Chloe Photographer", text(like, R.id.textView_message_name));
        assertEquals(notices.getString(R.string.my_message_liked_tips), text(like, R.id.textView_message_content));

        // Opened from a link, back goes to the home screen.
        notices.onBackPressed();
        // Opened from a link, back starts the home screen.
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "en-rIN-w411dp-h480dp")
    public void listsLoadPageByPage() {
        // Dev comments twelve times on Ben's topic, naming him: twelve comment notices and twelve
        // notices of being mentioned; ten new members write Ben a letter each.
        DeviceAccount.signIn("1004");
        String battery = OtherUsers.topicId("Battery tips");
        for (int i = 1; i <= 12; i++) {
            OtherUsers.comment(battery, "Comment " + i + " for @Ben", 1002);
        }
        for (int i = 1; i <= 10; i++) {
            DeviceAccount.signIn("new-" + i);
            OtherUsers.letter("1002", "Hello from member " + i);
        }
        DeviceAccount.signIn("1002");
        MyMessageActivity screen = open("1");
        // Expected totals: letters 1 seeded + 10 new = 11, comments 2 seeded + 12 = 14, notices 1
        // seeded + 12 mentions = 13.
        int[][] expected = {{LETTERS, 11}, {COMMENTS, 14}, {NOTICES, 13}};
        for (int[] tab : expected) {
            RecyclerView list = list(screen, tab[0]);
            assertTrue(Host.waitUntil(() -> rows(list).size() >= 10));
            // Exactly one page of 10 before scrolling.
            assertEquals(10, rows(list).size());
            // Scrolling to the end brings the next page, then nothing more is asked for.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(Host.waitUntil(() -> rows(list).size() == tab[1]));
            // Scrolling to the end again and waiting a fixed time must not bring a third page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Host.run(1000);
            assertEquals(tab[1], rows(list).size());
        }
    }

    @Test
    public void openingANoticeOrMarkingAllMovesTheUnreadCount() {
        // Chloe has two unread notices (a welcome post, Dev following her) and one unread letter.
        DeviceAccount.signIn("1003");
        MyMessageActivity screen = open("3");
        RecyclerView notices = list(screen, NOTICES);
        assertEquals(2, rows(notices).size());
        assertEquals("2", badge(screen, NOTICES));
        assertEquals("1", badge(screen, LETTERS));

        // The follow notice opens Dev's profile and is read from then on.
        View follow = row(notices, 0);
        assertEquals(screen.getString(R.string.my_message_followed_tips), text(follow, R.id.textView_message_content));
        // Opening a notice marks it read on the server, so the badge drops from 2 to 1 after a
        // wait.
        follow.findViewById(R.id.content).performClick();
        Intent profile = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1004", profile.getStringExtra("userId"));
        assertTrue(Host.waitUntil(() -> "1".equals(badge(screen, NOTICES))));
        assertFalse(unreadDot(notices, 0));
        assertTrue(unreadDot(notices, 1));

        // Mark all on the tab the link opened marks that tab's notices, not the letters.
        confirmMarkAll(screen);
        // The badge is hidden once no notice on the tab is unread.
        assertTrue(Host.waitUntil(() -> "".equals(badge(screen, NOTICES))));
        assertFalse(unreadDot(notices, 1));
        assertEquals("1", badge(screen, LETTERS));

        // The server keeps it: opened again, nothing is unread there.
        MyMessageActivity again = open("3");
        assertEquals("", badge(again, NOTICES));
        assertFalse(unreadDot(list(again, NOTICES), 0));
        assertFalse(unreadDot(list(again, NOTICES), 1));
    }

    @Test
    public void deletedNoticesAreGoneForGood() {
        DeviceAccount.signIn("1002");
        MyMessageActivity screen = open("1");
        RecyclerView comments = list(screen, COMMENTS);
        assertEquals(2, rows(comments).size());

        // A long press turns on delete mode; Delete with nothing picked sends nothing.
        row(comments, 0).findViewById(R.id.content).performLongClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.message_bottom).getVisibility());
        // Nothing is picked yet, so the 2 rows stay after the wait.
        screen.findViewById(R.id.rl_delete).performClick();
        Host.run(500);
        assertEquals(2, rows(comments).size());

        // Pick the newest and delete it: the list is loaded again without it, the count follows.
        row(comments, 0).findViewById(R.id.content).performClick();
        screen.findViewById(R.id.rl_delete).performClick();
        assertTrue(Host.waitUntil(() -> rows(comments).size() == 1));
        assertEquals("Power saving at night helped me a lot.", text(row(comments, 0), R.id.textView_message_content));
        assertTrue(Host.waitUntil(() -> "1".equals(badge(screen, COMMENTS))));

        // The swipe menu's Delete removes a single notice at once.
        row(comments, 0).findViewById(R.id.right).performClick();
        assertTrue(Host.waitUntil(() -> rows(comments).isEmpty()));
        assertTrue(Host.waitUntil(() -> "".equals(badge(screen, COMMENTS))));

        // A fresh screen shows the deletions were made on the server.
        assertTrue(rows(list(open("1"), COMMENTS)).isEmpty());
    }

    @Test
    public void withoutTheServerAListIsEmptyAndADeleteFails() {
        DeviceAccount.signIn("1002");
        MyMessageActivity screen = open("3");
        RecyclerView notices = list(screen, NOTICES);
        assertEquals(1, rows(notices).size());

        // Stopped after the list loaded, so the row is shown but the delete fails and the row
        // stays.
        server.stop();
        row(notices, 0).findViewById(R.id.right).performClick();
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.my_message_detele_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, rows(notices).size());

        // Opened again, each list stays empty and offers to try again.
        MyMessageActivity offline = open("3");
        for (int tab : new int[]{LETTERS, COMMENTS, NOTICES}) {
            assertTrue(rows(list(offline, tab)).isEmpty());
            // Each tab's empty view offers to try again.
            assertTrue(emptyText(list(offline, tab)).startsWith("Nothing here yet."));
        }
    }
}
