package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/** Job: a topic or a comment is reported through ReportActivity; the server keeps the report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {
    private ForumServer server;
    private String topicId;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        PostDetailFixtures.agreed();
        PostDetailFixtures.signInAs("cloud-1004");
        topicId = PostDetailFixtures.topicId("Battery tips that really work");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ReportActivity openReport(Intent intent) {
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        Host.run(200);
        return report;
    }

    private static void submit(ReportActivity report, String reason) {
        ((EditText) report.findViewById(R.id.rl_report_select_edit)).setText(reason);
        report.findViewById(R.id.report_btn).performClick();
    }

    @Test
    public void reportingTheTopicIsStoredOnceAndNeedsAReason() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        screen.findViewById(R.id.iv_option_navigationBar).performClick();
        PostDetailFixtures.popup().findViewById(R.id.ll_report).performClick();
        ReportActivity report = openReport(Host.nextStarted());

        // The kind of report is picked from the list.
        report.findViewById(R.id.rl_report_select).performClick();
        ListView kinds = PostDetailFixtures.popup().findViewById(R.id.listview);
        kinds.performItemClick(null, 2, 2);
        assertEquals("Abuse or harassment", ((TextView) report.findViewById(R.id.report_select_tv)).getText().toString());
        Host.screenshot(report, "report");

        submit(report, "  ");
        Host.run(200);
        assertEquals(report.getString(R.string.submit_report_reason_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        submit(report, "Copied from another site.");
        assertTrue(Host.waitUntil(report::isFinishing));
        assertEquals(report.getString(R.string.submit_report_success), ShadowToast.getTextOfLatestToast());

        // The server has it: the same report again is refused as a repeat.
        screen.findViewById(R.id.iv_option_navigationBar).performClick();
        PostDetailFixtures.popup().findViewById(R.id.ll_report).performClick();
        ReportActivity again = openReport(Host.nextStarted());
        submit(again, "Still copied.");
        assertTrue(Host.waitUntil(() -> again.getString(R.string.submit_report_repeat).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void reportingACommentNamesItsAuthor() throws Exception {
        PostDetailActivity screen = PostDetailFixtures.open(topicId);
        // Chloe's comment #1.
        PostDetailFixtures.row(screen, 0, R.id.iv_nav_other).performClick();
        View menu = PostDetailFixtures.popup();
        menu.findViewById(R.id.tv_report).performClick();
        Intent intent = Host.nextStarted();
        RequestReportBean about = intent.getParcelableExtra("reportType");
        assertEquals("1003", about.getReportUserId());
        assertEquals(topicId, about.getTopicId());
        assertEquals(PostDetailFixtures.comments(topicId).getAsJsonArray("posts").get(0).getAsJsonObject().get("postId").getAsString(),
                about.getPostId());
        ReportActivity report = openReport(intent);
        submit(report, "Off topic.");
        assertTrue(Host.waitUntil(report::isFinishing));
        assertEquals(report.getString(R.string.submit_report_success), ShadowToast.getTextOfLatestToast());
    }
}
