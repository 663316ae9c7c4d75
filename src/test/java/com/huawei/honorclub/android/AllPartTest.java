/*
 * Checks the screen that lists boards by column, opened the way an in-app jump opens it.
 * openByAppJump builds a main screen, drains the intents it started by itself, hands AppJump a
 * bean with the given app type and column, and passes the next started intent to open. open checks
 * the target class and then runs the host for two seconds. The rows and selectedColumn helpers
 * read only the laid-out children of the column and board lists. Consent and network permission
 * are stored before each test, and the server is stopped and the account cleared after each test.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.forum.activity.AllPartActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.modulebase.bean.AppJumpBean;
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
 * Job: AllPartActivity lists every board by column and opens one. AppJump opens it for a jump bean
 * of app type C, D or E; no screen hands AppJump such a bean today (news beans turn every in-app
 * jump into a topic, banners take the other overload), so the tests give AppJump one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllPartTest {
    /**
     * Each test gets a new server in setUp, and only withoutTheServerItSaysSo stops it early.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Consent, its version and the network permission are stored before any screen is built,
        // so every screen started later in the test finds them already set.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() {
        server.stop();
        // The account is cleared so that no sign-in carries into the next test in the same JVM.
        HwAccountManager.destroy();
    }

    private static AllPartActivity open(Intent intent) {
        // This fails fast if the jump opened some other screen, before any activity is built from
        // the intent.
        assertEquals(AllPartActivity.class.getName(), intent.getComponent().getClassName());
        AllPartActivity all = Robolectric.buildActivity(AllPartActivity.class, intent).setup().get();
        // Two seconds of run time lets the column and board lists load from the server before
        // callers read them.
        Host.run(2000);
        return all;
    }

    private static List<String> rows(AllPartActivity all, int listId, int textId) {
        RecyclerView list = all.findViewById(listId);
        List<String> out = new ArrayList<>();
        // getChildCount covers only the attached row views, so rows scrolled off screen are
        // missed. Children without the text view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private static String selectedColumn(AllPartActivity all) {
        RecyclerView list = all.findViewById(R.id.recyclerView_allPart_lanmu);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.textView_allPart_lanmu);
            // The selected column is recognised only by its text colour, opaque #333333. If no row
            // has that colour, the method returns null.
            if (text.getCurrentTextColor() == Color.parseColor("#FF333333")) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /** What AppJump opens for a jump bean of app type E ("columnId" = like) or D (no column). */
    private static AllPartActivity openByAppJump(String appType, String column) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(500);
        // The start queue is drained until it is empty, so the intent read after the jump is the
        // one AppJump started.
        while (Host.nextStarted() != null) {
            // what the main screen opens by itself is not followed here
        }
        AppJumpBean bean = new AppJumpBean();
        bean.setUrlType("2");
        bean.setAppType(appType);
        bean.setLike(column);
        AppJump.jumpTo(main, bean);
        // AppJump starts its intent from main, and nextStarted picks it up for open.
        return open(Host.nextStarted());
    }

    @Test
    public void listsBoardsByColumnAndOpensOne() throws Exception {
        // With column "2" given, Community is the column expected to come up selected.
        AllPartActivity all = openByAppJump("E", "2");
        Host.screenshot(all, "all-part");

        assertEquals(Arrays.asList("Phones", "Community", "Apps & Games"), rows(all, R.id.recyclerView_allPart_lanmu, R.id.textView_allPart_lanmu));
        assertEquals("Community", selectedColumn(all));
        assertEquals(Arrays.asList("Photography", "Questions & Answers", "Announcements"),
                rows(all, R.id.recyclerView_allPart_part, R.id.textView_part_title));
        // The post counts are compared as rendered strings, so the wording is part of the check.
        assertEquals(Arrays.asList("14 new posts", "2 new posts", "2 new posts"),
                rows(all, R.id.recyclerView_allPart_part, R.id.textView_part_num));

        ((RecyclerView) all.findViewById(R.id.recyclerView_allPart_lanmu)).getChildAt(2).performClick();
        // Child 2 is the third column, Apps & Games. A second of run time lets its boards load
        // before the lists are read again.
        Host.run(1000);
        assertEquals("Apps & Games", selectedColumn(all));
        assertEquals(Arrays.asList("Game Corner", "AppGallery"), rows(all, R.id.recyclerView_allPart_part, R.id.textView_part_title));

        ((RecyclerView) all.findViewById(R.id.recyclerView_allPart_part)).getChildAt(0).performClick();
        // Tapping the first board starts the board screen, with that board's id and name passed as
        // string extras.
        Intent board = Host.nextStarted();
        assertEquals(PartDetailActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("301", board.getStringExtra("forumId"));
        assertEquals("Game Corner", board.getStringExtra("forumName"));
    }

    @Test
    public void withoutAColumnTheFirstIsChosenAndTheBannerLeadsToItsBoard() {
        // Type D gives no column, so the screen selects the first one, Phones.
        AllPartActivity all = openByAppJump("D", null);
        assertEquals("Phones", selectedColumn(all));
        List<String> phones = rows(all, R.id.recyclerView_allPart_part, R.id.textView_part_title);
        // Only the first two boards are compared, so further boards in the list do not affect the
        // result.
        assertEquals(Arrays.asList("Phone 20 Series", "View Series"), phones.subList(0, 2));

        // The banner pages take a tap as a touch down and up in place.
        View page = ((ViewPager) all.findViewById(R.id.bannerView_allPart).findViewById(R.id.vp)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later at the same point (5, 5).
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent board = Host.nextStarted();
        assertEquals(PartDetailActivity.class.getName(), board.getComponent().getClassName());
        // The first banner page leads to board 201.
        assertEquals("201", board.getStringExtra("forumId"));
    }

    @Test
    public void withoutTheServerItSaysSo() {
        // The server is stopped before the screen opens, so its requests fail and a text starting
        // with the busy message is expected.
        server.stop();
        AllPartActivity all = openByAppJump("D", null);
        assertTrue(Host.texts(all).stream().anyMatch(t -> t.startsWith("The server is busy.")));
    }
}
