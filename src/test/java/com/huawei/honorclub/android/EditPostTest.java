/*
 * Writes a post from a board's post button, opens its detail page, and edits it from that page's
 * option menu, checking the new title and text show on the detail page afterwards. The steps must
 * run in this order: the post is sent and its detail page built before the menu can be tapped. The
 * editor is started for a result, so the test builds it by hand from the recorded intent and then
 * hands its result back to the detail page with receiveResult, because Robolectric does not pass
 * results between activities on its own.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import forumserver.ForumServer;

/** Job: edit one's own post from its detail page's menu; the edit is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPostTest {
    private ForumServer server;

    @Before
    public void setUp() {
        // Host.startServer also zeroes both click-guard timestamps, so taps made early in this
        // test are not dropped as repeats of an earlier test's taps.
        server = Host.startServer();
        Compose.signIn();
    }

    @After
    public void tearDown() {
        // Every test starts its server on the same fixed Host.PORT, so each one has to be stopped
        // before the next test starts.
        server.stop();
    }

    @Test
    public void ownPostIsEditedFromItsMenu() {
        // a post written from a board's "post" button, where the board comes preselected
        SendNormalPostActivity send = Compose.fromBoard();
        ((EditText) send.findViewById(R.id.editText_sendPost_title)).setText("Bluetooth keeps pairing");
        ((EditText) send.findViewById(R.id.editText_sendPost_content)).setText("It pairs again every morning.");
        // The editor finishing is the sign that sending completed; only then is the detail page it
        // asked for opened.
        send.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(send::isFinishing));
        PostDetailActivity detail = Compose.open(PostDetailActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "It pairs again every morning.")));

        detail.findViewById(R.id.iv_option_navigationBar).performClick();
        // The option icon shows a popup window, so the edit entry is looked up in the
        // application's latest popup rather than in the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_edit).performClick();
        // The editor is started for a result, so the request is read from the detail page's shadow
        // instead of the application's started list, which keeps the intent paired with the page
        // that must receive the result.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        SendNormalPostActivity editor = Robolectric.buildActivity(SendNormalPostActivity.class, edit.intent).setup().get();
        // the editor opens with the post's board, tag, title and text
        assertTrue(Host.waitUntil(() -> Compose.shows(editor, "Help")));
        EditText title = editor.findViewById(R.id.editText_sendPost_title);
        EditText body = editor.findViewById(R.id.editText_sendPost_content);
        // Any no-break space in the title text becomes a plain space before comparing, so only the
        // words are checked.
        assertEquals("Bluetooth keeps pairing", title.getText().toString().replace('\u00a0', ' '));
        assertEquals("It pairs again every morning.", body.getText().toString());
        title.setText("Bluetooth keeps pairing (solved)");
        body.setText("Turning off auto-connect fixed it.");
        Member.tap(editor.findViewById(R.id.nav_right_view));
        assertTrue(Host.waitUntil(editor::isFinishing));
        // The result code the editor set is forwarded unchanged to the detail page, which then
        // reloads and shows the edited post.
        assertEquals(1, shadowOf(editor).getResultCode());
        shadowOf(detail).receiveResult(edit.intent, 1, null);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Turning off auto-connect fixed it.")));
        assertTrue(Compose.shows(detail, "Bluetooth keeps pairing (solved)"));
    }
}
