package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.HotPostsActivity;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import forumserver.ForumServer;

/**
 * The list rules the screens rest on, seen in the hot posts list (HotPostsActivity with
 * PartDetailPresenter, forum/topics in pages of 10): scrolling to the footer loads the next page,
 * an empty page ends paging, a failed page offers a retry of the same page, and pulling down
 * starts again from page 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class HotPostsPagingTest {
    private ForumServer server;
    private RecyclerView list;
    private BaseQuickAdapter<?, ?> adapter;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Nobody is signed in here; only the consent and the network permission are set.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HotPostsActivity open() {
        // HomePageFragment opens the hot posts with a plain intent.
        HotPostsActivity screen = Robolectric.buildActivity(HotPostsActivity.class).setup().get();
        list = screen.findViewById(R.id.recyclerView_partDetail_content);
        adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Page 1 is a full page of 10 rows.
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 10));
        return screen;
    }

    /** Scrolls to the last row, so the load-more footer is bound. */
    private void scrollToEnd() {
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Leaves 300 ms for the footer to bind and send its request.
        Host.run(300);
    }

    /** The part of the footer (loading, fail or end) that shows now, or 0 without a footer. */
    private int footerPart() {
        // The footer is the last adapter position; it is null when not laid out, and then counts
        // as no footer.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        if (footer == null || footer.getItemViewType() != BaseQuickAdapter.LOADING_VIEW) {
            return 0;
        }
        // Checked in the order loading, fail, end; the first one visible is the result.
        for (int id : new int[]{R.id.widget_loading_more_loading, R.id.widget_loading_more_fail, R.id.widget_loading_more_end}) {
            if (footer.itemView.findViewById(id).getVisibility() == View.VISIBLE) {
                return id;
            }
        }
        return 0;
    }

    @Test
    public void pagesFollowUntilAnEmptyPageEndsTheList() {
        open();
        // Full pages of 10 follow one another until a shorter page comes.
        int size = 10;
        // A full page (size a multiple of 10, e.g. 30) may have more after it; a short one (e.g.
        // 34) is the last.
        while (size % 10 == 0) {
            int before = size;
            scrollToEnd();
            assertTrue(Host.waitUntil(() -> adapter.getData().size() > before || footerPart() == R.id.widget_loading_more_end));
            size = adapter.getData().size();
            // No growth covers a total that is a multiple of 10, where the page after a full one
            // is empty.
            if (size == before) {
                break;
            }
        }
        assertTrue("the hot posts fill more than two pages", size > 20);
        // The page after the last one is empty: the footer shows its end line and asks no more.
        scrollToEnd();
        assertTrue(Host.waitUntil(() -> footerPart() == R.id.widget_loading_more_end));
        // Scrolling after the end asks for nothing, so the size stays the same.
        scrollToEnd();
        assertEquals(size, adapter.getData().size());
        // As many distinct ids as rows: no topic came twice.
        assertEquals(size, topicIds().size());
        assertEquals(R.id.widget_loading_more_end, footerPart());
    }

    @Test
    public void aFailedPageIsAskedForAgainByATapOnTheFooter() {
        open();
        // Stopped after page 1 is in, so only the request for page 2 fails.
        server.stop();
        scrollToEnd();
        assertTrue(Host.waitUntil(() -> footerPart() == R.id.widget_loading_more_fail));
        // A failed page adds no rows.
        assertEquals(10, adapter.getData().size());

        // The server is back before the tap, or the retry would fail again.
        server = Host.startServer();
        list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView.performClick();
        // The retry asks for page 2 again: rows 11 to 20, none repeated or skipped.
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 20));
        assertEquals(20, topicIds().size());
    }

    @Test
    public void pullingDownLoadsTheFirstPageAgain() {
        HotPostsActivity screen = open();
        scrollToEnd();
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 20));
        // The list has to be at its top, or the pull scrolls instead of refreshing.
        list.scrollToPosition(0);
        Host.run(300);

        SuperSwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        drag(refresh, 600);
        // Refreshing starts on release, before any answer arrives.
        assertTrue(refresh.isRefreshing());
        // The answer replaces the list with page 1 and hides the header; paging starts over.
        assertTrue(Host.waitUntil(() -> !refresh.isRefreshing() && adapter.getData().size() == 10));
        scrollToEnd();
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 20));
    }

    private Set<String> topicIds() {
        Set<String> ids = new HashSet<>();
        for (Object item : adapter.getData()) {
            ids.add(((TopicBean) item).getTopicId());
        }
        return ids;
    }

    /** A finger pulling the list down by the given distance and letting go. */
    private static void drag(View view, int distance) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + distance * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + distance, 0));
    }
}
