/*
 * Robolectric tests of MainActivity's forum tab, run against a forum server started before each
 * test. openForumTab() taps the tab and returns the category list. grid() fetches the board grid
 * inside one category row, and cellText() reads a grid cell as either a board name or the
 * More/Hide tile. The main test checks the category order, the folding and unfolding of the
 * nine-board Phones row, and that tapping a board starts PartDetailActivity with its id and name.
 * The second test stops the server and expects the empty view.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.adapter.ForumPageAdapter;
import com.huawei.honorclub.android.bean.Category;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: the forum tab of MainActivity lists the server's boards by category; a category of more than
 * eight boards shows seven and a "More" tile that expands it (and "Hide" folds it again); a board opens
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumPageTest {
    /**
     * Started before each test and stopped after it. The server-down test stops it early, so
     * tearDown stops it a second time.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
        HwAccountManager.destroy();
    }

    /** Opens MainActivity's forum tab and returns its category list once it has been filled or emptied. */
    static RecyclerView openForumTab(MainActivity main) {
        // The one-element array lets the lambda hand the found list back. The wait requires an
        // adapter and at least one child, and the empty view counts as a child, so this returns
        // for a failed load too.
        main.findViewById(R.id.ll_activityMain_forum).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(Host.waitUntil(() -> (list[0] = main.findViewById(R.id.recyclerView_forum_page)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() > 0));
        // Lets the rows lay out after the first child appears, so grid() and cellText() see
        // settled views.
        Host.run(300);
        return list[0];
    }

    /** The board grid of the category row at that position, once it is laid out. */
    static RecyclerView grid(RecyclerView categories, int position) {
        // The row at that position may not be bound yet, so the view holder is awaited before its
        // grid is read.
        assertTrue(Host.waitUntil(() -> categories.findViewHolderForAdapterPosition(position) != null));
        return categories.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_forum_page);
    }

    private static String cellText(RecyclerView grid, int i) {
        View cell = grid.getChildAt(i);
        // Board cells and the tile share one layout. When its forum_more part is visible the cell
        // is the tile, and the tile's label is read instead of the board name.
        return cell.findViewById(R.id.forum_more).getVisibility() == View.VISIBLE
                ? ((TextView) cell.findViewById(R.id.tv_forum_part_more)).getText().toString()
                : ((TextView) cell.findViewById(R.id.tv_forum_part_name)).getText().toString();
    }

    @Test
    public void boardsByCategoryAndMoreExpandsACategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = openForumTab(main);
        Host.screenshot(main, "forum-page");
        List<String> names = new ArrayList<>();
        for (Category c : ((ForumPageAdapter) categories.getAdapter()).getData()) {
            names.add(c.getCategoryName());
        }
        assertEquals(Arrays.asList("Phones", "Community", "Apps & Games"), names);
        assertTrue(Host.texts(main).containsAll(Arrays.asList("Phones", "Community",
                "Photography", "Questions & Answers", "Announcements")));

        // Phones has nine boards: seven and the "More" tile show.
        RecyclerView phones = grid(categories, 0);
        // Nine boards give 7 cells plus the tile, 8 children in all, with the tile at index 7.
        assertEquals(8, phones.getChildCount());
        assertEquals("Phone 20 Series", cellText(phones, 0));
        assertEquals("Watches", cellText(phones, 6));
        assertEquals(main.getString(R.string.more), cellText(phones, 7));
        phones.getChildAt(7).performClick();
        Host.run(300);
        // The row is rebound after the tap, so the grid is looked up again. The expanded row shows
        // all 9 boards plus "Hide" (10 children): the ninth board is at index 8 and "Hide" at
        // index 9.
        phones = grid(categories, 0);
        assertEquals(10, phones.getChildCount());
        assertEquals("Earbuds", cellText(phones, 8));
        assertEquals("Hide", cellText(phones, 9));
        phones.getChildAt(9).performClick();
        Host.run(300);
        // Tapping "Hide" folds the row back to 7 boards and the tile.
        assertEquals(8, grid(categories, 0).getChildCount());
        // A category of eight or fewer shows them all, without a tile.
        assertEquals(3, grid(categories, 1).getChildCount());

        grid(categories, 1).getChildAt(0).performClick();
        // Host.nextStarted() hands back the intent the tap started. The board id and name travel
        // as the "forumId" and "forumName" extras.
        Intent board = Host.nextStarted();
        assertEquals(PartDetailActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("201", board.getStringExtra("forumId"));
        assertEquals("Photography", board.getStringExtra("forumName"));
    }

    @Test
    public void serverDownShowsTheEmptyView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server is stopped after MainActivity is built but before the forum tab opens, so
        // only the tab's own load runs against no server.
        server.stop();
        openForumTab(main);
        assertFalse(Host.texts(main).contains("Phones"));
        assertTrue(Host.texts(main).stream().anyMatch(t -> t.startsWith("Nothing here.")));
    }
}
