/*
 * Tests the search screen against a local forum server, with privacy consent and network
 * permission set before any screen is built. The screen is opened either as the home tab opens it
 * (openSearch) or with a board bean under the "forumId" extra. Words are typed (type) or a hot
 * word is tapped. Each tab's result list is found by fragment type, and rows are read from the
 * adapter's data. The word marking is checked through marked, which collects the text under
 * ForegroundColorSpans. The result count is read from the tv_search_result view two levels above
 * the list, and "" stands for a hidden count.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.activity.NewSearchActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.fragment.SearchPostsFragment;
import com.huawei.honorclub.android.forum.fragment.SearchUserFragment;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;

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

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job 4: the search screen shows the server's hot words; searching posts and users lists what the
 * server finds with the words marked, page by page; an empty search asks for words; a result
 * opens its topic or its user. Opened from a board it searches that board only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSearchTest {
    /**
     * Started fresh for each test and stopped in tearDown.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Both are stored before any activity is built, so the screen starts with consent recorded
        // and network use allowed.
        PrivacyUtil.storeAgreed();
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the home tab's search button opens it. */
    private static NewSearchActivity openSearch() {
        // A new-task flag is added because the intent is built on the application context rather
        // than an activity; isQuestionSearch false selects the plain post search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isQuestionSearch", false);
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        // Gives the hot-word request time to return before the caller reads fl_hotWords.
        Host.run(1000);
        return screen;
    }

    /** The result list of a tab (0 posts, also in a board; 1 users). */
    private static RecyclerView results(NewSearchActivity screen, int tab) {
        // Only 0 means posts; any other number picks the users tab.
        Class<?> kind = tab == 0 ? SearchPostsFragment.class : SearchUserFragment.class;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                // Both result fragments use the rv_search_posts id for their list.
                return f.getView().findViewById(R.id.rv_search_posts);
            }
        }
        throw new AssertionError("no results tab " + tab);
    }

    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Scrolls first so the RecyclerView binds a holder for the position. The short run lets layout
     * finish before the holder is asked for.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.run(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The parts of a text shown in another colour. */
    static List<String> marked(CharSequence text) {
        // For each ForegroundColorSpan in the order getSpans returns them, the spanned slice of
        // text is collected. For example, "Chloe Photographer" with a span over 0..4 gives
        // ["Chlo"]. Plain, unspanned text gives an empty list.
        List<String> out = new ArrayList<>();
        if (text instanceof Spanned) {
            Spanned s = (Spanned) text;
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                out.add(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
            }
        }
        return out;
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static String resultCount(RecyclerView list) {
        // The count TextView sits beside the list, two parents up.
        TextView count = ((View) list.getParent().getParent()).findViewById(R.id.tv_search_result);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static void type(NewSearchActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.editText_search_question)).setText(words);
        // The screen reacts to the text change itself; the run lets any search it starts, or the
        // clearing of results, finish.
        Host.run(1000);
    }

    @Test
    public void hotWordsLoadAndATappedWordFindsPostsWithItMarked() throws Exception {
        NewSearchActivity screen = openSearch();
        ViewGroup hotWords = screen.findViewById(R.id.fl_hotWords);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < hotWords.getChildCount(); i++) {
            words.add(((TextView) hotWords.getChildAt(i)).getText().toString());
        }
        // The order matters: the test taps child 1 next and expects "camera".
        assertEquals(List.of("battery", "camera", "night", "update", "games"), words);
        Host.screenshot(screen, "new-search-hot-words");

        hotWords.getChildAt(1).performClick();
        assertEquals("camera", ((EditText) screen.findViewById(R.id.editText_search_question)).getText().toString());
        RecyclerView posts = results(screen, 0);
        assertTrue(Host.waitUntil(() -> !rows(posts).isEmpty()));
        // INVISIBLE rather than GONE once results show, so the layout keeps its space.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_hotWords).getVisibility());
        // The count equals the row count, so every "camera" match fits on the first page.
        assertEquals(rows(posts).size() + " results", resultCount(posts));
        for (int i = 0; i < rows(posts).size(); i++) {
            View row = row(posts, i);
            List<String> found = new ArrayList<>(marked(text(row, R.id.item_post_title)));
            found.addAll(marked(text(row, R.id.item_post_content)));
            assertFalse(found.isEmpty());
            for (String word : found) {
                // Lowercased before comparing, so "Camera" in a title counts as a correct mark.
                assertEquals("camera", word.toLowerCase());
            }
        }
        Host.screenshot(screen, "new-search-posts");

        String title = text(row(posts, 0), R.id.item_post_title).toString();
        row(posts, 0).findViewById(R.id.search_content_rl).performClick();
        Intent topic = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The id is looked up from the server by the shown title, tying the row to the topic it
        // opens.
        assertEquals(OtherUsers.topicId(title), topic.getStringExtra("KEY_POST_ID"));
    }

    @Test
    public void theUsersTabFindsPeopleWithTheNameMarked() {
        NewSearchActivity screen = openSearch();
        ((ViewGroup) screen.findViewById(R.id.tab_search)).getChildAt(1).performClick();
        type(screen, "chlo");
        RecyclerView users = results(screen, 1);
        assertTrue(Host.waitUntil(() -> rows(users).size() == 1));
        View chloe = row(users, 0);
        assertEquals("Chloe Photographer", text(chloe, R.id.item_user_username).toString());
        // Typed "chlo" marks "Chlo", so matching ignores case but the mark keeps the name's own
        // letters.
        assertEquals(List.of("Chlo"), marked(text(chloe, R.id.item_user_username)));
        assertEquals("1 result", resultCount(users));

        chloe.findViewById(R.id.search_content_rl).performClick();
        Intent profile = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("userId"));
    }

    @Test
    public void postResultsLoadPageByPage() {
        NewSearchActivity screen = openSearch();
        type(screen, "the");
        RecyclerView posts = results(screen, 0);
        assertTrue(Host.waitUntil(() -> rows(posts).size() == 10));
        // Takes the number before the first space, for example "14 results" gives 14.
        int total = Integer.parseInt(resultCount(posts).split(" ")[0]);
        assertTrue(total > 10);
        // A single scroll to the end is expected to bring every remaining result in one more page.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        assertTrue(Host.waitUntil(() -> rows(posts).size() == total));
    }

    @Test
    public void anEmptySearchAsksForWordsAndANoMatchShowsNothing() {
        NewSearchActivity screen = openSearch();
        // The box is still empty here, so the button only gives the toast and leaves the hot words
        // shown.
        screen.findViewById(R.id.imageView_searchActivity_search).performClick();
        assertEquals(screen.getString(R.string.please_enter_question), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hotWords).getVisibility());

        // Spaces only: the box is taken as cleared, and the search button sends no words, which the
        // server refuses; the list stays empty with the network error.
        type(screen, "   ");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_hotWords).getVisibility());
        screen.findViewById(R.id.imageView_searchActivity_search).performClick();
        RecyclerView posts = results(screen, 0);
        // Polled, because the toast only appears once the refused request comes back.
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rows(posts).isEmpty());

        // Words nothing holds: an empty list, no error.
        ShadowToast.reset();
        type(screen, "zebra");
        // The extra second allows for a reply that arrives after type returns.
        Host.run(1000);
        assertTrue(rows(posts).isEmpty());
        // "" means the count view is hidden, not that it reads zero.
        assertEquals("", resultCount(posts));
        assertTrue(((EmptyView) ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getEmptyView()).getTextView().getText().toString()
                .startsWith("Nothing here yet."));
        // ShadowToast.reset above makes this prove that no new network error came with the empty
        // result.
        assertNotEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromABoardItSearchesThatBoardOnly() {
        // As the board screen's search button opens it.
        RequestForumPostBean board = new RequestForumPostBean("1", null);
        // Only posts of board 101 should match; page index and size match the screen's own paging
        // of 10.
        board.setForumId("101");
        board.setPageIndex("1");
        board.setPageSize("10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class)
                .putExtra("forumId", board).putExtra("isQuestionSearch", false);
        NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        Host.run(1000);
        // A board search hides the hot words from the start.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_hotWords).getVisibility());

        type(screen, "phone");
        RecyclerView posts = results(screen, 0);
        // Exactly two titles in board 101 hold "phone", though other boards may have more.
        assertTrue(Host.waitUntil(() -> rows(posts).size() == 2));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CharSequence title = text(row(posts, i), R.id.item_post_title);
            titles.add(title.toString());
            // Only the first marked slice of each title is checked against the search word.
            assertEquals("phone", marked(title).get(0).toLowerCase());
        }
        assertTrue(titles.containsAll(List.of("Welcome to the Phone 20 board", "My first week with the phone")));
    }
}
