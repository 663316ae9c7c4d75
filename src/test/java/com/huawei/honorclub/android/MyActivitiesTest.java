/*
 * Drives the "My activity" screen under Robolectric against a local forum server that is started
 * before each test and stopped after it, with the DEV member signed in. Each test opens the screen
 * the way the me tab does through openFromMeTab. It then finds a page's RecyclerView by the type
 * of fragment that holds it (list, find) and counts the adapter's data (rows). Loads finish
 * asynchronously, so every check on loaded rows polls with Host.waitUntil. The one fixed wait is
 * where the expected count is zero. The failed-load test stops the server before the screen opens.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyActivitiesActivity;
import com.huawei.honorclub.android.forum.fragment.MyCommentFragment;
import com.huawei.honorclub.android.forum.fragment.MyLikesFragment;
import com.huawei.honorclub.android.forum.fragment.MyPostFragment;
import com.huawei.honorclub.android.forum.fragment.MySectionsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import forumserver.ForumServer;

/**
 * Job: "My activity" from the me tab lists the member's posts (user/topiclist), comments
 * (user/postlist), likes (user/votetopiclist) and boards (user/myforums), page by page; a board is
 * unfollowed from its row (user/followforum).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class MyActivitiesTest {
    /**
     * The server for the current test; tearDown stops it, and aFailedLoadShowsTheEmptyView stops
     * it before opening the screen.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Member.signIn(Member.DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns a created, started and resumed MyActivitiesActivity built from the exact intent the
     * tap started, so any extras the me tab puts on it reach the screen.
     */
    private static MyActivitiesActivity openFromMeTab() {
        MainActivity main = Member.openMeTab();
        // Any intent already started when the me tab opens is read and dropped, so the intent read
        // after the tap is the one the tap produced.
        Host.nextStarted();
        Member.tap(main.findViewById(R.id.ll_Posts));
        Intent intent = Host.nextStarted();
        // Fails here, rather than later on a missing view, if the tap starts a different screen.
        assertEquals(MyActivitiesActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyActivitiesActivity.class, intent).setup().get();
    }

    @Test
    public void theFourListsComeFromTheServer() {
        MyActivitiesActivity screen = openFromMeTab();
        RecyclerView posts = list(screen, MyPostFragment.class);
        // The DEV member has five posts on the server to begin with; postsArePagedToTheEnd adds
        // eight to these.
        assertTrue(Host.waitUntil(() -> rows(posts) == 5));
        assertTrue(Host.texts(posts).contains("Screen protector advice"));
        RecyclerView comments = list(screen, MyCommentFragment.class);
        assertTrue(Host.waitUntil(() -> Host.texts(comments).contains("Does 60 Hz really matter?")));
        assertTrue(Host.texts(comments).contains("Thanks, trying it now."));
        RecyclerView likes = list(screen, MyLikesFragment.class);
        // An at-least check rather than an exact count, so the test only needs a sixth row and the
        // one named board to be present.
        assertTrue(Host.waitUntil(() -> rows(likes) >= 6));
        assertTrue(Host.texts(likes).contains("Phone 20 Series"));
        RecyclerView boards = list(screen, MySectionsFragment.class);
        assertTrue(Host.waitUntil(() -> rows(boards) == 1));
        assertEquals("Phone 20 Series", Host.texts(boards).get(0));
    }

    @Test
    public void postsArePagedToTheEnd() throws Exception {
        // With the five posts DEV already has, eight more make 13. The first page holds 10, and
        // one load-more brings the last 3.
        for (int i = 1; i <= 8; i++) {
            Member.earlier("forum/topic/createtopic", "{\"forumId\":\"101\",\"topicTitle\":\"Note " + i + "\",\"topicText\":\"<p>Note " + i + "</p>\"}");
        }
        MyActivitiesActivity screen = openFromMeTab();
        RecyclerView posts = list(screen, MyPostFragment.class);
        assertTrue(Host.waitUntil(() -> rows(posts) == 10));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) posts.getAdapter();
        // Scrolling to the last adapter item, which counts any load-more row, is what asks for the
        // next page.
        posts.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> rows(posts) == 13));
        // all 13 are there: no load-more row is left
        assertEquals(13, adapter.getItemCount());
    }

    @Test
    public void aBoardIsUnfollowedFromItsRow() {
        MyActivitiesActivity screen = openFromMeTab();
        RecyclerView boards = list(screen, MySectionsFragment.class);
        assertTrue(Host.waitUntil(() -> rows(boards) == 1));
        // The row's bean is kept so the test can watch its follow status change in place after the
        // click.
        Forum board = (Forum) ((BaseQuickAdapter<?, ?>) boards.getAdapter()).getItem(0);
        assertEquals("1", board.getFollowStatus());
        boards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ibtn_my_sections_follow).performClick();
        // The wait reads the same Forum object taken above, so it passes only when the screen
        // writes "0" into that instance.
        assertTrue(Host.waitUntil(() -> "0".equals(board.getFollowStatus())));

        // Loading the boards again: the server no longer lists it.
        RecyclerView again = list(openFromMeTab(), MySectionsFragment.class);
        // A fixed wait instead of waitUntil, because zero rows is also the state before the load
        // returns and would pass at once.
        Host.run(1500);
        assertEquals(0, rows(again));
    }

    @Test
    public void aFailedLoadShowsTheEmptyView() {
        // Stopped before the screen opens, so the very first page request fails.
        server.stop();
        RecyclerView posts = list(openFromMeTab(), MyPostFragment.class);
        assertTrue(Host.waitUntil(() -> Host.texts(posts).contains("Nothing here yet. Tap to refresh")));
        assertEquals(0, rows(posts));
    }

    /**
     * Takes the first fragment of the given type whose view holds a RecyclerView. It throws
     * AssertionError when none does, so a wrong page type fails the test clearly.
     */
    private static RecyclerView list(MyActivitiesActivity screen, Class<? extends Fragment> page) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // A fragment without a view gives null here, and find returns null for null
                // because instanceof is false.
                RecyclerView found = find(f.getView());
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no list on " + page.getSimpleName());
    }

    /**
     * Depth-first search that checks a view before its children and returns the first RecyclerView
     * met, or null.
     */
    private static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts the adapter's data list, not getItemCount, which can also include load-more or
     * empty-view rows.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
