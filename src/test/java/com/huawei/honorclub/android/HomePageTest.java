/*
 * Robolectric tests of the home feed in MainActivity, each against a forum server started before
 * it. The tests check the separate answers that fill the banners, speed gates, news, hot posts,
 * super-fans strip and topic feed, each against a direct server call. Pulling down must pick up a
 * topic created on the server, and scrolling must load pages until the end shows. With no server,
 * the empty view's link must retry once a server is back. The "for you" feed must ask guests to
 * sign in and show the user's topic list once they have. page(), serverTitles() and topicTitles()
 * turn requests and answers into comparable title lists.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.adapter.HomePageAdapter;
import com.huawei.honorclub.android.adapter.HotPostAdapter;
import com.huawei.honorclub.android.bean.HomePageTopicBean;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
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
 * Job: the home page loads banners, speed gates, news, hot posts, the super-fans strip and the topic
 * feed from the server; pulling reloads; scrolling down loads the next pages until the end shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN-w360dp-h1600dp")
public class HomePageTest {
    /**
     * Reassigned when a test starts a new server, so tearDown stops the server that is running at
     * that time.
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
     * The feed mixes row types, such as the super-fans strip, so only TopicBean rows are counted
     * as topics.
     */
    private static List<String> topicTitles(List<MultiItemEntity> feed) {
        List<String> out = new ArrayList<>();
        for (MultiItemEntity item : feed) {
            if (item instanceof TopicBean) {
                out.add(((TopicBean) item).getSubject());
            }
        }
        return out;
    }

    private static List<String> serverTitles(JsonArray topics) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : topics) {
            out.add(t.getAsJsonObject().get("subject").getAsString());
        }
        return out;
    }

    private static JsonObject page(int index) {
        JsonObject body = new JsonObject();
        body.addProperty("pageIndex", index);
        return body;
    }

    @Test
    public void showsWhatTheServerHasForHome() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        // banners, speed gates, news and hot posts each come in their own answer
        RollHeaderView banners = main.findViewById(R.id.bannerView_homePageFragment_banner);
        RecyclerView hot = main.findViewById(R.id.rv_home_hot_posts);
        // Each part comes in its own answer, so the wait covers all of them together: banner URLs,
        // hot-post data, and the gate and news texts on screen.
        assertTrue(Host.waitUntil(() -> banners.getmUrlList() != null && !((HotPostAdapter) hot.getAdapter()).getData().isEmpty()
                && Host.texts(main).containsAll(List.of("Rules", "Games", "Battery tips"))));
        List<String> texts = Host.texts(main);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(2, banners.getmUrlList().size());
        // Either news title passes, since the check needs only one of them to be on screen.
        assertTrue(texts.contains("Club app update is out") || texts.contains("Photo contest opens"));

        List<String> hotTitles = new ArrayList<>();
        for (HotTopicBean b : ((HotPostAdapter) hot.getAdapter()).getData()) {
            hotTitles.add(b.getTitle());
        }
        // Hot posts must match forum/hottopics in the same order.
        assertEquals(serverTitles(ServerMember.call(null, "forum/hottopics", new JsonObject()).getAsJsonArray("hotTopics")), hotTitles);
        assertTrue(texts.contains(hotTitles.get(0)));

        List<MultiItemEntity> feed = HomeScreen.feedAdapter(main).getData();
        // The topic rows must equal page 1 of forum/home/topics in the same order.
        assertEquals(serverTitles(ServerMember.call(null, "forum/home/topics", page(1)).getAsJsonArray("indexTopicInfos")), topicTitles(feed));
        // the super-fans strip is the third row of the feed
        List<String> fans = new ArrayList<>();
        // feed.get(2) is cast to ListSuperUserBean, so the strip must be the third data item or
        // the cast fails.
        for (SuperFan fan : ((ListSuperUserBean<SuperFan>) feed.get(2)).getResultList()) {
            fans.add(fan.getUser().getUserName());
        }
        assertEquals(List.of("Ben Moderator", "Chloe Photographer"), fans);
        assertTrue(Host.waitUntil(() -> Host.texts(main).containsAll(fans)));
        // home rows show the topic's description
        assertTrue(Host.texts(main).contains(((HomePageTopicBean) feed.get(0)).getDescription()));
    }

    @Test
    public void pullingDownShowsWhatChangedOnTheServer() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        Host.run(500);

        JsonObject topic = new JsonObject();
        topic.addProperty("topicTitle", "Ben's new lens test");
        topic.addProperty("topicText", "<p>Macro shots with the new lens.</p>");
        topic.addProperty("forumId", "101");
        // Member "cloud-1002" creates the topic on the server. The feed already shown must not
        // change until it is reloaded.
        ServerMember.signIn("cloud-1002").post("forum/topic/createtopic", topic);
        assertTrue(!topicTitles(HomeScreen.feedAdapter(main).getData()).contains("Ben's new lens test"));

        HomeScreen.pullDown(main.findViewById(R.id.swipeRefreshLayout_homepage_refresh));
        assertTrue(Host.waitUntil(() -> topicTitles(HomeScreen.feedAdapter(main).getData()).contains("Ben's new lens test")));
        // (a new topic's row carries the "new" badge after its text)
        assertTrue(Host.waitUntil(() -> Host.texts(main).stream().anyMatch(t -> t.startsWith("Macro shots with the new lens."))));
    }

    @Test
    public void scrollingLoadsNextPagesUntilTheEnd() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        // Counts every home topic by asking for pages until one comes back empty. More than 20
        // means at least three pages if pages hold 10, since the first load shows 10.
        int total = 0;
        for (int p = 1; ; p++) {
            int n = ServerMember.call(null, "forum/home/topics", page(p)).getAsJsonArray("indexTopicInfos").size();
            if (n == 0) {
                break;
            }
            total += n;
        }
        assertTrue(total > 20);

        RecyclerView feed = HomeScreen.feed(main);
        HomePageAdapter adapter = HomeScreen.feedAdapter(main);
        assertEquals(10, topicTitles(adapter.getData()).size());
        // At most 10 scrolls, each followed by 1.5 s of looper time, stopping as soon as the end
        // row shows. For example, 21 topics load as 10, 20, then 21.
        for (int i = 0; i < 10 && !endShown(main); i++) {
            feed.scrollToPosition(adapter.getItemCount() - 1);
            Host.run(1500);
        }
        assertTrue(endShown(main));
        // At the end, every server topic must be in the feed.
        assertEquals(total, topicTitles(adapter.getData()).size());
        assertTrue(Host.texts(main).contains(main.getString(R.string.widget_load_more_end)));
    }

    private static boolean endShown(MainActivity main) {
        View end = HomeScreen.feed(main).findViewById(R.id.widget_loading_more_end);
        return end != null && end.getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutTheServerItSaysSoAndRetryLoads() {
        // Stopping the server before the home screen opens makes its first load fail, so the empty
        // view shows the tap-to-refresh text.
        server.stop();
        MainActivity main = HomeScreen.open();
        Host.run(3000);
        TextView error = HomeScreen.feedAdapter(main).getEmptyView().findViewById(R.id.textView_emptyView_text);
        assertTrue(Host.waitUntil(() -> error.isShown() && error.getText().toString().contains("Tap to refresh")));
        assertTrue(HomeScreen.feedAdapter(main).getData().isEmpty());

        // A new server is started before the link is tapped. The field is reassigned so that
        // tearDown stops this one.
        server = Host.startServer();
        HomeScreen.clickLink(error);
        assertTrue(HomeScreen.feedLoaded(main));
        assertTrue(Host.waitUntil(() -> main.findViewById(R.id.bannerView_homePageFragment_banner).isShown()));
    }

    @Test
    public void forYouAsksGuestsToSignInAndShowsTheSignedInFeed() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        // As a guest, "for you" shows no topics and the sign-in prompt instead.
        main.findViewById(R.id.tv_homePage_for_you).performClick();
        Host.run(500);
        assertTrue(HomeScreen.feedAdapter(main).getData().isEmpty());
        assertTrue(main.findViewById(R.id.ll_for_your).isShown());

        // back on the recommended feed, signing in, then for you again
        main.findViewById(R.id.tv_homePage_recommend).performClick();
        Host.run(500);
        HomeScreen.signIn();
        main.findViewById(R.id.tv_homePage_for_you).performClick();
        assertTrue(HomeScreen.feedLoaded(main));
        // The signed-in feed must match user/topiclist page 1, queryType 3 and page size 10, asked
        // with the user's JWT.
        JsonObject body = page(1);
        body.addProperty("queryType", 3);
        body.addProperty("pageSize", 10);
        assertEquals(serverTitles(ServerMember.call(com.huawei.honorclub.modulebase.login.HwAccountManager.getInstance().getJwt(),
                "user/topiclist", body).getAsJsonArray("topics")), topicTitles(HomeScreen.feedAdapter(main).getData()));
    }
}
