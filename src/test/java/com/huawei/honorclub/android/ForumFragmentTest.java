/*
 * Robolectric tests that put a ForumFragment into MainActivity's content container in place of the
 * hidden "home" fragment, with a forum server started before each test and stopped after it.
 * host() adds the fragment and lets the main looper run. list() and titles() then read the
 * fragment's RecyclerView and the PostBean titles in its adapter data. One test checks the hot and
 * new orders and paging to the end. The other stops the server before hosting and checks that the
 * list stays empty and shows an error. setUp stores the privacy agreement and network permission
 * before any activity is built.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.ForumFragment;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: ForumFragment, the older forum tab, lists the forum's posts (hot or new, paged) with the speed
 * gates above them. Nothing in the app adds it any more; it is hosted where a tab of MainActivity
 * goes. Its follow action sits on a super-user strip that nothing puts into its list (see the
 * report), so it is not reached here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumFragmentTest {
    /**
     * One server per test. withoutTheServerItSaysSo stops it early and tearDown stops it again, so
     * a second stop() must not throw.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // These values are stored before any test builds MainActivity, so the activity starts with
        // them already in place.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
        HwAccountManager.destroy();
    }

    private static MainActivity host() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Hides the "home" fragment and adds the ForumFragment under the tag "forum-old" in the
        // same container. commitNow attaches it at once, so list() can find it by tag straight
        // after. Host.run(2000) gives the first page and the speed gates time to arrive.
        main.getSupportFragmentManager().beginTransaction()
                .hide(main.getSupportFragmentManager().findFragmentByTag("home"))
                .add(R.id.fl_activityMain_content, new ForumFragment(), "forum-old")
                .commitNow();
        Host.run(2000);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        // Works only after host() has added the "forum-old" fragment; otherwise findFragmentByTag
        // returns null and this throws.
        return main.getSupportFragmentManager().findFragmentByTag("forum-old").getView()
                .findViewById(R.id.recyclerView_partDetail_content);
    }

    private static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Every data item is cast to PostBean, so an item of another type in the adapter would
        // throw ClassCastException. Header rows such as the speed gates are not in getData().
        for (Object item : ((BaseQuickAdapter<?, ?>) list(main).getAdapter()).getData()) {
            out.add(((PostBean) item).getTitle());
        }
        return out;
    }

    @Test
    public void listsPostsHotOrNewInPages() throws Exception {
        MainActivity main = host();
        Host.screenshot(main, "forum-fragment");
        RecyclerView list = list(main);
        // The speed gates are found through the list, so they sit inside it as a header row above
        // the posts.
        assertTrue(Host.texts(list.findViewById(R.id.recyclerView_forumFragment_speedGate)).containsAll(
                java.util.Arrays.asList("Rules", "Games")));
        // Hot: the topic pinned for everyone, then the busiest.
        List<String> hot = titles(main);
        // The first page holds 10 posts.
        assertEquals(10, hot.size());
        assertEquals("Community rules", hot.get(0));
        assertEquals("Battery tips that really work", hot.get(1));
        // Position 1 is the second post. Its time line must be a date and time (four-digit year,
        // month, day, hour, minute), then two spaces, a middle dot and the board name.
        String time = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView_post_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}  · Phone 20"));

        // Switches to the new order. The wait gives the reloaded data time to arrive, and the
        // extra run lets the rows settle before they are read.
        list.findViewById(R.id.textView_headerForum_new).performClick();
        assertTrue(Host.waitUntil(() -> !titles(main).isEmpty()));
        Host.run(300);
        assertEquals("Community rules", titles(main).get(0));
        assertEquals("Welcome to the Phone 20 board", titles(main).get(1));

        // 21 posts outside the photo board: pages of 10, 10 and 1, then the end.
        for (int expected : new int[] {20, 21}) {
            // Scrolling to the last row asks for the next page. The list grows from 10 to 20, then
            // to 21, matching the expected values in order.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(Host.waitUntil(() -> titles(main).size() == expected));
        }
        // A third scroll finds nothing more, so the end view must become visible while the count
        // stays at 21.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> {
            View end = list.findViewById(R.id.widget_load_more_end);
            return end != null && end.getVisibility() == View.VISIBLE;
        }));
        assertEquals(21, titles(main).size());
    }

    @Test
    public void withoutTheServerItSaysSo() {
        // Stopping the server before host() makes the first load fail, so the list has no data and
        // its text begins "The server is busy.".
        server.stop();
        MainActivity main = host();
        assertTrue(titles(main).isEmpty());
        assertTrue(Host.texts(list(main)).stream().anyMatch(t -> t.startsWith("The server is busy.")));
    }
}
