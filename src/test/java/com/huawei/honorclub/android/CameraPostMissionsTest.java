/*
 * Hosts the missions fragment in MainActivity's content frame and drives it against the test
 * server. It waits until the contest list and the tag grid in the list's header both hold three
 * items, then checks the tag names and each contest's title and status. It then taps one contest
 * and one tag and inspects the intents those taps start. The fragment is added with commitNow so
 * that its view can be read straight away, and the tag grid is reached through the contest
 * adapter's header layout. setUp starts the server and tearDown stops it and destroys the account
 * manager.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.android.forum.activity.ActivityDetailActivity;
import com.huawei.honorclub.android.forum.activity.CameraPostClassifyActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.CameraPostMissionsFragment;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/**
 * Job: the missions page lists the photo tags (forum/getForumAssortment) over the photo contests
 * (forum/getActivityPost); a contest opens its detail, a tag its photos. Nothing in the app opens
 * this page (CameraPostMissionsFragment has no caller), so the test puts it in MainActivity's
 * content frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPostMissionsTest {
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

    @Test
    @SuppressWarnings("unchecked")
    public void missionsListTagsAndContests() throws Exception {
        // CameraPostClassifyActivity asks for a signed-in user.
        PhotoSection.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CameraPostMissionsFragment missions = CameraPostMissionsFragment.newInstance();
        // commitNow runs the transaction at once, so getView on the next line already returns the
        // fragment's inflated view; a plain commit would leave it null here.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_activityMain_content, missions).commitNow();
        RecyclerView list = missions.getView().findViewById(R.id.recyclerview);
        BaseQuickAdapter<CameraPostBean, ?> contests = (BaseQuickAdapter<CameraPostBean, ?>) list.getAdapter();
        // The tag grid is not a row of the contest list but lives in its header view, so it is
        // looked up there.
        RecyclerView tagGrid = (RecyclerView) contests.getHeaderLayout().findViewById(R.id.recyclerView_type);
        BaseQuickAdapter<AssortmentBean, ?> tags = (BaseQuickAdapter<AssortmentBean, ?>) tagGrid.getAdapter();
        // Both loads must have finished, because the texts and the taps below read items from both
        // adapters.
        assertTrue(Host.waitUntil(() -> contests.getData().size() == 3 && tags.getData().size() == 3));
        Host.run(500);
        Host.screenshot(main, "missions");

        List<String> texts = Host.texts(main);
        assertTrue(texts.containsAll(List.of("Landscape", "Portrait", "Night")));
        assertTrue(texts.contains(contests.getData().get(0).getTitle()));
        List<String> states = new ArrayList<>();
        for (CameraPostBean contest : contests.getData()) {
            // Each contest becomes a "title=status" string so that the check below holds whatever
            // order the server returns them in.
            states.add(contest.getTitle() + "=" + contest.getStatus());
        }
        assertTrue(states.containsAll(List.of("Blue hour=2", "Rainy streets=3", "Festival colours=1")));

        // A contest opens its detail with its state; a tag opens its photos.
        int ended = -1;
        // Searches by title instead of taking a fixed index, since the contest order is not
        // assumed.
        for (int i = 0; i < contests.getData().size(); i++) {
            if ("Rainy streets".equals(contests.getData().get(i).getTitle())) {
                ended = i;
            }
        }
        // Adapter positions count the header rows first, so the data index is shifted by the
        // header count: with one header and "Rainy streets" at data index 1, the row tapped is
        // position 2.
        list.findViewHolderForAdapterPosition(ended + contests.getHeaderLayoutCount()).itemView.performClick();
        Intent detail = Host.nextStarted();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped contest's topic id, taken from the same data item,
        // so the test does not hard-code it.
        assertEquals(contests.getData().get(ended).getTopicId(), detail.getStringExtra("KEY_POST_ID"));
        assertEquals("3", detail.getStringExtra(""));

        // Position 1 of the tag grid has no header offset; the title check below confirms that
        // this row is "Portrait".
        tagGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent byTag = Host.nextStarted();
        assertEquals(CameraPostClassifyActivity.class.getName(), byTag.getComponent().getClassName());
        assertEquals(tags.getData().get(1).getTagsId(), byTag.getStringExtra(CameraPostClassifyActivity.KEY_TAG_ID));
        assertEquals("Portrait", byTag.getStringExtra(CameraPostClassifyActivity.KEY_TITLE));
        // getIntExtra falls back to 0 when the extra is absent, so this also checks that the type
        // extra was actually set.
        assertEquals(CameraPostClassifyActivity.TYPE_CLASSIFY, byTag.getIntExtra(CameraPostClassifyActivity.KEY_TYPE, 0));
    }
}
