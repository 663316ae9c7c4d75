/*
 * Drives the letter screens as different signed-in users against the test server. openThreadWith
 * finds the row whose name matches in the message centre's letter list, taps it, checks that the
 * started intent targets ChatActivity and builds that screen from it. letters and texts read the
 * chat adapter's data so the tests can check order, side and content. The tests cover opening a
 * thread, sending a letter and reading it as the other user, refusing empty letters, failing
 * sends, loading older letters on scrolling up, and deleting a thread for one side only. A fresh
 * server runs for each test.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.Letter;
import com.huawei.honorclub.android.forum.activity.ChatActivity;
import com.huawei.honorclub.android.forum.activity.MyMessageActivity;
import com.huawei.honorclub.modulebase.util.UiEventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job 3: a letter thread opens from the message centre's letter list in ChatActivity, oldest at the
 * top; a letter sent there is stored, shown and reaches the other user; older letters come in
 * when scrolled to the top; the whole thread can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {
    /**
     * Index of the letter list and of its badge, as passed to the MyMessageTest helpers.
     */
    private static final int LETTERS = 0;

    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the letter row of that user in the message centre and opens the screen it asks for. */
    private static ChatActivity openThreadWith(String userName) {
        // Opens a fresh message centre; the overload below lets a test reuse a centre it already
        // holds.
        return openThreadWith(MyMessageTest.open("2"), userName);
    }

    /**
     * Walks the shown rows until one carries the wanted name, so the row's position in the list
     * does not matter.
     */
    private static ChatActivity openThreadWith(MyMessageActivity centre, String userName) {
        RecyclerView letters = MyMessageTest.list(centre, LETTERS);
        for (int i = 0; i < MyMessageTest.rows(letters).size(); i++) {
            View row = MyMessageTest.row(letters, i);
            if (userName.equals(MyMessageTest.text(row, R.id.textView_message_name))) {
                // The click goes to the row's content child, the view that opens the thread, not
                // to the row itself.
                row.findViewById(R.id.content).performClick();
                Intent chat = Host.nextStarted();
                assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
                ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
                // Gives the thread time to load, so callers can read the letters right away
                // without waiting themselves.
                Host.run(1500);
                return screen;
            }
        }
        // Reached only when no row carries the name, so a missing thread fails the test with the
        // name in the message.
        throw new AssertionError("no letters with " + userName);
    }

    @SuppressWarnings("unchecked")
    private static List<Letter> letters(ChatActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_chat);
        return ((BaseQuickAdapter<Letter, ?>) list.getAdapter()).getData();
    }

    /**
     * Builds a new list of message texts in adapter order on each call, which the oldest-first
     * checks depend on.
     */
    private static List<String> texts(ChatActivity screen) {
        List<String> out = new ArrayList<>();
        for (Letter l : letters(screen)) {
            out.add(l.getMessage());
        }
        return out;
    }

    private static void send(ChatActivity screen, String text) {
        // Resetting the last tap time keeps a send from being dropped for following the previous
        // tap too quickly.
        UiEventUtil.lastClickTime = 0;
        ((EditText) screen.findViewById(R.id.editText_chat)).setText(text);
        screen.findViewById(R.id.textView_chat_send).performClick();
    }

    @Test
    public void aLetterRowOpensTheThreadOldestFirst() throws Exception {
        DeviceAccount.signIn("1002");
        ChatActivity chat = openThreadWith("Chloe Photographer");
        assertEquals("Chloe Photographer", ((TextView) chat.findViewById(R.id.nav_title_text)).getText().toString());
        // Oldest first: the opening letter comes before the reply to it.
        assertEquals(List.of("Love your night shots!", "Thank you! Shot on the Phone 20."), texts(chat));
        // Ben's own letter on the right, Chloe's on the left.
        assertEquals(Letter.ITEM_TYPE_MIME, letters(chat).get(0).getItemType());
        assertEquals(Letter.ITEM_TYPE_OTHER, letters(chat).get(1).getItemType());
        Host.screenshot(chat, "chat");
    }

    @Test
    public void aSentLetterIsStoredShownAndReachesTheOtherUser() {
        DeviceAccount.signIn("1002");
        ChatActivity chat = openThreadWith("Chloe Photographer");
        send(chat, "See you at the contest");
        // Three letters: the two the thread had plus the one just sent, which goes at the end.
        assertTrue(Host.waitUntil(() -> texts(chat).size() == 3));
        assertEquals("See you at the contest", texts(chat).get(2));
        assertEquals(Letter.ITEM_TYPE_MIME, letters(chat).get(2).getItemType());
        // A successful send empties the input; a failed one keeps the text (see the failure test).
        assertEquals("", ((EditText) chat.findViewById(R.id.editText_chat)).getText().toString());

        // Chloe finds it unread at the top of her letters, with Ava's, and reads it in the thread.
        DeviceAccount.signIn("1003");
        MyMessageActivity centre = MyMessageTest.open("2");
        // Two unread threads: the letter just sent and the one from Ava mentioned above.
        assertEquals("2", MyMessageTest.badge(centre, LETTERS));
        View ben = MyMessageTest.row(MyMessageTest.list(centre, LETTERS), 0);
        assertEquals("Ben Moderator", MyMessageTest.text(ben, R.id.textView_message_name));
        assertEquals("See you at the contest", MyMessageTest.text(ben, R.id.textView_message_content));
        // The same centre is passed in so that its badge can be checked after the thread has been
        // read.
        ChatActivity hers = openThreadWith(centre, "Ben Moderator");
        assertEquals("See you at the contest", texts(hers).get(2));
        assertEquals(Letter.ITEM_TYPE_OTHER, letters(hers).get(2).getItemType());
        // Reading the thread clears one unread thread, so the badge drops from "2" to "1".
        assertTrue(Host.waitUntil(() -> "1".equals(MyMessageTest.badge(centre, LETTERS))));
    }

    @Test
    public void anEmptyLetterIsRefusedAndOneThatCannotGoSaysSo() {
        DeviceAccount.signIn("1002");
        ChatActivity chat = openThreadWith("Chloe Photographer");
        // Spaces alone count as empty, so nothing is sent and only the toast appears.
        send(chat, "   ");
        assertEquals(chat.getString(R.string.cant_send_empty), ShadowToast.getTextOfLatestToast());

        // With the server down the send cannot succeed; the thread keeps its two letters and the
        // typed text stays in the box.
        server.stop();
        send(chat, "Are you there?");
        assertTrue(Host.waitUntil(() -> chat.getString(R.string.chat_send_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, texts(chat).size());
        assertEquals("Are you there?", ((EditText) chat.findViewById(R.id.editText_chat)).getText().toString());
    }

    @Test
    public void olderLettersComeWhenScrolledToTheTop() {
        DeviceAccount.signIn("1002");
        // Adds eleven letters from the other user on top of the two the thread already has,
        // thirteen in all.
        for (int i = 1; i <= 11; i++) {
            OtherUsers.letter("1003", "Letter " + i);
        }
        ChatActivity chat = openThreadWith("Chloe Photographer");
        RecyclerView list = chat.findViewById(R.id.recyclerView_chat);
        // The newest ten come first, in time order, the list at its end.
        assertTrue(Host.waitUntil(() -> texts(chat).size() >= 10));
        List<String> shown = texts(chat);
        // The newest letter is last, so the list shows the end of the thread in time order.
        assertEquals("Letter 11", shown.get(shown.size() - 1));
        list.scrollToPosition(0);
        // Scrolling to the top loads the older letters, bringing the count from the first page up
        // to all thirteen.
        assertTrue(Host.waitUntil(() -> texts(chat).size() == 13));
        assertEquals("Love your night shots!", texts(chat).get(0));
        // The two opening letters come first, so "Letter 1" sits at index 2.
        assertEquals("Letter 1", texts(chat).get(2));
    }

    @Test
    public void deletingTheThreadTakesItOffTheList() {
        DeviceAccount.signIn("1002");
        ChatActivity chat = openThreadWith("Chloe Photographer");
        // The right button of the title bar asks for confirmation in a dialog, and its continue
        // button confirms the delete.
        chat.findViewById(R.id.nav_right_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_modifyCountry_continue).performClick();
        assertTrue(Host.waitUntil(chat::isFinishing));
        assertEquals(chat.getString(R.string.chat_delete_success), ShadowToast.getTextOfLatestToast());
        // A new message centre for the same user no longer lists any letter thread.
        assertTrue(MyMessageTest.rows(MyMessageTest.list(MyMessageTest.open("2"), LETTERS)).isEmpty());

        // Only Ben's side is gone.
        DeviceAccount.signIn("1003");
        // The other user still finds the thread with its letters, so the delete only removed it
        // for the user who deleted it.
        assertFalse(texts(openThreadWith("Ben Moderator")).isEmpty());
    }
}
