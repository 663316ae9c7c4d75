package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.ImageContentItemView;
import com.huawei.honorclub.android.widget.TextContentItemView;
import com.huawei.honorclub.android.widget.VideoContentItemView;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.bean.RandomTopic;
import org.robolectric.shadows.ShadowToast;
import android.text.TextUtils;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import forumserver.ForumServer;

/**
 * Jobs: a topic opens from a board's list with its title, author, content, replies page by page
 * and sub-replies; following its author; the "you may also like" topics load and open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostDetailTest {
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

    @Test
    public void topicOpensFromTheBoardListWithRepliesPagedAndSubReplies() throws Exception {
        PartDetailActivity board = Robolectric.buildActivity(PartDetailActivity.class,
                PartDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "101", "Phone 20 Series")).setup().get();
        RecyclerView topics = board.findViewById(R.id.recyclerView_partDetail_content);
        BaseQuickAdapter<?, ?> topicAdapter = (BaseQuickAdapter<?, ?>) topics.getAdapter();
        int[] at = {-1};
        assertTrue(Host.waitUntil(() -> {
            List<?> data = topicAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof TopicBean && "Battery tips that really work".equals(((TopicBean) data.get(i)).getSubject())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        }));
        topics.scrollToPosition(topicAdapter.getHeaderLayoutCount() + at[0]);
        Host.run(200);
        topics.findViewHolderForAdapterPosition(topicAdapter.getHeaderLayoutCount() + at[0]).itemView.performClick();
        Intent opened = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());

        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
        assertTrue(Host.waitUntil(() -> PostDetailFixtures.shows(screen, "Battery tips that really work")));
        Host.run(300);
        List<String> texts = Host.texts(screen);
        assertTrue(texts.contains("Ben Moderator"));
        assertTrue(texts.contains("Turn on power saving at night and keep the screen at 60 Hz."));
        assertTrue(texts.contains("( 16 )"));

        // The first page holds ten comments; the second shows its two replies inside it.
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(10, comments.getData().size());
        assertEquals("Does 60 Hz really matter?", PostDetailFixtures.texts(PostDetailFixtures.row(screen, 1, R.id.comment)).get(0));
        assertEquals(Arrays.asList("Ben Moderator: Yes, about an hour more per day.",
                "Dev Member replied to Ben Moderator: Thanks, trying it now."),
                PostDetailFixtures.texts(PostDetailFixtures.row(screen, 1, R.id.recyclerView_subcomments)));

        // Scrolling to the end asks for the next page: the last four comments, and no page after it.
        list.scrollToPosition(comments.getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> comments.getData().size() == 14));
        assertEquals("14", ((Post) comments.getData().get(13)).getStorey());
        assertEquals(comments.getHeaderLayoutCount() + 14 + 1, comments.getItemCount());
        list.scrollToPosition(comments.getItemCount() - 1);
        Host.run(1000);
        assertEquals(14, comments.getData().size());
    }

    @Test
    public void openedAtACommentLoadsThePagesAroundIt() throws Exception {
        String topicId = PostDetailFixtures.topicId("Battery tips that really work");
        JsonObject page = new JsonObject();
        page.addProperty("topicId", topicId);
        page.addProperty("pageIndex", 2);
        String thirteenth = PostDetailFixtures.call("forum/postdetail", page, null)
                .getAsJsonArray("posts").get(2).getAsJsonObject().get("postId").getAsString();

        // A message about comment #13 opens the topic there: its page and the one before.
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class,
                PostDetailActivity.getIntent(RuntimeEnvironment.getApplication(), topicId, thirteenth)).setup().get();
        BaseQuickAdapter<?, ?> comments = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        assertTrue(Host.waitUntil(() -> comments.getData().size() == 14));
        assertEquals("1", ((Post) comments.getData().get(0)).getStorey());
        assertEquals(thirteenth, ((Post) comments.getData().get(12)).getPostId());
    }

    @Test
    public void contentShowsTextLinksPicturesAndVideosAsTheParserSplitsThem() throws Exception {
        PostDetailFixtures.signInAs("cloud-1003");
        JsonObject topic = new JsonObject();
        topic.addProperty("forumId", "101");
        topic.addProperty("topicTitle", "Night shot and a clip");
        topic.addProperty("topicText", "<p>Shot at night, more at <a href='http://example.com/night'>my page</a>.</p>"
                + "<p><img src='http://127.0.0.1:" + Host.PORT + "/img/gen/night.png'/></p>"
                + "<p><iframe src='https://www.youtube.com/embed/abcdefghijk'></iframe></p><p>Thanks for looking.</p>");
        String topicId = PostDetailFixtures.call("forum/topic/createtopic", topic,
                HwAccountManager.getInstance().getJwt()).get("topicId").getAsString();

        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        RecyclerView content = (RecyclerView) ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview))
                .getAdapter()).getHeaderLayout().getChildAt(1);
        assertEquals(4, content.getAdapter().getItemCount());
        assertTrue(content.getChildAt(0) instanceof TextContentItemView);
        assertEquals("Shot at night, more at my page.", PostDetailFixtures.texts(content.getChildAt(0)).get(0).trim());
        assertTrue(content.getChildAt(1) instanceof ImageContentItemView);
        ImageView picture = content.getChildAt(1).findViewById(R.id.post_detail_image_content);
        assertTrue(Host.waitUntil(() -> picture.getDrawable() != null));
        assertTrue(content.getChildAt(2) instanceof VideoContentItemView);
        assertTrue(content.getChildAt(3) instanceof TextContentItemView);
        Host.screenshot(screen, "post-detail-content");
    }

    @Test
    public void followingTheAuthorFromTheTopic() throws Exception {
        PostDetailFixtures.signInAs("cloud-1004");
        String topicId = PostDetailFixtures.topicId("Camera update notes");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // The title's follow button (Dev does not follow Ben yet).
        View follow = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter())
                .getHeaderLayout().getChildAt(0).findViewById(R.id.iv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", PostDetailFixtures.topic(topicId).getAsJsonObject("createUser").get("followStatus").getAsString());

        // Again (a second later): no longer following.
        PostDetailFixtures.aSecondLater();
        follow.performClick();
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.unfollow_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", PostDetailFixtures.topic(topicId).getAsJsonObject("createUser").get("followStatus").getAsString());
    }

    @Test
    public void aGuestTappingFollowIsAskedToSignInFirst() throws Exception {
        String topicId = PostDetailFixtures.topicId("Camera update notes");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        View follow = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter())
                .getHeaderLayout().getChildAt(0).findViewById(R.id.iv_follow);
        follow.performClick();
        // The tap starts the sign-in and is dropped: the new member follows nobody.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        assertEquals("0", PostDetailFixtures.topic(topicId).getAsJsonObject("createUser").get("followStatus").getAsString());
    }

    @Test
    public void youMayAlsoLikeTopicsLoadAndOpen() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(PostDetailFixtures.topicId("Battery tips that really work"));
        RecyclerView guesses = screen.findViewById(R.id.recyclerView_guess);
        assertEquals(View.VISIBLE, guesses.getVisibility());
        assertEquals(5, guesses.getAdapter().getItemCount());
        RandomTopic first = (RandomTopic) ((BaseQuickAdapter<?, ?>) guesses.getAdapter()).getData().get(0);
        guesses.getChildAt(0).performClick();
        Intent opened = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        PostDetailActivity next = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
        assertTrue(Host.waitUntil(() -> PostDetailFixtures.shows(next, first.getSubject())));

        // A poll shows no suggestions.
        PostDetailActivity poll = PostDetailFixtures.open(PostDetailFixtures.topicId("Which colour did you choose?"));
        assertEquals(View.GONE, poll.findViewById(R.id.recyclerView_guess).getVisibility());
    }
}
