/*
 * Exercises SearchActivity against a local forum server, with privacy consent and network use
 * stored but no sign-in. open starts the screen with the isQuestionSearch flag, rows and titles
 * read the result list's adapter data, and type enters words and then waits past the delayed
 * search. The tests cover hot words with marked matches, question-only results, paging to the end,
 * and the empty-box and no-match cases.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SearchActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job 5, the older search screen: hot words, all posts (or questions only) found by the words
 * typed, a second later, with the words marked and page by page; a result opens its topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
public class SearchActivityTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PrivacyUtil.storeAgreed();
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the home page's search bar opens it; nothing in the app asks for question search. */
    private static SearchActivity open(boolean questions) {
        // The isQuestionSearch extra chooses between all posts and questions only; the wait after
        // setup leaves time for the first loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isQuestionSearch", questions);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Host.run(1000);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static List<QuestionBean> rows(SearchActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView_search_content);
        return ((BaseQuickAdapter<QuestionBean, ?>) list.getAdapter()).getData();
    }

    private static List<String> titles(SearchActivity screen) {
        List<String> out = new ArrayList<>();
        for (QuestionBean q : rows(screen)) {
            out.add(q.getPostTitle());
        }
        return out;
    }

    /**
     * Setting the text is enough to start a search; the 1500 wait is longer than the one-second
     * delay before results come.
     */
    private static void type(SearchActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.editText_search_question)).setText(words);
        Host.run(1500);
    }

    @Test
    public void aHotWordFindsPostsWithItMarkedAndAResultOpensItsTopic() {
        SearchActivity screen = open(false);
        ViewGroup hotWords = screen.findViewById(R.id.fl_hotWords);
        // Five hot words come back, and the third child must read "night".
        assertEquals(5, hotWords.getChildCount());
        assertEquals("night", ((TextView) hotWords.getChildAt(2)).getText().toString());

        hotWords.getChildAt(2).performClick();
        assertTrue(Host.waitUntil(() -> !rows(screen).isEmpty()));
        // Once results arrive, the hot-word block is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_hotWords).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerView_search_content);
        for (int i = 0; i < rows(screen).size(); i++) {
            // Each row is scrolled into view first because findViewHolderForAdapterPosition
            // returns null for a position with no bound view.
            list.scrollToPosition(i);
            Host.run(100);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            CharSequence shown = ((TextView) row.findViewById(R.id.textView_search_content)).getText();
            // Only rows whose shown text contains the word are checked; in those, the first marked
            // piece must be the word itself, ignoring case.
            if (shown.toString().toLowerCase().contains("night")) {
                assertEquals("night", NewSearchTest.marked(shown).get(0).toLowerCase());
            }
        }
        // One match is in a title; the battery post matches only in its body.
        assertTrue(titles(screen).contains("Help: Wi-Fi drops at night"));
        // found in the text only
        assertTrue(titles(screen).contains("Battery tips that really work"));

        list.scrollToPosition(0);
        Host.run(100);
        // Tapping the first row must start PostDetailActivity with that row's topic id under
        // KEY_POST_ID.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(rows(screen).get(0).getTopicId(), topic.getStringExtra("KEY_POST_ID"));
    }

    @Test
    public void questionSearchFindsQuestionsOnly() {
        SearchActivity all = open(false);
        type(all, "photo");
        assertTrue(Host.waitUntil(() -> titles(all).contains("Photo contest this month")));

        // The same word with the question flag must return exactly the one question, leaving out
        // the contest post found above.
        SearchActivity questions = open(true);
        type(questions, "photo");
        assertTrue(Host.waitUntil(() -> !rows(questions).isEmpty()));
        assertEquals(List.of("How do I move my photos to a new phone?"), titles(questions));
    }

    @Test
    @Config(qualifiers = "en-rIN-w411dp-h400dp")
    public void resultsLoadPageByPageToTheEnd() {
        SearchActivity screen = open(false);
        type(screen, "the");
        // The first page holds 10 results; scrolling to the last row must bring in more.
        assertTrue(Host.waitUntil(() -> rows(screen).size() == 10));
        RecyclerView list = screen.findViewById(R.id.recyclerView_search_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> rows(screen).size() > 10));
        int all = rows(screen).size();
        // A second scroll to the end, once all results are in, loads nothing more, and the
        // end-of-list text shows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.run(1500);
        assertEquals(all, rows(screen).size());
        assertTrue(Host.texts(screen).contains(screen.getString(R.string.widget_load_more_end)));
    }

    @Test
    public void anEmptySearchAsksForWordsAndANoMatchSaysSo() {
        SearchActivity screen = open(false);
        // Tapping search with an empty box only shows the please-enter toast.
        screen.findViewById(R.id.imageView_searchActivity_search).performClick();
        assertEquals(screen.getString(R.string.please_enter_question), ShadowToast.getTextOfLatestToast());

        // A word with no match leaves the list empty and shows the not-found text.
        type(screen, "zebra");
        assertTrue(rows(screen).isEmpty());
        assertTrue(Host.texts(screen).contains(screen.getString(R.string.empty_view_not_found_needed)));

        // Clearing the box brings the hot words back.
        screen.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hotWords).getVisibility());
        assertFalse(Host.texts(screen).contains(screen.getString(R.string.empty_view_not_found_needed)));
    }
}
