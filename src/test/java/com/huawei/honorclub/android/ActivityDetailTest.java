/*
 * Drives the photo tab of the main screen against a local forum server. Each test opens the tab,
 * finds a contest row by its title through tapContest, and takes the intent that the tap starts.
 * open then builds the contest screen from that intent and waits for its first refresh to end.
 * Assertions read the entry adapter, the views in its rows, toasts, or the next started intent.
 * setUp starts the server and moves the photo section past its first run before every test;
 * tearDown stops the server and calls HwAccountManager.destroy after every test.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
 * entry is stored on the server; its header shows the contest; back from it, the row it was opened
 * from keeps the like; Share on a Popular row shares that post. Then: praising signed out signs in
 * first, and "take part" follows the contest's state as the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityDetailTest {
    /**
     * Each test gets a new server in setUp, and tearDown stops it; the tests never query it
     * directly.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // This runs before any test opens the photo tab, so every test finds the section in the
        // same state.
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        server.stop();
        // The account is cleared after every test, so a sign-in from one test does not carry into
        // the next in the same JVM.
        HwAccountManager.destroy();
    }

    private static Intent tapContest(MainActivity main, String title) {
        // This overload searches page 1 unless the caller gives a page.
        return tapContest(main, 1, title);
    }

    /** Taps the contest with this title in Popular (0) or Latest (1), paging on until it shows, and returns the screen it asks for. */
    @SuppressWarnings("unchecked")
    private static Intent tapContest(MainActivity main, int page, String title) {
        RecyclerView list = PhotoSection.list(PhotoSection.page(main, page));
        BaseQuickAdapter<TopicBean, ?> adapter = (BaseQuickAdapter<TopicBean, ?>) list.getAdapter();
        // The test fails unless at least 10 rows load first, so a short first page shows up here
        // instead of as a missing contest.
        assertTrue(Host.waitUntil(() -> adapter.getData().size() >= 10));
        // The loop makes three passes, and each pass scans the loaded rows and then scrolls to the
        // end to load another page. Only the first page and two appended pages are ever scanned,
        // so a match on a fourth page ends in the AssertionError below.
        for (int tries = 0; tries < 3; tries++) {
            List<TopicBean> rows = adapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                // Only rows of topic type "B" whose subject equals the title exactly can match,
                // and the first such row wins.
                if ("B".equals(rows.get(i).getTopicType()) && title.equals(rows.get(i).getSubject())) {
                    // The row is scrolled into view and given 300 ms to lay out, because
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out.
                    list.scrollToPosition(i);
                    Host.run(300);
                    Member.tap(list.findViewHolderForAdapterPosition(i).itemView);
                    // The tap only requests the next screen; the intent is returned so that open
                    // can build an activity from it.
                    return Host.nextStarted();
                }
            }
            // The row count is kept so the wait ends as soon as a page is appended. If no page
            // arrives, the wait times out, its result is ignored, and the next pass scans the same
            // rows again.
            int had = rows.size();
            PhotoSection.scrollToEnd(list);
            Host.waitUntil(() -> adapter.getData().size() > had);
        }
        throw new AssertionError("no contest " + title);
    }

    private static ActivityDetailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. Opening the same intent
        // again gives a fresh screen that reloads from the server.
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        SuperSwipeRefreshLayout refresh = detail.findViewById(R.id.swipeRefreshLayout);
        // The refresh spinner stopping is taken as the end of the first load, and callers read the
        // adapter only after it stops.
        assertTrue(Host.waitUntil(() -> !refresh.isRefreshing()));
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<CommentBean, ?> entries(ActivityDetailActivity detail) {
        // The contest header and the entries share this RecyclerView, with the header added as an
        // adapter header.
        return (BaseQuickAdapter<CommentBean, ?>) ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter();
    }

    /** Scrolls the first entry, below the contest's header, into view and returns its row. */
    private static int firstEntryInView(ActivityDetailActivity detail) {
        // Header views come before the data rows, so entry 0 sits at a layout position equal to
        // the header count; with one header, entry 0 is row 1.
        int row = entries(detail).getHeaderLayoutCount();
        ((RecyclerView) detail.findViewById(R.id.recyclerview)).scrollToPosition(row);
        Host.run(300);
        return row;
    }

    @Test
    public void contestShowsItsEntriesAndAPraiseIsStored() throws Exception {
        // The test signs in first, because a signed-out praise leads to sign-in instead of being
        // counted.
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        Intent intent = tapContest(main, "Blue hour");
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityDetailActivity detail = open(intent);
        BaseQuickAdapter<CommentBean, ?> entries = entries(detail);
        assertEquals(4, entries.getData().size());
        // The expected join line is built from the same resource format with 3 and 50, so the
        // check follows the resource text rather than a fixed wording.
        assertTrue(Host.texts(detail).contains(String.format(detail.getString(R.string.camerapost_activity_joininfo_format), 3, 50)));
        // A second of run time lets the screen settle before the screenshot.
        Host.run(1000);
        Host.screenshot(detail, "contest-detail");

        int row = firstEntryInView(detail);
        CommentBean entry = entries.getData().get(0);
        TextView count = (TextView) entries.getViewByPosition(row, R.id.liked_num);
        assertEquals("2", count.getText().toString());
        View like = entries.getViewByPosition(row, R.id.like);
        // The click changes the count from 2 to 3 and selects the view straight away, with no run
        // time in between.
        like.performClick();
        assertEquals("3", count.getText().toString());
        assertTrue(like.isSelected());

        // Opened again, the entry shows the praise the server stored.
        assertTrue(Host.waitUntil(() -> {
            // Each poll builds a new screen from the same intent, so the check passes only once
            // the server returns entry 0 with a praise count of 3 and a vote flag of 1.
            CommentBean again = entries(open(intent)).getData().get(0);
            return again.getTopicId().equals(entry.getTopicId()) && "3".equals(again.getPraiseNum()) && again.getIsVote() == 1;
        }));
    }

    @Test
    public void contestHeaderShowsTheContest() {
        MainActivity main = PhotoSection.openPhotoTab();
        ActivityDetailActivity detail = open(tapContest(main, "Blue hour"));
        List<String> texts = Host.texts(detail);
        assertTrue(texts.contains("Blue hour"));
        assertTrue(texts.contains("Ava Admin"));
        // The description is matched as a substring, and the full text list is the failure
        // message, so a miss shows every text on screen.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Show us your blue hour photos.")));
    }

    /** Back from a contest, the row it was opened from shows the like given there. */
    @Test
    public void backFromAContestTheRowKeepsItsLike() {
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        // The test runs once for page 0 and once for page 1, and opens the same contest from each
        // list.
        for (int page = 0; page < 2; page++) {
            Intent intent = tapContest(main, page, "Rainy streets");
            ActivityDetailActivity detail = open(intent);
            detail.findViewById(R.id.like_ll).performClick();
            // Half a second lets the like go out before the screen finishes.
            Host.run(500);
            detail.finish();
            // The detail screen's result code and data are handed back to main by hand, paired
            // with the intent that main started.
            shadowOf(main).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            Host.run(300);
            TopicBean row = (TopicBean) PhotoSection.adapter(PhotoSection.list(PhotoSection.page(main, page)))
                    .getData().get(intent.getIntExtra("itemPosition", -1));
            // The vote flag and the vote total are strings, and both read "1" after a single like.
            assertEquals("1", row.getIsVote());
            assertEquals("1", row.getTotalVotes());
            // unliked again for the other list
            open(intent).findViewById(R.id.like_ll).performClick();
            // The toggle needs time to reach the server before the next pass opens the contest
            // from the other list.
            Host.run(500);
        }
    }

    @Test
    public void shareOnAPopularRowSharesItsTitleAndLink() {
        MainActivity main = PhotoSection.openPhotoTab();
        RecyclerView popular = PhotoSection.list(PhotoSection.page(main, 0));
        PhotoSection.waitForRows(popular, 10);
        TopicBean first = (TopicBean) PhotoSection.adapter(popular).getData().get(0);
        // The row index equals the header count, so this is the first data row and matches data
        // item 0.
        int row = PhotoSection.adapter(popular).getHeaderLayoutCount();
        Member.tap(PhotoSection.adapter(popular).getViewByPosition(row, R.id.ll_cameraPostHot_share));
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, and the actual send intent travels as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the subject, then a newline, then a post-detail link that carries the
        // topic id and site=android.
        assertEquals(first.getSubject() + "\nhihonor://app/postdetail?postid=" + first.getTopicId() + "&site=android",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void praiseWhenSignedOutSignsInFirst() {
        // There is no signIn here, because the praise tap itself is what starts sign-in.
        MainActivity main = PhotoSection.openPhotoTab();
        Intent intent = tapContest(main, "Blue hour");
        ActivityDetailActivity detail = open(intent);
        BaseQuickAdapter<CommentBean, ?> entries = entries(detail);
        int row = firstEntryInView(detail);
        entries.getViewByPosition(row, R.id.like).performClick();
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));
        // The count stays at 2, so the tap that led to sign-in is not also counted as a praise.
        assertEquals("2", ((TextView) entries.getViewByPosition(row, R.id.liked_num)).getText().toString());
        Host.run(500);
        // After half a second a fresh screen still reads 2 from the server, so nothing was stored
        // either.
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
        // A running contest starts the photo post screen, and its KEY_POST_ID goes on as topicId.
        Intent send = Host.nextStarted();
        assertEquals(SendPhotoPostActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(running.getStringExtra("KEY_POST_ID"), send.getStringExtra("topicId"));

        ActivityDetailActivity ended = open(tapContest(main, "Rainy streets"));
        ended.findViewById(R.id.join_ll).performClick();
        // Only the latest toast is read, so each contest's state is checked right after its own
        // tap.
        assertEquals(main.getString(R.string.activity_end), ShadowToast.getTextOfLatestToast());
        ActivityDetailActivity notStarted = open(tapContest(main, "Festival colours"));
        notStarted.findViewById(R.id.join_ll).performClick();
        assertEquals(main.getString(R.string.activity_not_begin), ShadowToast.getTextOfLatestToast());
    }
}
