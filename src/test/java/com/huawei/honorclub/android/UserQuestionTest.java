/*
 * Checks a member's question list screen against a local ForumServer, with Member.DEV signed in
 * before each test. One test reads another member's single question and single answered question,
 * switching between them with the two tab text views. The other seeds DEV's own questions through
 * Member.earlier and scrolls the list to pull pages until the end footer shows. Rows are read as
 * SimplePostBean titles straight from the adapter data, while Host.texts reads the text shown on
 * screen.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.forum.activity.UserQuestionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: a member's questions (center/getTargetUserPost, selectType 2) and the questions they
 * answered (center/getHeQuestionInfo) in UserQuestionActivity, page by page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class UserQuestionTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Member.signIn(Member.DEV);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The screen takes only the member id from the intent; setup() runs it through resume, so its
     * first page can be awaited right after.
     */
    private static UserQuestionActivity open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserQuestionActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(UserQuestionActivity.class, intent).setup().get();
    }

    @Test
    public void questionsAndAnswersOfAMember() {
        UserQuestionActivity screen = open(Member.CHLOE);
        RecyclerView list = screen.findViewById(R.id.recyclerView_activityMyQuestion_content);
        assertTrue(Host.waitUntil(() -> titles(list).size() == 1));
        assertEquals("Which gallery app do you use?", titles(list).get(0));
        // The second text shown in the list must be a time: four-digit year, month and day joined
        // by dashes, then hours and minutes.
        assertTrue(Host.texts(list).get(1).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        screen.findViewById(R.id.textView_myQuestionActivity_answer).performClick();
        assertTrue(Host.waitUntil(() -> titles(list).contains("How do I move my photos to a new phone?")));
        // Switching tabs replaces the rows rather than adding to them, so only the answered
        // question is left.
        assertEquals(1, titles(list).size());
        // Back on the questions tab, its rows come back.
        screen.findViewById(R.id.textView_myQuestionActivity_question).performClick();
        // Read without waiting, so the question rows must be back as soon as the click returns.
        assertEquals("Which gallery app do you use?", titles(list).get(0));
    }

    @Test
    public void questionsArePagedToTheEnd() throws Exception {
        // Eleven questions posted by DEV beforehand (topicType 5 in forum 202) make more than one
        // page.
        for (int i = 1; i <= 11; i++) {
            Member.earlier("forum/topic/createtopic", "{\"forumId\":\"202\",\"topicType\":\"5\",\"topicTitle\":\"Question " + i
                    + "\",\"topicText\":\"<p>Why " + i + "?</p>\"}");
        }
        RecyclerView list = open(Member.DEV).findViewById(R.id.recyclerView_activityMyQuestion_content);
        // The first page holds 10 rows.
        assertTrue(Host.waitUntil(() -> titles(list).size() == 10));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // getItemCount also counts the load-more footer, so this scrolls to the footer, and
        // showing it asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // 12 is the first page's 10 plus 2 more, so the server holds one question of DEV's beyond
        // the 11 made here.
        assertTrue(Host.waitUntil(() -> titles(list).size() == 12));
        list.scrollToPosition(adapter.getItemCount() - 1);
        // A second scroll to the footer, with time to run, must bring no more rows and leave the
        // end text in the footer.
        Host.run(1500);
        assertEquals(12, titles(list).size());
        assertTrue(Host.texts(list).contains(RuntimeEnvironment.getApplication().getString(R.string.widget_load_more_end)));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Every row must be a SimplePostBean, or the cast fails.
            out.add(((SimplePostBean) o).getTitle());
        }
        return out;
    }
}
