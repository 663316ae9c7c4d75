package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.adapter.SendTopicContentAdapter;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftSubCommentBean;
import com.huawei.honorclub.android.forum.activity.DraftCommentEditActivity;
import com.huawei.honorclub.android.forum.activity.DraftListActivity;
import com.huawei.honorclub.android.forum.activity.DraftSubCommentEditActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.forum.presenter.DraftPresenter;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;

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

import java.util.Collections;

import forumserver.ForumServer;

/**
 * Job: drafts. The draft list shows the server's drafts and the ones kept on the device; a draft
 * reopens in its editor with what it holds, is sent or saved again, and is deleted from the list. Nothing in the app
 * opens the draft list, so it is started directly. The drafts on the server were saved earlier
 * through the app's DraftPresenter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftsTest {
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

    private static DraftListActivity draftList() {
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        Host.run(1000);
        return list;
    }

    private static void tapRow(DraftListActivity list, int position) {
        Host.run(200);
        RecyclerView rows = list.findViewById(R.id.rv_draft_list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the row that shows the text. */
    private static void tapRow(DraftListActivity list, String text) {
        row(list, text).performClick();
    }

    private static View row(DraftListActivity list, String text) {
        Host.run(200);
        RecyclerView rows = list.findViewById(R.id.rv_draft_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Host.texts(rows.getChildAt(i)).toString().contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no draft shows " + text);
    }

    @Test
    public void postDraftIsListedReopenedAndDeleted() {
        DraftListActivity list = draftList();
        RequestDraftPostBean post = new RequestDraftPostBean("1");
        post.setForumId("101");
        post.setTagsId("1013");
        post.setTitle("Half-written battery guide");
        String picture = "http://127.0.0.1:" + Host.PORT + "/img/gen/battery-screen.png";
        post.setContext(Collections.singletonList(new PostContentBean("Start with the screen settings.", picture)));
        new DraftPresenter(list, list).saveDraftPost(post);
        // a saved draft makes the list load again
        assertTrue(Host.waitUntil(() -> Compose.shows(list, "Half-written battery guide")));

        // reopened: the server's copy is fetched and the post editor shows its title, board, text and picture
        tapRow(list, 0);
        SendNormalPostActivity editor = Compose.open(SendNormalPostActivity.class);
        assertTrue(Host.waitUntil(() -> Compose.shows(editor, "Phone 20 Series")));
        assertEquals("Half-written battery guide",
                ((EditText) editor.findViewById(R.id.editText_sendPost_title)).getText().toString().replace('\u00a0', ' '));
        assertTrue(Compose.shows(editor, "Start with the screen settings."));
        RecyclerView blocks = editor.findViewById(R.id.recyclerView_sendPost_content);
        assertEquals(Collections.singletonList(picture),
                ((SendTopicContentAdapter) blocks.getAdapter()).getData().get(0).getNetImgUrlList());
        // sent: the post is stored with its text and picture
        PostDetailActivity detail = Compose.send(editor);
        assertTrue(Host.waitUntil(() -> Compose.shows(detail, "Half-written battery guide")));
        assertTrue(Compose.shows(detail, "Start with the screen settings."));
        assertTrue(PostDetailHeaderContentView2.postDetails.stream().anyMatch(c -> c.getItemType() == 2 && picture.equals(c.getValue())));

        // deleted: edit mode, pick the row, confirm
        list.findViewById(R.id.nav_right_view).performClick();
        tapRow(list, 0);
        list.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(() -> !Compose.shows(list, "Half-written battery guide")));
    }

    @Test
    public void leavingDeleteModeLetsTheListBePulledAgain() {
        DraftListActivity list = draftList();
        View pull = list.findViewById(R.id.swipeRefreshLayout_draft_list);
        // left button and back both leave delete mode without deleting
        list.findViewById(R.id.nav_right_view).performClick();
        assertFalse(pull.isEnabled());
        list.findViewById(R.id.nav_left_view).performClick();
        assertTrue(pull.isEnabled());
        list.findViewById(R.id.nav_right_view).performClick();
        list.onBackPressed();
        assertTrue(pull.isEnabled());
        assertFalse(list.isFinishing());
    }

    @Test
    public void commentDraftsAreReopenedSavedAgainAndSent() {
        DraftListActivity list = draftList();
        DraftPresenter drafts = new DraftPresenter(list, list);
        drafts.saveDraftComment(new RequestDraftCommentBean("5001", "Hello from my new phone"));
        drafts.saveSubCommentDraft(new RequestDraftSubCommentBean("5001", "5054", "5054", "Blue is my favourite too"));
        assertTrue(Host.waitUntil(() -> Compose.shows(list, "Hello from my new phone")
                && Compose.shows(list, "Blue is my favourite too")));
        // a comment draft is labelled as one, not as a post
        assertEquals(list.getString(R.string.comment),
                ((TextView) row(list, "Hello from my new phone").findViewById(R.id.tv_draft_tpye)).getText().toString());

        // the reply to a comment reopens in its editor, is changed, and on leaving is saved again
        tapRow(list, "Blue is my favourite too");
        DraftSubCommentEditActivity sub = Compose.open(DraftSubCommentEditActivity.class);
        EditText subText = sub.findViewById(R.id.eet_sub_comment_draft_edit);
        assertEquals("Blue is my favourite too", subText.getText().toString().replace('\u00a0', ' '));
        subText.setText("Blue is my favourite too, and black.");
        sub.onBackPressed();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu_send_post_draft)).performItemClick(null, 0, 0);
        assertTrue(Host.waitUntil(sub::isFinishing));
        assertEquals(sub.getString(R.string.draft_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitUntil(() -> Compose.shows(list, "Blue is my favourite too, and black.")));

        // the comment reopens in its editor and is sent; its draft leaves the list
        tapRow(list, "Hello from my new phone");
        DraftCommentEditActivity comment = Compose.open(DraftCommentEditActivity.class);
        assertEquals("Hello from my new phone",
                ((EditText) comment.findViewById(R.id.editText_sendPost_content)).getText().toString());
        comment.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(comment::isFinishing));
        assertTrue(Host.waitUntil(() -> !Compose.shows(list, "Hello from my new phone")));

        // the reply is sent too, and the list is empty
        tapRow(list, "Blue is my favourite too, and black.");
        DraftSubCommentEditActivity again = Compose.open(DraftSubCommentEditActivity.class);
        again.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(again::isFinishing));
        assertTrue(Host.waitUntil(() -> !Compose.shows(list, "Blue is my favourite too")));

        PostDetailActivity topic = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "5001")).setup().get();
        assertTrue(Host.waitUntil(() -> Compose.shows(topic, "Hello from my new phone")
                && Compose.shows(topic, "Blue is my favourite too, and black.")));
    }

    @Test
    public void commentThatFailsToSendIsKeptOnTheDevice() {
        DraftListActivity list = draftList();
        new DraftPresenter(list, list).saveDraftComment(new RequestDraftCommentBean("5001", "Hello from my new phone"));
        assertTrue(Host.waitUntil(() -> Compose.shows(list, "Hello from my new phone")));
        tapRow(list, "Hello from my new phone");
        DraftCommentEditActivity comment = Compose.open(DraftCommentEditActivity.class);
        // the network is gone: sending fails, the text is kept on the device and the list,
        // unable to reach the server, shows the drafts kept on the device
        server.stop();
        comment.findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(comment::isFinishing));
        assertEquals(1, DraftPresenter.getDraftCommentFromLocal().size());
        assertTrue(Host.waitUntil(() -> Compose.shows(list, "Hello from my new phone")));
    }
}
