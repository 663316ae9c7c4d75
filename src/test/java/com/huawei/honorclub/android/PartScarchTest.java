/*
 * Tests search within one board: the screen is started with a "forumId" extra, and words are typed
 * into its search field. type sets the field's text and then runs 1.5 seconds of queued work; no
 * search button is pressed afterwards, so the text change alone starts the query. Results are read
 * from the adapter's data and from the tv_size count. A tap on a row opens the topic, and a tap on
 * its avatar opens the author's profile. An empty search and a search with no match each answer
 * with a toast.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.forum.activity.PartScarchActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/**
 * Job 5, search within a board (PartScarchActivity). Nothing in the app opens this screen; it is
 * started here as its code expects, with the board's id as the "forumId" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN-w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartScarchTest {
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

    private static PartScarchActivity open(String boardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartScarchActivity.class).putExtra("forumId", boardId);
        // setup() takes the activity through create, start and resume, so the search field and
        // list exist when the caller touches them.
        return Robolectric.buildActivity(PartScarchActivity.class, intent).setup().get();
    }

    /**
     * The adapter's element type is erased at runtime, so the cast to a QuestionBean adapter
     * cannot be checked.
     */
    @SuppressWarnings("unchecked")
    private static List<QuestionBean> rows(PartScarchActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_commnents);
        return ((BaseQuickAdapter<QuestionBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Takes any View, so one helper serves both the decor view for the count and a single row.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(PartScarchActivity screen, String words) {
        ((EditText) screen.findViewById(R.id.editText_search_question)).setText(words);
        // Neither test presses the search button after typing; this wait lets the text change
        // start the query.
        Host.run(1500);
    }

    @Test
    public void findsTheBoardsPostsWithTheWordsMarked() throws Exception {
        PartScarchActivity screen = open("101");
        type(screen, "phone");
        // Lowercase "phone" finds two posts in board 101; the other boards' posts are not
        // searched.
        assertTrue(Host.waitUntil(() -> rows(screen).size() == 2));
        assertEquals("( 2 )", text(screen.getWindow().getDecorView(), R.id.tv_size));
        RecyclerView list = screen.findViewById(R.id.rv_commnents);
        // Returns a view only for rows that are laid out; the fixed screen size in @Config gives
        // the rows room.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Welcome to the Phone 20 board", text(first, R.id.tv_title));
        // Marking keeps the title's own case: "Phone" is marked although "phone" was typed.
        assertEquals(List.of("Phone"), NewSearchTest.marked(((TextView) first.findViewById(R.id.tv_title)).getText()));
        assertEquals("Ava Admin", text(first, R.id.tv_name));
        // Two digits, two digits and a four-digit year, then hours and minutes; the exact values
        // depend on when the topic was made.
        assertTrue(text(first, R.id.tv_time).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        Host.screenshot(screen, "part-search");

        first.performClick();
        Intent topic = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic screen gets the row's topic id under "KEY_POST_ID".
        assertEquals(rows(screen).get(0).getTopicId(), topic.getStringExtra("KEY_POST_ID"));
        // Tapping the avatar on the same row opens the author's profile, here user 1001.
        first.findViewById(R.id.head_iv).performClick();
        Intent author = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1001", author.getStringExtra("userId"));
    }

    @Test
    public void anEmptySearchAsksForWordsAndANoMatchSaysSo() {
        PartScarchActivity screen = open("101");
        // With the field still empty, tapping search only shows the please_enter_question toast.
        screen.findViewById(R.id.imageView_searchActivity_search).performClick();
        assertEquals(screen.getString(R.string.please_enter_question), ShadowToast.getTextOfLatestToast());

        // "games" is in another board only.
        type(screen, "games");
        // The no_search_result toast marks the end of a query that found nothing, so the test
        // waits for it before checking the empty list and "( 0 )".
        assertTrue(Host.waitUntil(() -> screen.getString(R.string.no_search_result).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rows(screen).isEmpty());
        assertEquals("( 0 )", text(screen.getWindow().getDecorView(), R.id.tv_size));
    }
}
