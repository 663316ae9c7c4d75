/*
 * Robolectric tests of links from the home screen and the splash ad, with a forum server started
 * before each test. assertOpensTopic and assertOpensBoard check the started intent's target
 * activity and extras, and turn a topic id into its subject through the server. Banners and speed
 * gates must open their topic or board. The splash ad must lead through AdviceActivity and
 * MainActivity to its topic. The hot-posts screen must list the server's topics in both orders,
 * and "More" on the super-fans strip must open the fans' hall. serverList() rebuilds the server's
 * paged list to compare against what the screen has loaded.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.adapter.BaseTopicListAdapter;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.CelebrityHonorFansActivity;
import com.huawei.honorclub.android.forum.activity.HotPostsActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SplashActivity;
import com.huawei.honorclub.android.widget.RollHeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Jobs: a banner, a speed gate or the splash ad opens what it links to (AppJump); the hot-posts list
 * and the fans' hall open from the home page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN-w360dp-h1600dp")
public class HomeLinksTest {
    /**
     * Started before each test and stopped after it, once the screens have been closed.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        HomeScreen.closeAll();
        server.stop();
    }

    /**
     * Reads a topic's subject from the server as a guest, so tests compare titles rather than raw
     * ids.
     */
    private static String topicTitle(String topicId) {
        JsonObject body = new JsonObject();
        body.addProperty("topicId", topicId);
        return ServerMember.call(null, "forum/topicdetail", body).get("topicSubject").getAsString();
    }

    private static void assertOpensTopic(Intent intent, String title) {
        assertEquals(PostDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The topic id travels in the "KEY_POST_ID" extra.
        assertEquals(title, topicTitle(intent.getStringExtra("KEY_POST_ID")));
    }

    private static void assertOpensBoard(Intent intent, String forumId, String name) {
        assertEquals(PartDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(forumId, intent.getStringExtra("forumId"));
        assertEquals(name, intent.getStringExtra("forumName"));
    }

    /** The list row (a direct child of the list) that shows this text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeScreen.textView(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bannersAndSpeedGatesOpenWhatTheyLinkTo() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        Host.run(1000);

        RollHeaderView banners = main.findViewById(R.id.bannerView_homePageFragment_banner);
        // Two rounds, one per home banner.
        for (int i = 0; i < 2; i++) {
            // the banners roll by themselves: tap the one shown, then the next one
            HomeScreen.frame(banners);
            int page = banners.getViewPager().getCurrentItem();
            // The pager position modulo 2 picks the banner on screen. For example, page 3 gives 1
            // (the board banner) and page 4 gives 0 (the contest topic).
            int shown = page % 2;
            HomeScreen.tap(banners);
            Intent opened = HomeScreen.nextScreen();
            // home banners in the server's order: the contest topic, then the Phone 20 board
            if (shown == 0) {
                assertOpensTopic(opened, "Photo contest this month");
            } else {
                assertOpensBoard(opened, "101", "Phone 20 Series");
            }
            // Waits for the banner to roll to another page, so the second round taps the other
            // banner.
            assertTrue(Host.waitUntil(() -> banners.getViewPager().getCurrentItem() != page));
            Host.run(1000);
        }

        RecyclerView gates = main.findViewById(R.id.recyclerView_homePageFragment_speedGate);
        // The "Games" gate opens board 301 and the "Rules" gate opens a topic.
        row(gates, "Games").performClick();
        assertOpensBoard(HomeScreen.nextScreen(), "301", "Game Corner");
        row(gates, "Rules").performClick();
        assertOpensTopic(HomeScreen.nextScreen(), "Community rules");
    }

    @Test
    public void theSplashAdOpensItsTopicThroughMain() {
        // Called before SplashActivity starts.
        Host.registerSplashVideos();
        HomeScreen.start(SplashActivity.class, null);
        Intent[] advice = new Intent[1];
        // Polls for the first intent the splash screen starts. The one-element array carries it
        // out of the lambda.
        assertTrue(Host.waitUntil(() -> (advice[0] = Host.nextStarted()) != null));
        assertEquals(AdviceActivity.class.getName(), advice[0].getComponent().getClassName());
        // AdviceActivity is started with the splash's own intent. Tapping its image starts
        // MainActivity, and MainActivity started with that intent then opens the ad's topic.
        AdviceActivity ad = HomeScreen.start(AdviceActivity.class, advice[0]);
        ad.findViewById(R.id.imageView_advice).performClick();
        Intent toMain = HomeScreen.nextScreen();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        HomeScreen.start(MainActivity.class, toMain);
        assertOpensTopic(HomeScreen.nextScreen(), "Community rules");
    }

    private static List<String> titles(List<MultiItemEntity> items) {
        List<String> out = new ArrayList<>();
        for (MultiItemEntity item : items) {
            out.add(((TopicBean) item).getSubject());
        }
        return out;
    }

    /** The server's list, page after page, as far as the screen has loaded (n rows). */
    private static List<String> serverList(String sortMethod, String queryType, int n) {
        List<String> out = new ArrayList<>();
        for (int page = 1; out.size() < n; page++) {
            JsonObject body = new JsonObject();
            body.addProperty("sortMethod", sortMethod);
            body.addProperty("queryType", queryType);
            body.addProperty("pageIndex", String.valueOf(page));
            JsonArray topics = ServerMember.call(null, "forum/topics", body).getAsJsonArray("topics");
            if (topics.size() == 0) {
                break;
            }
            topics.forEach(t -> out.add(t.getAsJsonObject().get("subject").getAsString()));
        }
        return out;
    }

    @Test
    public void hotPostsAndTheFansHallOpenFromHome() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        Host.run(500);

        main.findViewById(R.id.rv_home_hot_post_label).performClick();
        Intent hot = HomeScreen.nextScreen();
        assertEquals(HotPostsActivity.class.getName(), hot.getComponent().getClassName());
        HotPostsActivity hotPosts = HomeScreen.start(HotPostsActivity.class, hot);
        RecyclerView list = hotPosts.findViewById(R.id.recyclerView_partDetail_content);
        BaseTopicListAdapter adapter = (BaseTopicListAdapter) list.getAdapter();
        assertTrue(Host.waitUntil(() -> !adapter.getData().isEmpty()));
        // The hot-posts screen's first list must match the server's sortMethod "8" with queryType
        // "0", fetched for as many rows as it has loaded.
        assertEquals(serverList("8", "0", adapter.getData().size()), titles(adapter.getData()));
        String first = titles(adapter.getData()).get(0);
        assertTrue(Host.waitUntil(() -> Host.texts(hotPosts).containsAll(List.of(hotPosts.getString(R.string.Activity_hot_posts), first))));

        hotPosts.findViewById(R.id.textView_headerForum_new).performClick();
        // After the "new" header is tapped, the list must match sortMethod "2" with queryType "5".
        assertTrue(Host.waitUntil(() -> !adapter.getData().isEmpty()
                && titles(adapter.getData()).equals(serverList("2", "5", adapter.getData().size()))));

        // "More" on the super-fans strip
        RecyclerView feed = HomeScreen.feed(main);
        TextView more = null;
        // The loop stops at the first feed row that has a "More" view.
        for (int i = 0; i < feed.getChildCount() && more == null; i++) {
            more = feed.getChildAt(i).findViewById(R.id.tv_More);
        }
        assertNotNull(more);
        more.performClick();
        Intent fans = HomeScreen.nextScreen();
        assertEquals(CelebrityHonorFansActivity.class.getName(), fans.getComponent().getClassName());
        CelebrityHonorFansActivity hall = HomeScreen.start(CelebrityHonorFansActivity.class, fans);
        Host.run(1000);
        // the hall has no loader in the code: it shows its list's loading state and stays open
        RecyclerView fansList = hall.findViewById(R.id.recyclerView);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) fansList.getAdapter()).getData().size());
        assertTrue(hall.findViewById(R.id.ll_emptyView_loading).isShown());
        assertFalse(hall.isFinishing());
    }
}
