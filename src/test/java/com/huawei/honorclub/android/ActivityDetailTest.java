package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.SendPhotoPostActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/**
 * Job: a photo contest in the photo tab opens ActivityDetailActivity with its entries; praising an
 * entry is stored on the server. Then: praising signed out signs in first, and "take part" follows
 * the contest's state as the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityDetailTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        server.stop();
        HwAccountManager.destroy();
    }

    /** Taps the contest with this title in the Latest list (paging on until it shows) and returns the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static Intent tapContest(MainActivity main, String title) {
        RecyclerView latest = PhotoSection.list(PhotoSection.page(main, 1));
        BaseQuickAdapter<TopicBean, ?> adapter = (BaseQuickAdapter<TopicBean, ?>) latest.getAdapter();
        assertTrue(Host.waitUntil(() -> adapter.getData().size() >= 10));
        for (int tries = 0; tries < 3; tries++) {
            List<TopicBean> rows = adapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                if ("B".equals(rows.get(i).getTopicType()) && title.equals(rows.get(i).getSubject())) {
                    latest.scrollToPosition(i);
                    Host.run(300);
                    Member.tap(latest.findViewHolderForAdapterPosition(i).itemView);
                    return Host.nextStarted();
                }
            }
            int had = rows.size();
            PhotoSection.scrollToEnd(latest);
            Host.waitUntil(() -> adapter.getData().size() > had);
        }
        throw new AssertionError("no contest " + title);
    }

    private static ActivityDetailActivity open(Intent intent) {
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        SuperSwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        assertTrue(Host.waitUntil(() -> !refresh.isRefreshing()));
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CommentBean, ?> entries(ActivityDetailActivity detail) {
        return (BaseQuickAdapter<CommentBean, ?>) ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void contestShowsItsEntriesAndAPraiseIsStored() throws Exception {
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        Intent intent = tapContest(main, "Blue hour");
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityDetailActivity detail = open(intent);
        BaseQuickAdapter<CommentBean, ?> entries = entries(detail);
        assertEquals(4, entries.getData().size());
        assertTrue(Host.texts(detail).contains(String.format(detail.getString(R.string.camerapost_activity_joininfo_format), 3, 50)));
        Host.run(1000);
        Host.screenshot(detail, "contest-detail");

        int row = entries.getHeaderLayoutCount();
        CommentBean entry = entries.getData().get(0);
        TextView count = (TextView) entries.getViewByPosition(row, R.id.liked_num);
        assertEquals("2", count.getText().toString());
        View like = entries.getViewByPosition(row, R.id.like);
        like.performClick();
        assertEquals("3", count.getText().toString());
        assertTrue(like.isSelected());

        // Opened again, the entry shows the praise the server stored.
        assertTrue(Host.waitUntil(() -> {
            CommentBean again = entries(open(intent)).getData().get(0);
            return again.getTopicId().equals(entry.getTopicId()) && "3".equals(again.getPraiseNum()) && again.getIsVote() == 1;
        }));
    }

    @Test
    public void praiseWhenSignedOutSignsInFirst() {
        MainActivity main = PhotoSection.openPhotoTab();
        Intent intent = tapContest(main, "Blue hour");
        ActivityDetailActivity detail = open(intent);
        BaseQuickAdapter<CommentBean, ?> entries = entries(detail);
        int row = entries.getHeaderLayoutCount();
        entries.getViewByPosition(row, R.id.like).performClick();
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));
        assertEquals("2", ((TextView) entries.getViewByPosition(row, R.id.liked_num)).getText().toString());
        Host.run(500);
        assertEquals("2", entries(open(intent)).getData().get(0).getPraiseNum());
    }

    @Test
    public void takingPartFollowsTheContestsState() {
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        // The list passes "running" for every contest; the server's state replaces it.
        Intent running = tapContest(main, "Blue hour");
        ActivityDetailActivity detail = open(running);
        detail.findViewById(R.id.join_ll).performClick();
        Intent send = Host.nextStarted();
        assertEquals(SendPhotoPostActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(running.getStringExtra("KEY_POST_ID"), send.getStringExtra("topicId"));

        ActivityDetailActivity ended = open(tapContest(main, "Rainy streets"));
        ended.findViewById(R.id.join_ll).performClick();
        assertEquals(main.getString(R.string.activity_end), ShadowToast.getTextOfLatestToast());
        ActivityDetailActivity notStarted = open(tapContest(main, "Festival colours"));
        notStarted.findViewById(R.id.join_ll).performClick();
        assertEquals(main.getString(R.string.activity_not_begin), ShadowToast.getTextOfLatestToast());
    }
}
