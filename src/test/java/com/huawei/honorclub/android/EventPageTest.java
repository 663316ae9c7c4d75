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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.ActivityBean;
import com.huawei.honorclub.android.forum.activity.MyApplicationActivity;
import com.huawei.honorclub.android.forum.activity.MyApplicationListActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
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
 * Job: an event's page shows its details from the server; posting to it opens the composer, and the
 * post sent there is stored as the user's attendance, which the page and the event list show again.
 * Then: submitting signed out signs in first, and an ended event refuses a first post.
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
        server.stop();
        HwAccountManager.destroy();
    }

    /** The event page as a board's event banner opens it (HmsFragment). */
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

    @Test
    public void postingToTheEventIsStoredAsAttending() throws Exception {
        PhotoSection.signIn();
        MyApplicationActivity page = openEvent("e1");
        assertTrue(Host.texts(page).contains("Puzzle week"));
        assertEquals(page.getString(R.string.ballot_submit), submitText(page));
        Host.run(500);
        Host.screenshot(page, "event-page");

        page.findViewById(R.id.btn_application_submit).performClick();
        Intent compose = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SendNormalPostActivity.class.getName(), compose.getComponent().getClassName());
        assertTrue(compose.getBooleanExtra("isAgPost", false));

        // The composer: the title comes filled with the event's name; the user writes a text and a tag.
        SendNormalPostActivity send = Robolectric.buildActivity(SendNormalPostActivity.class, compose).setup().get();
        assertTrue(Host.waitUntil(() -> send.findViewById(R.id.editText_sendPost_content) != null
                && send.findViewById(R.id.flowLayout_sendPost_category) != null
                && ((android.view.ViewGroup) send.findViewById(R.id.flowLayout_sendPost_category)).getChildCount() > 0));
        assertEquals("#Puzzle week#", ((EditText) send.findViewById(R.id.editText_sendPost_title)).getText().toString());
        ((EditText) send.findViewById(R.id.editText_sendPost_content)).setText("My best score is 4200 points.");
        ((android.view.ViewGroup) send.findViewById(R.id.flowLayout_sendPost_category)).getChildAt(1).performClick();
        send.findViewById(R.id.navigationBar).findViewById(R.id.nav_right_view).performClick();
        assertTrue(Host.waitUntil(send::isFinishing));
        Intent result = shadowOf(send).getResultIntent();
        String postId = result.getStringExtra("postId");
        shadowOf(page).receiveResult(compose, Activity.RESULT_OK, result);
        Host.run(1000);
        assertEquals(page.getString(R.string.Activity_view), submitText(page));

        // Opened again, the page offers the user's post; the event list holds the event.
        MyApplicationActivity again = openEvent("e1");
        assertEquals(page.getString(R.string.Activity_view), submitText(again));
        again.findViewById(R.id.btn_application_submit).performClick();
        Intent view = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(PostDetailActivity.getIntent(page, postId).getExtras().toString(), view.getExtras().toString());

        MyApplicationListActivity list = Robolectric.buildActivity(MyApplicationListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_draft_list);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ActivityBean, ?> adapter = (BaseQuickAdapter<ActivityBean, ?>) rows.getAdapter();
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 1));
        assertEquals("Puzzle week", adapter.getData().get(0).getTitle());
        Host.run(500);
        Host.screenshot(list, "event-list");
    }

    @Test
    public void submitSignsInFirstAndAnEndedEventRefuses() {
        MyApplicationActivity page = openEvent("e1");
        page.findViewById(R.id.btn_application_submit).performClick();
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));

        MyApplicationActivity ended = openEvent("e2");
        ended.findViewById(R.id.btn_application_submit).performClick();
        assertEquals(ended.getString(R.string.Activity_state_toast_off), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ended).getNextStartedActivityForResult());
    }
}
