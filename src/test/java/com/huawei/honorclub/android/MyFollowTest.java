/*
 * Opens the me tab's followings or followers entry, follows the intent it starts to
 * MyFollowActivity, and reads the rows straight from that screen's adapter data. The tests check
 * counts and names returned by the server, that unfollowing from the member's own followings
 * removes the row with a single success toast and stays removed when the list is opened again, and
 * that following a follower back changes that row's follow state and adds them to the followings.
 * Each test opens a new screen for every list it reads, so a later check always reloads from the
 * server instead of trusting the earlier screen.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.FollowingBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: the me tab's followings (user/followings) and followers (user/followers) lists, with
 * follow and unfollow on each row (user/follow) stored on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class MyFollowTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Chloe follows Ava and Ben; Ben and Dev follow her.
        Member.signIn(Member.CHLOE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void followingsAndFollowersComeFromTheServer() {
        // The second argument is the USER_TYPE extra that the entry must send; it tells the screen
        // which list to load.
        RecyclerView followings = open(R.id.ll_followings, "following");
        assertTrue(Host.waitUntil(() -> names(followings).size() == 2));
        assertTrue(names(followings).contains("Ava Admin"));
        assertTrue(names(followings).contains("Ben Moderator"));
        // Each row also shows the user's post count, which is a text beginning with "Posts".
        assertTrue(Host.texts(followings).stream().anyMatch(t -> t.startsWith("Posts")));
        RecyclerView followers = open(R.id.ll_follows, "follows");
        assertTrue(Host.waitUntil(() -> names(followers).size() == 2));
        assertTrue(names(followers).contains("Dev Member"));
    }

    @Test
    public void unfollowingFromTheOwnListRemovesTheRowAndIsStored() {
        RecyclerView followings = open(R.id.ll_followings, "following");
        assertTrue(Host.waitUntil(() -> names(followings).size() == 2));
        // The first row's name is kept before tapping, so the reopened list can be checked for
        // that exact user.
        String gone = names(followings).get(0);
        // Resetting the toasts first makes the count of one prove that the unfollow showed a
        // single toast and no other.
        ShadowToast.reset();
        Member.tap(followings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_follow));
        assertTrue(Host.waitUntil(() -> names(followings).size() == 1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unfollow_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // A brand-new screen loads the list from the server again, so the missing row shows the
        // unfollow was stored and not only removed from the adapter.
        RecyclerView again = open(R.id.ll_followings, "following");
        assertTrue(Host.waitUntil(() -> names(again).size() == 1));
        assertTrue(!names(again).contains(gone));
    }

    @Test
    public void followingAFollowerBackIsStored() {
        RecyclerView followers = open(R.id.ll_follows, "follows");
        assertTrue(Host.waitUntil(() -> names(followers).contains("Dev Member")));
        int row = names(followers).indexOf("Dev Member");
        // The bean is fetched once and then polled after the tap, so the check passes only if the
        // app updates that same row object in place.
        FollowingBean dev = item(followers, row);
        assertEquals("1", dev.getIsFollow());
        Member.tap(followers.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_follow));
        // Both follow each other now.
        assertTrue(Host.waitUntil(() -> "3".equals(dev.getIsFollow())));

        RecyclerView followings = open(R.id.ll_followings, "following");
        // The followings grow from two to three, with the follower now among them.
        assertTrue(Host.waitUntil(() -> names(followings).size() == 3));
        assertTrue(names(followings).contains("Dev Member"));
    }

    /** Opens a list from its entry on the me tab. */
    private static RecyclerView open(int entry, String type) {
        MainActivity main = Member.openMeTab();
        // Opening the me tab leaves a started screen in the queue; taking it off here makes the
        // next nextStarted return the screen that the entry tap starts.
        Host.nextStarted();
        Member.tap(main.findViewById(entry));
        Intent intent = Host.nextStarted();
        assertEquals(MyFollowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("USER_TYPE"));
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class, intent).setup().get();
        return screen.findViewById(R.id.recyclerView_activityFollow_content);
    }

    private static FollowingBean item(RecyclerView list, int row) {
        // Rows are FollowingBean objects whichever list is shown, so the cast holds for followings
        // and followers alike.
        return (FollowingBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(row);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            FollowingBean f = (FollowingBean) o;
            // A row carries its user in attentionUsers or in fansUsers; whichever is set is used,
            // and a row with neither throws, which fails the test.
            out.add((f.getAttentionUsers() != null ? f.getAttentionUsers() : f.getFansUsers()).getUserName());
        }
        return out;
    }
}
