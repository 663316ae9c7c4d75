/*
 * Robolectric tests of the home tab's page for the app-store board, with a forum server started
 * before each test. The test opens the home screen, taps the "AppGallery" tab and finds the
 * HmsFragment among the home pages. It then compares that page's adapter data with a direct
 * forum/topics query for board 302. Next a signed-in member likes one topic, and picking the
 * second entry of the page's sort menu must make the list match the server's hot order.
 * serverList() builds the request that the page's list is compared against.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.HmsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/** Job: the home tab has a page for the app-store board, listing that board's topics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN-w360dp-h1600dp")
public class HmsPageTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Called before the test opens the home screen.
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        // Home screens are closed before the server they talk to is stopped.
        HomeScreen.closeAll();
        server.stop();
    }

    /**
     * Every item is cast to TopicBean, so another row type in the data would throw
     * ClassCastException.
     */
    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(((TopicBean) item).getSubject());
        }
        return out;
    }

    /**
     * Queries board 302 as a guest (null token) with queryType "16", page 1 and page size 5. The
     * test expects sortMethod "3" to match the page's first list and "1" to match the list after
     * the hot choice.
     */
    private static List<String> serverList(String sortMethod) {
        JsonObject body = new JsonObject();
        body.addProperty("forumId", "302");
        body.addProperty("sortMethod", sortMethod);
        body.addProperty("queryType", "16");
        body.addProperty("pageIndex", "1");
        body.addProperty("pageSize", "5");
        List<String> out = new ArrayList<>();
        ServerMember.call(null, "forum/topics", body).getAsJsonArray("topics")
                .forEach(t -> out.add(t.getAsJsonObject().get("subject").getAsString()));
        return out;
    }

    @Test
    public void theAppStoreBoardPageListsItsTopics() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        View decor = main.getWindow().getDecorView();
        assertTrue(Host.waitUntil(() -> HomeScreen.textView(decor, "AppGallery") != null));
        // the other app-store board gets no page of its own
        assertNull(HomeScreen.textView(decor, "Game Corner"));

        HomeScreen.textView(decor, "AppGallery").performClick();
        Host.run(1000);
        HmsFragment page = null;
        // If more than one HmsFragment were among the pages, the last one found would be kept.
        for (Fragment f : HomeScreen.pages(main)) {
            if (f instanceof HmsFragment) {
                page = (HmsFragment) f;
            }
        }
        assertNotNull(page);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView_hms);
        BaseQuickAdapter<MultiItemEntity, ?> adapter = (BaseQuickAdapter<MultiItemEntity, ?>) list.getAdapter();
        assertTrue(Host.waitUntil(() -> !adapter.getData().isEmpty()));
        // Once data has arrived, the page's titles must equal the server's list for sortMethod "3"
        // in the same order.
        assertEquals(serverList("3"), titles(adapter.getData()));
        assertTrue(serverList("3").contains("Apps for keeping notes"));
        assertTrue(Host.waitUntil(() -> Host.texts(main).contains("Apps for keeping notes")));
        assertTrue(page.getView().findViewById(R.id.bannerView_hmsFragment_banner).isShown());
        // one short page: the list shows its end
        View view = page.getView();
        // Board 302 fits in one short page, so no further page is loaded and the end view shows at
        // once.
        assertTrue(Host.waitUntil(() -> view.findViewById(R.id.widget_loading_more_end) != null
                && view.findViewById(R.id.widget_loading_more_end).isShown()));

        // the filter: hot posts, after Ben liked the older topic
        String weather = null;
        for (MultiItemEntity item : adapter.getData()) {
            if ("Weather apps compared".equals(((TopicBean) item).getSubject())) {
                weather = ((TopicBean) item).getTopicId();
            }
        }
        JsonObject like = new JsonObject();
        like.addProperty("topicId", weather);
        like.addProperty("action", "1");
        // Votes as member "cloud-1002" with action "1". After the vote, sortMethod "1" on the
        // server puts that topic first.
        ServerMember.signIn("cloud-1002").post("forum/topic/vote", like);
        assertEquals(List.of("Weather apps compared", "Apps for keeping notes"), serverList("1"));
        page.getView().findViewById(R.id.tv_spinner_select_type).performClick();
        // Robolectric's shadow application gives back the popup opened by the tap. The item at
        // position 1 is the second choice, and after picking it the list and the spinner label
        // must show hot posts.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = menu.getContentView().findViewById(R.id.listview);
        choices.performItemClick(null, 1, 1);
        assertTrue(Host.waitUntil(() -> titles(adapter.getData()).equals(serverList("1"))));
        assertEquals(main.getString(R.string.Activity_hot_posts),
                ((android.widget.TextView) page.getView().findViewById(R.id.tv_spinner_select_type)).getText().toString());
    }
}
