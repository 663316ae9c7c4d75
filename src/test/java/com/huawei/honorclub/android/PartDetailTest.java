/*
 * Drives the board detail screen under Robolectric against a local forum server and checks what it
 * shows and what it sends back. setUp starts the server and stores consent and network permission.
 * Each test then reaches a board in one of two ways: openBoard taps a cell of the forum tab's
 * category grids, or open receives an intent directly and waits until the list's loading view is
 * gone. signIn and post change the server before a page loads. Follow counts are checked by
 * reopening the same intent, so the header is fetched again. tearDown stops the server and drops
 * the account manager.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: a board opened from the forum tab shows its header, its tags and its topics (paged); a tag
 * filters the topics; follow and unfollow change the board's followers on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartDetailTest {
    /**
     * Created in setUp and stopped in tearDown; post reaches a server on Host.PORT through
     * loopback.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Stored before any activity is built, as if an earlier run had agreed and allowed the
        // network, so the screens fetch data instead of asking first.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
        // followSignsInFirstAndSendsNothingUntilThen expects an empty JWT at its start, so it
        // relies on this reset after every test.
        HwAccountManager.destroy();
    }

    /** Taps the board at that place of the forum tab's first two categories and opens the page it asks for. */
    private static PartDetailActivity openBoard(int category, int cell) {
        // A fresh MainActivity is built on each call; category picks one of the grids and cell
        // picks the child tapped inside it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = ForumPageTest.openForumTab(main);
        ForumPageTest.grid(categories, category).getChildAt(cell).performClick();
        // The tap only asks for a screen; Host.nextStarted hands back that intent, and open builds
        // the activity from it.
        return open(Host.nextStarted());
    }

    private static PartDetailActivity open(Intent intent) {
        // Fails at once if the tap opened some other screen, before any view lookup can fail with
        // a less clear message.
        assertEquals(PartDetailActivity.class.getName(), intent.getComponent().getClassName());
        PartDetailActivity page = Robolectric.buildActivity(PartDetailActivity.class, intent).setup().get();
        // The loading view sits inside the list, so its disappearance means the first fetch has
        // finished, whether with rows or with none.
        assertTrue(Host.waitUntil(() -> !isLoading(page)));
        Host.run(500);
        return page;
    }

    private static RecyclerView list(PartDetailActivity page) {
        return page.findViewById(R.id.recyclerView_partDetail_content);
    }

    /**
     * After data arrives the loading view may be gone from the hierarchy, so both null and hidden
     * count as not loading.
     */
    private static boolean isLoading(PartDetailActivity page) {
        View loading = list(page).findViewById(R.id.ll_emptyView_loading);
        return loading != null && loading.isShown();
    }

    private static List<String> titles(PartDetailActivity page) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than the visible rows, so topics scrolled off screen
        // still count. Every item must be a TopicBean or the cast fails.
        for (Object item : ((BaseQuickAdapter<?, ?>) list(page).getAdapter()).getData()) {
            out.add(((TopicBean) item).getSubject());
        }
        return out;
    }

    private static String text(PartDetailActivity page, int id) {
        // Header fields such as title, posts and followers are found under the list, so they are
        // part of the list's header rather than the activity layout.
        return ((TextView) list(page).findViewById(id)).getText().toString();
    }

    /** The texts shown inside a view, in order. */
    /** Taps a tag of the header's tag row. */
    private static void chooseTag(PartDetailActivity page, String name) {
        // The tag row is a nested RecyclerView in the header. Only its laid-out children are
        // searched, so a tag that is not laid out is reported as missing.
        RecyclerView tags = list(page).findViewById(R.id.rv_category);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (Host.texts(tags.getChildAt(i)).contains(name)) {
                tags.getChildAt(i).performClick();
                // A tag tap reloads the topics, so the same loading wait as open is needed before
                // the caller reads titles.
                assertTrue(Host.waitUntil(() -> !isLoading(page)));
                Host.run(300);
                return;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    private static void signIn() {
        HwAccountManager.getInstance().fullLogin();
        // fullLogin does not finish at once; the poll ends only when a non-empty JWT is present,
        // which post later sends as a header.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        Host.run(500);
        // Emptying the queue makes openBoard's next Host.nextStarted return the board's intent
        // rather than one queued during sign-in.
        while (Host.nextStarted() != null) {
            // what signing in opens by itself (the consent) is not followed here
        }
    }

    /** Taps follow as a person would: a second tap within a second counts as a double tap and is dropped. */
    private static void tapFollow(PartDetailActivity page) throws InterruptedException {
        // 1100 ms is just past the one-second window, so calls made back to back, even on a
        // reopened page, each count as a new tap.
        Thread.sleep(1100);
        list(page).findViewById(R.id.iv_follow).performClick();
        // Gives the follow request and its toast a second before the caller reads them.
        Host.run(1000);
    }

    @Test
    public void boardShowsHeaderTagsAndTopicsAndATagFilters() throws Exception {
        // Board (0, 0) is seeded with nine topics and two followers, and the header texts below
        // show those numbers.
        PartDetailActivity page = openBoard(0, 0);
        Host.screenshot(page, "part-detail");
        assertEquals("Phone 20 Series", text(page, R.id.tv_part_title));
        assertEquals("Posts: 9", text(page, R.id.tv_Posts));
        assertEquals("Followers: 2", text(page, R.id.tv_Followings));
        assertEquals("Talk about the Phone 20 phones.", text(page, R.id.tv_details));
        assertEquals(Arrays.asList("All", "Tips", "Camera", "Battery"), Host.texts(list(page).findViewById(R.id.rv_category)));
        assertEquals("Phone 20 tips collected", text(page, R.id.activity_text));

        // Latest: the pinned topic, then the newest first.
        list(page).findViewById(R.id.textView_partDetailActivity_new).performClick();
        // Switching to Latest reloads the list, so the same wait as open is repeated.
        assertTrue(Host.waitUntil(() -> !isLoading(page)));
        Host.run(300);
        // Nine titles here match "Posts: 9" in the header.
        assertEquals(Arrays.asList("Welcome to the Phone 20 board", "Battery tips that really work",
                "Portrait mode settings I use", "My first week with the phone", "Charging speed test results",
                "Camera update notes", "Screen protector advice", "Software update schedule",
                "Which colour did you choose?"), titles(page));

        // Filtering replaces the adapter's data: three of the nine topics remain, and choosing All
        // afterwards gives back the full count of nine.
        chooseTag(page, "Camera");
        assertEquals(Arrays.asList("Battery tips that really work", "Charging speed test results",
                "Software update schedule"), titles(page));
        chooseTag(page, "All");
        assertEquals(9, titles(page).size());
    }

    @Test
    public void topicsComeInPagesUntilTheEnd() throws Exception {
        // Signing in is needed because post sends the account's JWT with each request.
        signIn();
        for (int i = 1; i <= 3; i++) {
            // Board 101 is the one at grid position (0, 0), so it goes from 9 seeded topics to 12.
            post("101", "Extra topic " + i);
        }
        PartDetailActivity page = openBoard(0, 0);
        RecyclerView list = list(page);
        // Only 10 of the 12 arrive at first, so a page holds 10: 12 = 10 on page one + 2 on page
        // two.
        assertEquals(10, titles(page).size());

        // Scrolling to the last adapter item brings the load-more footer into view, which asks for
        // the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> titles(page).size() == 12));
        List<String> all = titles(page);
        // Checked as a set, not in order: the three posted topics and an older seeded one all end
        // up in the combined list.
        assertTrue(all.containsAll(Arrays.asList("Extra topic 1", "Extra topic 2", "Extra topic 3", "Which colour did you choose?")));

        // The next page is empty: the list ends and says so.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second scroll asks for a third page, which is empty, so the footer switches to its
        // end view instead of loading.
        assertTrue(Host.waitUntil(() -> {
            View end = list.findViewById(R.id.widget_loading_more_end);
            return end != null && end.getVisibility() == View.VISIBLE;
        }));
        // The empty page adds nothing and changes no rows.
        assertEquals(all, titles(page));
    }

    @Test
    public void followAndUnfollowChangeTheServersFollowers() throws Exception {
        signIn();
        // Board (0, 1) starts with no followers, so each follow or unfollow shows as 0 → 1 → 0.
        PartDetailActivity page = openBoard(0, 1);
        assertEquals("View Series", text(page, R.id.tv_part_title));
        assertEquals("Followers: 0", text(page, R.id.tv_Followings));

        tapFollow(page);
        assertEquals(page.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        // The count is read from a page reopened with the same intent, so it shows what the server
        // now stores rather than any change made only on screen.
        PartDetailActivity again = open(page.getIntent());
        assertEquals("Followers: 1", text(again, R.id.tv_Followings));

        // The reopened page knows the user already follows, so the same tap now unfollows.
        tapFollow(again);
        assertEquals(page.getString(R.string.unfollow_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Followers: 0", text(open(page.getIntent()), R.id.tv_Followings));
    }

    @Test
    public void aBoardOpenedAndClosedOnTopLeavesTheFollowOfTheOneBelow() throws Exception {
        signIn();
        // The lower page is opened first; a second MainActivity then opens board (0, 0) on top of
        // it.
        PartDetailActivity page = openBoard(0, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ForumPageTest.grid(ForumPageTest.openForumTab(main), 0).getChildAt(0).performClick();
        // The controller is kept so the upper page can be taken through the rest of its lifecycle.
        ActivityController<PartDetailActivity> other = Robolectric.buildActivity(PartDetailActivity.class, Host.nextStarted()).setup();
        assertTrue(Host.waitUntil(() -> !isLoading(other.get())));
        // pause, stop, destroy is the order Android uses when an activity closes; the follow below
        // must still go to board (0, 1).
        other.pause().stop().destroy();

        tapFollow(page);
        assertEquals(page.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Followers: 1", text(open(page.getIntent()), R.id.tv_Followings));
    }

    @Test
    public void followSignsInFirstAndSendsNothingUntilThen() throws Exception {
        PartDetailActivity page = openBoard(0, 0);
        // With no JWT, the first tap has to sign in instead of following.
        assertTrue(TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()));
        tapFollow(page);
        // The tap signed the user in (the sign-in stand-in says yes) and reloaded the header, unchanged.
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        Host.run(1000);
        // The header was reloaded after sign-in but not followed, so the count stays at the seeded
        // 2.
        assertEquals("Followers: 2", text(page, R.id.tv_Followings));

        tapFollow(page);
        assertEquals(page.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        // Only the second tap follows: 2 → 3.
        assertEquals("Followers: 3", text(open(page.getIntent()), R.id.tv_Followings));
    }

    @Test
    public void anUnknownBoardShowsNothingAndCannotBeFollowed() throws Exception {
        signIn();
        // No board 999 exists on the server; the title shown comes from the intent's second
        // argument.
        PartDetailActivity page = open(PartDetailActivity.getIntent(RuntimeEnvironment.getApplication(), "999", "Old board"));
        assertEquals("Old board", text(page, R.id.tv_part_title));
        assertTrue(titles(page).isEmpty());
        assertTrue(Host.texts(page).stream().anyMatch(t -> t.startsWith("Nothing here.")));

        tapFollow(page);
        // The server has no board to follow, so the screen reports follow_fail.
        assertEquals(page.getString(R.string.follow_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Posts a topic on the server the way any member's app does (forum/topic/createtopic). */
    private static void post(String forumId, String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.PORT + "/forum/topic/createtopic").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("JWT", HwAccountManager.getInstance().getJwt());
        // Titles go in unescaped, so callers pass plain text without quotes or backslashes to keep
        // the JSON valid.
        String body = "{\"forumId\":\"" + forumId + "\",\"topicTitle\":\"" + title + "\",\"topicText\":\"<p>" + title + "</p>\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the request; HttpURLConnection throws here on an error
        // status, which fails the test.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The server's reply is the failure message; resultCode 1 is taken as a created topic.
        assertTrue(answer, answer.contains("\"resultCode\":1"));
    }
}
