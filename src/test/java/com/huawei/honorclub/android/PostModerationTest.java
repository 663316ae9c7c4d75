/*
 * Drives the post-detail screen under Robolectric against a local forum server that each test
 * starts and stops, checking moderation from both sides: what the row and toolbar popup menus
 * offer to the signed-in account, and what the server stores after a click. Each test signs in,
 * looks up a topic id by its title, opens the screen, clicks through a popup and, where asked, a
 * confirm dialog. It then waits for the comment list to change before reading the server's copy of
 * the topic or its comments. Row and child positions are read from drawn views, so they match
 * adapter positions only while the tall screen set in the config shows every row unscrolled.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/**
 * Job: the asker accepts an answer; the author or a moderator deletes a comment, a reply or the
 * topic; a moderator pins the topic or a comment on top and takes it down again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
public class PostModerationTest {
    /**
     * Held so tearDown can stop it; the tests assert exact counts and statuses, so they rely on
     * the state the server starts in.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PostDetailFixtures.agreed();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the Post straight from the adapter data behind the comment list rather than from a
     * drawn row, so it sees status and flag changes as soon as the data changes; the casts assume
     * a BaseQuickAdapter of Post, and an index past the end throws.
     */
    private static Post comment(PostDetailActivity screen, int index) {
        return (Post) ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter()).getData().get(index);
    }

    @Test
    public void theAskerAcceptsAnAnswer() throws Exception {
        // The account the accept item is checked for; for it the menu must show that item.
        PostDetailFixtures.signInAs("cloud-1004");
        String topicId = PostDetailFixtures.topicId("How do I move my photos to a new phone?");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // Row 0 is the first comment; its overflow icon opens the popup that popup() returns.
        PostDetailFixtures.row(screen, 0, R.id.iv_nav_other).performClick();
        View menu = PostDetailFixtures.popup();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_chooseAnswer).getVisibility());
        menu.findViewById(R.id.tv_chooseAnswer).performClick();
        // The accept is answered in a confirm dialog before the accepted badge in row 0 is
        // awaited.
        PostDetailFixtures.confirm();
        // waitUntil must report true; the badge turning visible in row 0 is the sign that the
        // accept came back.
        assertTrue(Host.waitUntil(() -> PostDetailFixtures.row(screen, 0, R.id.rl_chooser_answer).getVisibility() == View.VISIBLE));

        // Loading again: the server keeps the accepted answer and offers no second one.
        PostDetailActivity again = PostDetailFixtures.open(topicId);
        assertTrue(comment(again, 0).isReplyAccept());
        assertFalse(comment(again, 1).isPossibleAdop());
    }

    @Test
    public void theAuthorDeletesTheirCommentButOnlyReportsOthers() throws Exception {
        // Signed in as the author of the first comment but not of the second, so the two menus
        // differ.
        PostDetailFixtures.signInAs("cloud-1003");
        String topicId = PostDetailFixtures.topicId("Battery tips that really work");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // Dev's comment: report only.
        PostDetailFixtures.row(screen, 1, R.id.iv_nav_other).performClick();
        View menu = PostDetailFixtures.popup();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_report).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_detele).getVisibility());
        // Dismissed through the Robolectric shadow before the next menu opens, so two popups are
        // never up at once.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Her own comment (#1): delete.
        PostDetailFixtures.row(screen, 0, R.id.iv_nav_other).performClick();
        menu = PostDetailFixtures.popup();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_report).getVisibility());
        menu.findViewById(R.id.tv_detele).performClick();
        // A deleted comment stays in the list with status "0" rather than being removed, so index
        // 0 still points at it.
        assertTrue(Host.waitUntil(() -> "0".equals(comment(screen, 0).getStatus())));
        assertTrue(PostDetailFixtures.texts(PostDetailFixtures.row(screen, 0, R.id.comment)).get(0).startsWith(screen.getString(R.string.post_been_deleted)));
        // The server's first post holds the same "0", which proves the delete was stored and not
        // only drawn.
        assertEquals("0", PostDetailFixtures.comments(topicId).getAsJsonArray("posts").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void aModeratorDeletesAReplyAndPinsACommentAndTheTopic() throws Exception {
        PostDetailFixtures.signInAs("cloud-1002");
        String topicId = PostDetailFixtures.topicId("Battery tips that really work");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);

        // Dev's reply inside comment #2.
        RecyclerView replies = (RecyclerView) PostDetailFixtures.row(screen, 1, R.id.recyclerView_subcomments);
        // Child 1 of the nested list is the second reply, written by someone else; the delete icon
        // still shows because this account moderates.
        View delete = replies.getChildAt(1).findViewById(R.id.iv_sub_comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The reply is marked "0" in place inside the comment's own posts list, not dropped from
        // it.
        assertTrue(Host.waitUntil(() -> "0".equals(comment(screen, 1).getPosts().get(1).getStatus())));
        // The comment held two replies, so one delete leaves a stored total of "1".
        assertEquals("1", PostDetailFixtures.comments(topicId).getAsJsonArray("posts").get(1).getAsJsonObject().get("totalReplies").getAsString());

        // Pin comment #3 on top, then take it down.
        PostDetailFixtures.row(screen, 2, R.id.iv_nav_other).performClick();
        View menu = PostDetailFixtures.popup();
        menu.findViewById(R.id.tv_operationTop).performClick();
        // The pin is seen through the isTop flag of the third comment's Post.
        assertTrue(Host.waitUntil(() -> comment(screen, 2).isTop()));
        // The server keeps the flag as the string "1" while pinned and "0" once taken down.
        assertTrue(PostDetailFixtures.comments(topicId).getAsJsonArray("posts").get(2).getAsJsonObject().get("isTop").getAsString().equals("1"));
        PostDetailFixtures.row(screen, 2, R.id.iv_nav_other).performClick();
        menu = PostDetailFixtures.popup();
        // While pinned, the same menu item reads as the un-pin text, so the second click takes the
        // pin back.
        assertEquals(screen.getString(R.string.post_un_top), ((android.widget.TextView) menu.findViewById(R.id.tv_operationTop)).getText().toString());
        menu.findViewById(R.id.tv_operationTop).performClick();
        assertTrue(Host.waitUntil(() -> !comment(screen, 2).isTop()));
        assertEquals("0", PostDetailFixtures.comments(topicId).getAsJsonArray("posts").get(2).getAsJsonObject().get("isTop").getAsString());

        // The topic: on top from the options, then down again.
        screen.findViewById(R.id.iv_option_navigationBar).performClick();
        menu = PostDetailFixtures.popup();
        // The topic pin changes no row, so a new toast is the only sign that the request finished;
        // the count is taken before the click.
        int toasts = ShadowToast.shownToastCount();
        menu.findViewById(R.id.ll_top).performClick();
        assertTrue(Host.waitUntil(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(screen.getString(R.string.pin_success), ShadowToast.getTextOfLatestToast());
        // The server marks a pinned topic with topicStatus "2" and an unpinned one with "1".
        assertEquals("2", PostDetailFixtures.topic(topicId).get("topicStatus").getAsString());
        screen.findViewById(R.id.iv_option_navigationBar).performClick();
        menu = PostDetailFixtures.popup();
        assertEquals(screen.getString(R.string.un_topic_top), ((android.widget.TextView) menu.findViewById(R.id.tv_top)).getText().toString());
        menu.findViewById(R.id.ll_top).performClick();
        // toasts + 1 because the pin already added one toast; waiting on > toasts alone would pass
        // at once.
        assertTrue(Host.waitUntil(() -> ShadowToast.shownToastCount() > toasts + 1));
        assertEquals("1", PostDetailFixtures.topic(topicId).get("topicStatus").getAsString());
    }

    @Test
    public void theAuthorDeletesTheTopic() throws Exception {
        // This account wrote the topic opened here, so the options menu is its own.
        PostDetailFixtures.signInAs("cloud-1002");
        String topicId = PostDetailFixtures.topicId("Camera update notes");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_option_navigationBar).getVisibility());
        screen.findViewById(R.id.iv_option_navigationBar).performClick();
        View menu = PostDetailFixtures.popup();
        // The author's own topic offers delete but no report.
        assertEquals(View.GONE, menu.findViewById(R.id.ll_report).getVisibility());
        menu.findViewById(R.id.ll_delete).performClick();
        PostDetailFixtures.confirm();
        // A successful delete closes the screen, so isFinishing is awaited before the toast text
        // is read.
        assertTrue(Host.waitUntil(screen::isFinishing));
        assertEquals(screen.getString(R.string.delete_post_success), ShadowToast.getTextOfLatestToast());
        // Any result code but 1 passes; the topic lookup must no longer come back with 1.
        assertFalse(PostDetailFixtures.topic(topicId).get("resultCode").getAsInt() == 1);

        // Opened again (from a list that still had it): nothing to show, no comment bar.
        PostDetailActivity gone = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.getIntent(RuntimeEnvironment.getApplication(), topicId)).setup().get();
        // A screen for a removed topic shows the empty text instead of content.
        assertTrue(Host.waitUntil(() -> PostDetailFixtures.shows(gone, "Nothing here.")));
        // The comment bar is hidden as well, so the removed topic offers no way to reply.
        assertEquals(View.GONE, gone.findViewById(R.id.click_panel).getVisibility());
    }
}
