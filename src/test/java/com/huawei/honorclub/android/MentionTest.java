/*
 * Composes a post from a board on a tall screen, types "@" in the body, and follows the user
 * picker that the composer starts for a result. The picker is built from that intent and searched
 * for "chlo", and its first result is tapped. The picker's result code and result intent are then
 * handed back to the composer by hand. The test checks the mention inserted into the body, then
 * sends the post and opens its detail to find the mention there.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.QueryUserListActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import forumserver.ForumServer;

/** Job: typing "@" in a post opens QueryUserListActivity; the picked user is mentioned in the post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MentionTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Compose.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void atOpensTheUserPickerAndThePickIsMentioned() {
        SendNormalPostActivity send = Compose.fromBoard();
        ((EditText) send.findViewById(R.id.editText_sendPost_title)).setText("Who knows night shots?");
        EditText body = send.findViewById(R.id.editText_sendPost_content);
        body.setText("Asking ");
        // The cursor is put after "Asking " before "@" is appended, so the mention goes at the end
        // of the body.
        body.setSelection(body.length());
        body.getText().append("@");

        // Appending "@" by itself starts the picker for a result; no tap is needed.
        ShadowActivity.IntentForResult query = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(QueryUserListActivity.class.getName(), query.intent.getComponent().getClassName());
        QueryUserListActivity users = Robolectric.buildActivity(QueryUserListActivity.class, query.intent).setup().get();
        // Before any search the picker shows the Following list.
        assertTrue(Host.waitUntil(() -> Compose.shows(users, "Following")));
        ((EditText) users.findViewById(R.id.et_search_title)).setText("chlo");
        assertTrue(Host.waitUntil(() -> Compose.shows(users, "Chloe")));
        RecyclerView found = users.findViewById(R.id.rv_at_searches);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(users.isFinishing());
        // The picker's result code and intent are passed to the composer through receiveResult,
        // using the same request intent.
        shadowOf(send).receiveResult(query.intent, shadowOf(users).getResultCode(), shadowOf(users).getResultIntent());
        // The mention is inserted as "@", the picked user's display name and a trailing space.
        assertEquals("Asking @Chloe Photographer ", body.getText().toString());

        send.findViewById(R.id.nav_right_view).performClick();
        // nav_right_view sends the post; the composer finishing marks that the send succeeded.
        assertTrue(Host.waitUntil(send::isFinishing));
        PostDetailActivity detail = Compose.open(PostDetailActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Asking @Chloe Photographer")));
    }
}
