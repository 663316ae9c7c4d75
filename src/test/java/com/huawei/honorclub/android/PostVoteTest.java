package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.forum.activity.BallotUserListActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import forumserver.ForumServer;

/** Job: likes on a topic and on a comment, a vote in a poll, and the poll's voters list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostVoteTest {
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

    private static RecyclerView pollItems(PostDetailActivity screen) {
        return screen.findViewById(R.id.recyclerView_voting);
    }

    @Test
    public void likingTheTopicAndACommentCountsOnTheServer() throws Exception {
        PostDetailFixtures.signInAs("cloud-1003");
        String topicId = PostDetailFixtures.topicId("Battery tips that really work");
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // Chloe liked the topic before: the like is taken back, then given again.
        assertTrue(screen.findViewById(R.id.iv_like).isSelected());
        screen.findViewById(R.id.rl_like).performClick();
        assertTrue(Host.waitUntil(() -> !screen.findViewById(R.id.iv_like).isSelected()));
        assertEquals("2", PostDetailFixtures.topic(topicId).get("totalVotes").getAsString());
        screen.findViewById(R.id.rl_like).performClick();
        assertTrue(Host.waitUntil(() -> screen.findViewById(R.id.iv_like).isSelected()));
        assertEquals("3", PostDetailFixtures.topic(topicId).get("totalVotes").getAsString());

        // Dev's comment (#2) has no like yet.
        PostDetailFixtures.row(screen, 1, R.id.ll_praise).performClick();
        assertTrue(Host.waitUntil(() -> "1".equals(((TextView) PostDetailFixtures.row(screen, 1, R.id.textView_praiseNum)).getText().toString())));
        PostDetailActivity again = PostDetailFixtures.open(topicId);
        Post second = (Post) ((BaseQuickAdapter<?, ?>) ((RecyclerView) again.findViewById(R.id.recyclerview)).getAdapter()).getData().get(1);
        assertTrue(second.isVote());
        assertEquals("1", second.getTotalVotes());
    }

    @Test
    public void votingInThePollSendsTheChoiceAndShowsTheCounts() throws Exception {
        PostDetailFixtures.signInAs("cloud-1001");
        PostDetailActivity screen = PostDetailFixtures.open(PostDetailFixtures.topicId("Which colour did you choose?"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_ballot_submit).getVisibility());
        assertEquals("2 people voted", ((TextView) screen.findViewById(R.id.tv_ballot_count)).getText().toString());

        // Nothing chosen: the app asks for a choice first.
        screen.findViewById(R.id.tv_ballot_submit).performClick();
        Host.run(200);
        assertEquals("you at least choose one item", ShadowToast.getTextOfLatestToast());

        CheckBox white = pollItems(screen).getChildAt(2).findViewById(R.id.cb_ballot);
        white.setPressed(true);
        white.performClick();
        white.setPressed(false);
        screen.findViewById(R.id.tv_ballot_submit).performClick();
        assertTrue(Host.waitUntil(() -> "3 people voted".equals(((TextView) screen.findViewById(R.id.tv_ballot_count)).getText().toString())));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ballot_submit).getVisibility());
        assertEquals("1 votes (33%)", ((TextView) pollItems(screen).getChildAt(2).findViewById(R.id.tv_ballot_item_count)).getText().toString());
        Host.screenshot(screen, "post-poll");
    }

    @Test
    public void theCreatorOpensTheVotersOfThePollAndOfOneChoice() throws Exception {
        PostDetailFixtures.signInAs("cloud-1002");
        PostDetailActivity screen = PostDetailFixtures.open(PostDetailFixtures.topicId("Which colour did you choose?"));
        screen.findViewById(R.id.tv_ballotinfo_details).performClick();
        Intent all = Host.nextStarted();
        assertEquals(BallotUserListActivity.class.getName(), all.getComponent().getClassName());
        BallotUserListActivity voters = Robolectric.buildActivity(BallotUserListActivity.class, all).setup().get();
        RecyclerView list = voters.findViewById(R.id.recyclerview);
        assertTrue(Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        assertTrue(Host.texts(voters).containsAll(Arrays.asList("Chloe Photographer", "Dev Member")));
        Host.screenshot(voters, "ballot-voters");

        // "View voters" of the first choice (Blue): Chloe only.
        pollItems(screen).getChildAt(0).findViewById(R.id.tv_ballot_details).performClick();
        Intent blue = Host.nextStarted();
        BallotUserListActivity blueVoters = Robolectric.buildActivity(BallotUserListActivity.class, blue).setup().get();
        RecyclerView blueList = blueVoters.findViewById(R.id.recyclerview);
        assertTrue(Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) blueList.getAdapter()).getData().size() == 1));
        assertTrue(Host.texts(blueVoters).contains("Blue"));
        assertTrue(Host.texts(blueVoters).contains("Chloe Photographer"));
        assertFalse(Host.texts(blueVoters).contains("Dev Member"));
    }
}
