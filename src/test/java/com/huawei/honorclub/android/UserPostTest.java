/*
 * Opens the profile UserInfoNewActivity for Member.CHLOE while signed in as Member.DEV, taps its
 * post count and builds UserPostActivity from the intent that tap starts. The list is then checked
 * twice: first for the member's posts (at least nine titles, including two known ones), then,
 * after the replies tab is clicked, for her answers, which replace the posts in the same
 * RecyclerView and number exactly one. Clicking the first post row must start PostDetailActivity.
 * titles() reads the adapter's data, not the views, so items scrolled out of view still count.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.activity.UserPostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: a member's posts (center/getTargetUserPost) and answers (center/getHeQuestionInfo) in
 * UserPostActivity, opened from the profile's post count; a row opens the post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class UserPostTest {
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

    @Test
    public void postsAndAnswersOfAMember() {
        UserInfoNewActivity profile = Robolectric.buildActivity(UserInfoNewActivity.class,
                UserInfoNewActivity.getIntent(RuntimeEnvironment.getApplication(), Member.CHLOE)).setup().get();
        // Gives the profile time to load before its post count is tapped.
        Host.run(1000);
        // Discards an intent the profile queued while loading, so the next nextStarted() returns
        // the one the tap starts.
        Host.nextStarted();
        Member.tap(profile.findViewById(R.id.ll_Posts));
        Intent intent = Host.nextStarted();
        UserPostActivity screen = Robolectric.buildActivity(UserPostActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_userPost_content);
        // Polls until at least nine posts are in the adapter, since the list loads after the
        // screen is built.
        assertTrue(Host.waitUntil(() -> titles(list).size() >= 9));
        assertTrue(titles(list).contains("Which gallery app do you use?"));
        assertTrue(titles(list).contains("Portrait mode settings I use"));

        // Any post row opens the post; the first row is the one always present once the wait above
        // has passed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent post = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());

        // The replies tab reloads this same list, so the next wait is for its data to shrink to
        // the answers.
        screen.findViewById(R.id.textView_userPost_replys).performClick();
        assertTrue(Host.waitUntil(() -> titles(list).size() == 1));
        // The single answer is on this seeded question.
        assertEquals("How do I move my photos to a new phone?", titles(list).get(0));
    }

    /**
     * Every item in the adapter must be a SimplePostBean, or the cast in the loop fails.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            out.add(((SimplePostBean) o).getTitle());
        }
        // Returns the titles in adapter order, so index 0 is the first row shown.
        return out;
    }
}
