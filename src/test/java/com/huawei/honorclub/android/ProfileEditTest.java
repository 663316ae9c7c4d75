/*
 * Checks nickname editing from the me tab against a local forum server, signed in as one member in
 * setUp. Each test waits for the current name on the tab, opens the edit dialog from the edit
 * button and submits text through the dialog's centre button. An accepted name closes the dialog,
 * shows at once and is kept on reopen; a refused one leaves the dialog open with a toast that
 * names the reason.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/** Job: the nickname is edited from the me tab (user/profile/modify), stored on the server and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class ProfileEditTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Signed in before any tab opens, so the me tab loads this member's name.
        Member.signIn(Member.DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewNicknameIsStoredAndShown() {
        MainActivity main = Member.openMeTab();
        TextView name = main.findViewById(R.id.tv_login);
        // Waits for the name from the server first, so the later check sees the edit and not the
        // initial load.
        assertTrue(Host.waitUntil(() -> "Dev Member".equals(name.getText().toString())));
        Dialog edit = openEditDialog(main);
        submit(edit, "NightOwl");
        // The dialog closing is the sign that the new name was accepted.
        assertTrue(Host.waitUntil(() -> !edit.isShowing()));
        assertEquals("NightOwl", name.getText().toString());

        // The next start of the tab shows the name the server keeps.
        MainActivity again = Member.openMeTab();
        // A fresh me tab shows the name the server now holds.
        assertTrue(Host.waitUntil(() -> "NightOwl".equals(((TextView) again.findViewById(R.id.tv_login)).getText().toString())));
    }

    @Test
    public void refusedNamesShowWhy() {
        MainActivity main = Member.openMeTab();
        Host.waitUntil(() -> "Dev Member".equals(((TextView) main.findViewById(R.id.tv_login)).getText().toString()));
        Dialog edit = openEditDialog(main);
        // refused on the phone: empty, longer than 20
        submit(edit, "   ");
        assertEquals(main.getString(R.string.edit_text_input), ShadowToast.getTextOfLatestToast());
        // Twenty-one characters, one over the limit of 20 that the message is filled with.
        submit(edit, "abcdefghijklmnopqrstu");
        assertEquals(main.getString(R.string.edit_characters_new, 20), ShadowToast.getTextOfLatestToast());
        // refused by the server: taken (2), a reserved start (0), other characters (3)
        assertRefused(main, edit, "Ben Moderator", R.string.edit_name_exist);
        assertRefused(main, edit, "StaffDev", R.string.edit_name_not_start);
        assertRefused(main, edit, "Night Owl", R.string.edit_name_only);
        // After every refusal the dialog is still open and the tab keeps the old name.
        assertTrue(edit.isShowing());
        assertEquals("Dev Member", ((TextView) main.findViewById(R.id.tv_login)).getText().toString());
    }

    private static Dialog openEditDialog(MainActivity main) {
        Member.tap(main.findViewById(R.id.btn_edit));
        // The latest dialog is the one the edit button just opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog edit, String text) {
        ((EditText) edit.findViewById(R.id.textView_dialog_message)).setText(text);
        edit.findViewById(R.id.textView_dialog_button_center).performClick();
    }

    /**
     * Submits the text and waits for the toast, since server refusals come back after a request;
     * the refused text is the failure message.
     */
    private static void assertRefused(MainActivity main, Dialog edit, String text, int message) {
        submit(edit, text);
        String expected = main.getString(message);
        assertTrue(text, Host.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
    }
}
