package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.CameraPostClassifyActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import forumserver.ForumServer;

/**
 * Job: photos by user or by tag open in CameraPostClassifyActivity. By user: "My snapshots" on the
 * me tab lists the signed-in user's photo posts, paged; none shows the no-data view. By tag (from the
 * missions page): the screen opens with the tag's name, and its presenter sends no request for that
 * type, so no photos load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPostClassifyTest {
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

    /** The me tab's "My snapshots", followed to the screen it opens. */
    private static CameraPostClassifyActivity openMySnapshots() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_activityMain_me).performClick();
        // The me tab knows the user once it has their info from the server.
        assertTrue(Host.waitUntil(() -> Host.texts(main).contains(main.getString(R.string.my_snapShots))));
        Host.run(1000);
        PhotoSection.drainStarted();
        Member.tap(main.findViewById(R.id.ll_MySnapShots));
        Intent intent = Host.nextStarted();
        assertEquals(CameraPostClassifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CameraPostClassifyActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<TopicBean, ?> adapter(CameraPostClassifyActivity screen) {
        return (BaseQuickAdapter<TopicBean, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void mySnapshotsListTheUsersPhotoPosts() throws Exception {
        // The device's account is the photographer Chloe's (cloud-1003 on the server).
        RuntimeEnvironment.getApplication().getSharedPreferences("cloudservice_local_account", 0).edit()
                .putString("userId", "cloud-1003").putString("loginUserName", "Chloe")
                .putString("deviceId", "6d1f0c2a9b8e7d34").putString("serviceCountryCode", "IN").putInt("siteId", 1)
                .commit();
        PhotoSection.signIn();
        CameraPostClassifyActivity screen = openMySnapshots();
        BaseQuickAdapter<TopicBean, ?> adapter = adapter(screen);
        assertTrue(Host.waitUntil(() -> adapter.getData().size() == 5));
        List<String> texts = Host.texts(screen);
        assertTrue(texts.contains(screen.getString(R.string.my_snapShots)));
        for (TopicBean photo : adapter.getData()) {
            assertEquals(HwAccountManager.getInstance().getUserId(), photo.getCreateUser().getUserId());
            assertEquals("17", photo.getTopicType());
        }
        Host.run(500);
        Host.screenshot(screen, "my-snapshots");

        // The next page is empty: paging ends and the list stays as it was.
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        PhotoSection.scrollToEnd(list);
        assertTrue(Host.waitUntil(() -> list.getAdapter().getItemCount() == 5));
    }

    @Test
    public void noSnapshotsShowTheNoDataView() {
        PhotoSection.signIn();
        CameraPostClassifyActivity screen = openMySnapshots();
        assertTrue(Host.waitUntil(() -> Host.texts(screen).stream().anyMatch(t -> t.startsWith("Nothing here."))));
        assertTrue(adapter(screen).getData().isEmpty());
    }

    @Test
    public void byTagOpensWithTheTagsNameAndLoadsNothing() {
        PhotoSection.signIn();
        CameraPostClassifyActivity screen = Robolectric.buildActivity(CameraPostClassifyActivity.class,
                CameraPostClassifyActivity.getIntent(RuntimeEnvironment.getApplication(), "2012", "Portrait")).setup().get();
        Host.run(2000);
        assertTrue(Host.texts(screen).contains("Portrait"));
        assertTrue(adapter(screen).getData().isEmpty());
    }
}
