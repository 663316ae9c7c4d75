package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.ActivityBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyApplicationActivity;
import com.huawei.honorclub.android.forum.activity.MyApplicationListActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.android.widget.RollHeaderView;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/**
 * Job: an event's page, opened from the AppGallery page's banner, shows its details from the server;
 * posting to it opens the composer, and the post sent there goes into the event's board and is
 * stored as the user's attendance, which the page and the event list show again. Submitting from the
 * event list posts into the event's board too. Then: submitting signed out signs in first, and an
 * ended event refuses a first post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventPageTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        // Open screens are closed before the server stops and the account is destroyed.
        HomeScreen.closeAll();
        server.stop();
        HwAccountManager.destroy();
    }

    /** The event page with the extras the AppGallery page's event banner gives it (HmsFragment). */
    static MyApplicationActivity openEvent(String activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyApplicationActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("forumId", "301");
        intent.putExtra("categoryId", "3");
        MyApplicationActivity page = Robolectric.buildActivity(MyApplicationActivity.class, intent).setup().get();
        View options = page.findViewById(R.id.ll_activity_options);
        assertTrue(Host.waitUntil(() -> options.getVisibility() == View.VISIBLE));
        return page;
    }

    static String submitText(Activity page) {
        return ((TextView) page.findViewById(R.id.btn_application_submit)).getText().toString();
    }

    /** Home tab → the AppGallery page → its event banner: the event page as the app opens it. */
    static MyApplicationActivity fromAppGalleryBanner() {
        MainActivity main = HomeScreen.open();
        View decor = main.getWindow().getDecorView();
        assertTrue(Host.waitUntil(() -> HomeScreen.textView(decor, "AppGallery") != null));
        HomeScreen.textView(decor, "AppGallery").performClick();
        RollHeaderView banners = decor.findViewById(R.id.bannerView_hmsFragment_banner);
        // the page's banners roll: its note apps topic, then the event (tapped once it has rolled in and stopped)
        ViewPager pages = banners.getViewPager();
        // This is a one-element array, so the polling lambda can keep the last scroll between
        // polls.
        int[] lastScroll = {-1};
        assertTrue(Host.waitUntil(() -> {
            HomeScreen.frame(banners);
            // The pager is still when two polls see the same scroll and that scroll is a whole
            // number of pages. Odd items are the event: with pages 100 wide, a scroll of 300 seen
            // twice is item 3, which is the event.
            boolean still = pages.getScrollX() == lastScroll[0] && pages.getScrollX() % pages.getWidth() == 0;
            lastScroll[0] = pages.getScrollX();
            return still && pages.getCurrentItem() % 2 == 1;
        }));
        // Screens started so far are drained, so the next one is the screen the banner tap starts.
        PhotoSection.drainStarted();
        HomeScreen.tap(banners);
        Intent intent = HomeScreen.nextScreen();
        assertEquals(MyApplicationActivity.class.getName(), intent.getComponent().getClassName());
        MyApplicationActivity page = HomeScreen.start(MyApplicationActivity.class, intent);
        View options = page.findViewById(R.id.ll_activity_options);
        assertTrue(Host.waitUntil(() -> options.getVisibility() == View.VISIBLE));
        return page;
    }

    /** In the composer an event opened: the title comes filled with the event's name; the user writes a text, picks a tag and sends. */
    static Intent send(Intent compose) throws Exception {
        assertEquals(SendNormalPostActivity.class.getName(), compose.getComponent().getClassName());
        assertTrue(compose.getBooleanExtra("isAgPost", false));
        SendNormalPostActivity send = Robolectric.buildActivity(SendNormalPostActivity.class, compose).setup().get();
        assertTrue(Host.waitUntil(() -> send.findViewById(R.id.editText_sendPost_content) != null
                && send.findViewById(R.id.flowLayout_sendPost_category) != null
                && ((android.view.ViewGroup) send.findViewById(R.id.flowLayout_sendPost_category)).getChildCount() > 0));
        // The title comes filled with the event's name between # marks.
        assertEquals("#Puzzle week#", ((EditText) send.findViewById(R.id.editText_sendPost_title)).getText().toString());
        ((EditText) send.findViewById(R.id.editText_sendPost_content)).setText("My best score is 4200 points.");
        ((android.view.ViewGroup) send.findViewById(R.id.flowLayout_sendPost_category)).getChildAt(1).performClick();
        send.findViewById(R.id.navigationBar).findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(send::isFinishing));
        return shadowOf(send).getResultIntent();
    }

    @Test
    public void postingToTheEventIsStoredAsAttending() throws Exception {
        PhotoSection.signIn();
        MyApplicationActivity page = fromAppGalleryBanner();
        assertTrue(Host.texts(page).contains("Puzzle week"));
        assertEquals(page.getString(R.string.ballot_submit), submitText(page));
        // The wait lets the page settle before the screenshot.
        Host.run(500);
        Host.screenshot(page, "event-page");

        page.findViewById(R.id.btn_application_submit).performClick();
        Intent compose = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent result = send(compose);
        String postId = result.getStringExtra("postId");
        // the post is in the event's board
        assertEquals("301", PostDetailFixtures.topic(postId).get("forumId").getAsString());
        // The result is handed to the page by hand. Only then does the button turn to "view".
        shadowOf(page).receiveResult(compose, Activity.RESULT_OK, result);
        Host.run(1000);
        assertEquals(page.getString(R.string.Activity_view), submitText(page));

        // Opened again, the page offers the user's post; the event list holds the event.
        MyApplicationActivity again = openEvent("e1");
        assertEquals(page.getString(R.string.Activity_view), submitText(again));
        again.findViewById(R.id.btn_application_submit).performClick();
        Intent view = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), view.getComponent().getClassName());
        // The extras are compared as strings: the click must start the same detail page that
        // opening postId directly would.
        assertEquals(PostDetailActivity.getIntent(page, postId).getExtras().toString(), view.getExtras().toString());

        MyApplicationListActivity list = Robolectric.buildActivity(MyApplicationListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_draft_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ActivityBean, ?> adapter = (BaseQuickAdapter<ActivityBean, ?>) rows.getAdapter();
        // Exactly one event is listed: the one just attended.
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 1));
        assertEquals("Puzzle week", adapter.getData().get(0).getTitle());
        Host.run(500);
        Host.screenshot(list, "event-list");
    }

    /** Event page → menu "Events" → the list → Submit on an event the member joined: the post goes into the event's board. */
    @Test
    public void submitFromTheEventListPostsInTheEventsBoard() throws Exception {
        PhotoSection.signIn();
        // An earlier attend request for e1 is recorded, so the event list holds the event with its
        // Submit button.
        Member.earlier("forum/activity/attend", "{\"activityId\":\"e1\",\"attendState\":\"1\"}");
        MyApplicationActivity page = openEvent("e1");
        page.findViewById(R.id.nav_right_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_activities_center).performClick();
        MyApplicationListActivity list = Robolectric.buildActivity(MyApplicationListActivity.class, Host.nextStarted()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_draft_list);
        // The test waits until the first row is bound, not just counted, so its operate button can
        // be found.
        assertTrue(Host.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_application_operate).performClick();
        Intent result = send(shadowOf(list).getNextStartedActivityForResult().intent);
        assertEquals("301", PostDetailFixtures.topic(result.getStringExtra("postId")).get("forumId").getAsString());
    }

    @Test
    public void submitSignsInFirstAndAnEndedEventRefuses() {
        // No sign-in happens in this test. Submit starts the full login, and the test waits until
        // the status reports it.
        MyApplicationActivity page = openEvent("e1");
        page.findViewById(R.id.btn_application_submit).performClick();
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));

        MyApplicationActivity ended = openEvent("e2");
        ended.findViewById(R.id.btn_application_submit).performClick();
        assertEquals(ended.getString(R.string.Activity_state_toast_off), ShadowToast.getTextOfLatestToast());
        // The ended event's refusal starts no composer.
        assertNull(shadowOf(ended).getNextStartedActivityForResult());
    }
}
