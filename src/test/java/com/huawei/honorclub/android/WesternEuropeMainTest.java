/*
 * Checks that the en-rGB locale gives the main screen its Western Europe form, against a local
 * ForumServer and with the HomeScreen helper. setUp records the agreement as already given before
 * any screen opens. tearDown closes the HomeScreen screens before the server stops. The single
 * test walks the main screen: the third tab's label and its store fragment, the snapshot page
 * inside the home tab's pager, and the options on the screen the add button starts.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.honorclub.android.forum.activity.IssueActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.CameraPostFragment;
import com.huawei.honorclub.android.forum.fragment.StoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import forumserver.ForumServer;

/**
 * The Western Europe sites: the main screen's third tab is the store, the snapshots move into a page
 * of the home tab, and "+" offers no snapshot post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rGB")
public class WesternEuropeMainTest {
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

    @Test
    public void storeTabSnapshotPageAndNoSnapshotPost() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        // textView_homePage_photo is the third tab's label; here it must read the store string.
        assertEquals(main.getString(R.string.main_store), ((TextView) main.findViewById(R.id.textView_homePage_photo)).getText().toString());
        // the home tab's pager has the snapshot page after home
        TextView snapshots = HomeScreen.textView(main.findViewById(R.id.tab_title_layout), main.getString(R.string.snapshot));
        assertNotNull(snapshots);
        boolean snapshotPage = false;
        for (Fragment f : HomeScreen.pages(main)) {
            // The |= keeps the result across pages, so one matching fragment is enough; the null
            // check skips pages created without arguments, and the flag must be the string "1".
            snapshotPage |= f instanceof CameraPostFragment && f.getArguments() != null
                    && "1".equals(f.getArguments().getString("isWesterEurope"));
        }
        assertTrue(snapshotPage);

        main.findViewById(R.id.ll_activityMain_photo).performClick();
        // Gives the tap time to take effect before the store fragment is looked up by its tag.
        Host.run(1500);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("store") instanceof StoreFragment);
        // Being added is not enough; the store fragment must also be visible.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("store").isVisible());

        main.findViewById(R.id.ll_activityMain_add).performClick();
        // The add button must start IssueActivity, which is then built from that same intent.
        Intent plus = HomeScreen.nextScreen();
        assertEquals(IssueActivity.class.getName(), plus.getComponent().getClassName());
        IssueActivity issue = HomeScreen.start(IssueActivity.class, plus);
        // The snapshot post option must be gone while the question option stays.
        assertEquals(View.GONE, issue.findViewById(R.id.ll_issue_photo).getVisibility());
        assertEquals(View.VISIBLE, issue.findViewById(R.id.ll_issue_question).getVisibility());
    }
}
