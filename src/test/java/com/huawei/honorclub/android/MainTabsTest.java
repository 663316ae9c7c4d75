/*
 * Follows the app's start from AdviceActivity to MainActivity and checks that exactly one content
 * fragment is visible as the bottom tabs are tapped. shown scans the fragment manager for
 * fragments in the content container that are not hidden, and tab clicks a tab button and returns
 * what is then visible. The test checks each tab's fragment type, its content and the selected
 * label colour. It then goes back home and confirms that the home fragment is the one tagged
 * "home" and that all four tagged tab fragments still exist.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.CameraPostFragment;
import com.huawei.honorclub.android.forum.fragment.ForumPageFragment;
import com.huawei.honorclub.android.forum.fragment.PersonalFragment;
import com.huawei.honorclub.android.forum.fragment.RecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import forumserver.ForumServer;

/** Job: after the start path the main screen opens on the home tab and switches between its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class MainTabsTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        HomeScreen.agreedEarlier();
    }

    @After
    public void tearDown() {
        HomeScreen.closeAll();
        server.stop();
    }

    /**
     * Returns the single visible fragment in the main content container, or null if every one is
     * hidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_activityMain_content && !f.isHidden()) {
                // Fails as soon as a second visible fragment is found in the container.
                assertTrue("one tab at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * Clicks a tab button, runs 1500 ms, then returns the visible fragment so that callers can
     * check its type straight away.
     */
    private static Fragment tab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        Host.run(1500);
        return shown(main);
    }

    @Test
    public void opensOnHomeAndSwitchesTabs() {
        // The screen after the splash ad (none here) is the main screen.
        HomeScreen.start(AdviceActivity.class, null);
        Host.run(500);
        // AdviceActivity starts the main screen itself; that intent is reused to build
        // MainActivity the way the app would.
        Intent next = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = HomeScreen.start(MainActivity.class, next);
        assertTrue(HomeScreen.feedLoaded(main));
        assertTrue(shown(main) instanceof RecommendFragment);
        assertTrue(Host.texts(main).contains(main.getString(R.string.Activity_hot_posts)));
        TextView homeLabel = main.findViewById(R.id.textView_homePage_recommend);
        // The selected tab label uses mainTextColor; the other label checks compare against this
        // value.
        int selected = main.getResources().getColor(R.color.mainTextColor);
        assertEquals(selected, homeLabel.getCurrentTextColor());

        assertTrue(tab(main, R.id.ll_activityMain_forum) instanceof ForumPageFragment);
        assertTrue(Host.waitUntil(() -> Host.texts(main).contains("Phone 20 Series")));
        assertEquals(selected, ((TextView) main.findViewById(R.id.textView_homePage_forum)).getCurrentTextColor());
        // Selecting the forum tab also takes the selected colour away from the home label.
        assertFalse(homeLabel.getCurrentTextColor() == selected);

        assertTrue(tab(main, R.id.ll_activityMain_photo) instanceof CameraPostFragment);
        assertEquals(main.getString(R.string.snapshot), ((TextView) main.findViewById(R.id.textView_homePage_photo)).getText().toString());

        assertTrue(tab(main, R.id.ll_activityMain_me) instanceof PersonalFragment);
        // No account is signed in for this test, so the me tab shows its sign-in prompt.
        assertTrue(Host.texts(main).contains("Tap to sign in"));

        Fragment home = tab(main, R.id.ll_activityMain_recommend);
        assertTrue(home instanceof RecommendFragment);
        // Fragment equality is identity, so this proves the home tab reuses the fragment
        // registered under the tag "home".
        assertEquals(main.getSupportFragmentManager().findFragmentByTag("home"), home);
        assertEquals(selected, homeLabel.getCurrentTextColor());
        // each tab was made once and is kept
        FragmentManager fm = main.getSupportFragmentManager();
        // Each tag is passed as the failure message, so a failure names the missing tab.
        for (String tag : new String[]{"home", "forum", "photo", "me"}) {
            assertTrue(tag, fm.findFragmentByTag(tag) != null);
        }
    }
}
