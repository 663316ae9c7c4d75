package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.MultiPostEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/** Job: replying to a topic, to a comment and to a reply stores the reply and shows it; an empty reply is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
public class PostReplyTest {
    private ForumServer server;
    private String topicId;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        PostDetailFixtures.agreed();
        PostDetailFixtures.signInAs("cloud-1003");
        topicId = PostDetailFixtures.topicId("Battery tips that really work");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BaseQuickAdapter<?, ?> comments(PostDetailActivity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
    }

    private static void send(PostDetailActivity screen, String text) {
        MultiPostEditText input = screen.findViewById(R.id.edittext);
        input.setText(text);
        PostDetailFixtures.aSecondLater();
        screen.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void replyToTheTopicIsStoredAndShownAtTheEnd() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        screen.findViewById(R.id.tv_write).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.input_panel).getVisibility());
        send(screen, "Dark mode saves battery too.");

        BaseQuickAdapter<?, ?> comments = comments(screen);
        assertTrue(Host.waitUntil(() -> {
            List<?> data = comments.getData();
            return ((Post) data.get(data.size() - 1)).getContent().contains("Dark mode saves battery too.");
        }));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.click_panel).getVisibility());
        assertEquals("15", ((Post) comments.getData().get(comments.getData().size() - 1)).getStorey());

        // Opening the topic again shows the server's fifteenth comment.
        PostDetailActivity again = PostDetailFixtures.open(topicId);
        assertTrue(Host.texts(again).contains("( 17 )"));
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        screen.findViewById(R.id.tv_write).performClick();
        send(screen, "");
        Host.run(500);
        assertEquals(screen.getString(R.string.cant_send_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("16", PostDetailFixtures.comments(topicId).get("totalPosts").getAsString());
    }

    @Test
    public void replyToACommentAndToAReplyShowInsideTheComment() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // Comment #2 (Dev's question) already holds two replies.
        PostDetailFixtures.row(screen, 1, R.id.btn_comment).performClick();
        send(screen, "Try the adaptive rate.");
        assertTrue(Host.waitUntil(() -> PostDetailFixtures.texts(PostDetailFixtures.row(screen, 1, R.id.recyclerView_subcomments))
                .contains("Chloe Photographer: Try the adaptive rate.")));

        // A reply to Ben's reply names him.
        RecyclerView replies = (RecyclerView) PostDetailFixtures.row(screen, 1, R.id.recyclerView_subcomments);
        replies.getChildAt(0).findViewById(R.id.subcomment).performClick();
        send(screen, "Agree with Ben.");
        assertTrue(Host.waitUntil(() -> ((Post) comments(screen).getData().get(1)).getTotalReplies().equals("4")));

        // Four replies: three show, the rest behind "more", which loads them all.
        PostDetailActivity again = PostDetailFixtures.open(topicId);
        RecyclerView shown = (RecyclerView) PostDetailFixtures.row(again, 1, R.id.recyclerView_subcomments);
        assertEquals(3, shown.getAdapter().getItemCount());
        PostDetailFixtures.row(again, 1, R.id.more_ll).performClick();
        assertTrue(Host.waitUntil(() -> ((RecyclerView) PostDetailFixtures.row(again, 1, R.id.recyclerView_subcomments)).getAdapter().getItemCount() == 4));
        List<String> texts = PostDetailFixtures.texts(PostDetailFixtures.row(again, 1, R.id.recyclerView_subcomments));
        System.out.println(texts);
        assertTrue(texts.contains("Chloe Photographer replied to Ben Moderator: Agree with Ben."));
    }
}
