package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import forumserver.ForumServer;

/**
 * Jobs: the photo tab lists popular and latest photo posts, paged, with pull to refresh; a like's
 * count comes back from the server; a photographer's avatar opens their profile (where following
 * is: the popular list itself never shows the super-user strip whose follow button the code has).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTabTest {
    /**
     * The server-down test replaces this field, so tearDown always stops the server started last.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        server.stop();
        // The account manager is static; destroying it keeps the next test from starting signed
        // in.
        HwAccountManager.destroy();
    }

    @SuppressWarnings("unchecked")
    private static List<TopicBean> rows(RecyclerView list) {
        // The cast is unchecked; a row of another type would only fail when an element is read as
        // TopicBean.
        return (List<TopicBean>) PhotoSection.adapter(list).getData();
    }

    @Test
    public void popularAndLatestArePagedAndPullingRefreshes() throws Exception {
        // The settings switch that lets lists load pictures on mobile data is on.
        SPUtil.put("allowLoadImage", true);
        // Both are set before the tab opens, because the lists start loading as soon as it does.
        LoadImageTools.allowLoadImage = true;
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        RecyclerView popular = PhotoSection.list(PhotoSection.page(main, 0));
        RecyclerView latest = PhotoSection.list(PhotoSection.page(main, 1));
        // 14 photo posts and contests on the server: 10 to a page.
        PhotoSection.waitForRows(popular, 10);
        // Both pages load on their own, so each one is waited for.
        PhotoSection.waitForRows(latest, 10);
        assertTrue(Host.texts(main).contains("Chloe Photographer"));
        // Latest is newest first; popular leads with the most viewed of the equally liked.
        assertEquals("Sunset over the bay", rows(latest).get(0).getSubject());
        assertEquals("City at night", rows(popular).get(0).getSubject());
        Host.run(1000);
        Host.screenshot(main, "photo-tab-popular");

        PhotoSection.scrollToEnd(popular);
        // 14 is 10 from the first page plus 4 from the second.
        PhotoSection.waitForRows(popular, 14);
        // The empty third page ends paging: the code turns load-more off, so the footer goes.
        PhotoSection.scrollToEnd(popular);
        // getItemCount also counts the footer row, so 14, equal to the data, means the footer has
        // gone.
        assertTrue(Host.waitUntil(() -> popular.getAdapter().getItemCount() == 14));

        // Pulling down reloads from the first page.
        popular.scrollToPosition(0);
        // The pull is made with the list back at its top, the only place a pull down refreshes
        // from.
        Host.run(300);
        PhotoSection.pullDown(PhotoSection.page(main, 0).getView().findViewById(R.id.swipeRefreshLayout_my_likes));
        // Back to 10 rows shows the list was replaced by page one, not added to.
        PhotoSection.waitForRows(popular, 10);
    }

    @Test
    public void likeCountComesFromTheServerAndStays() {
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        Fragment page = PhotoSection.page(main, 0);
        RecyclerView popular = PhotoSection.list(page);
        PhotoSection.waitForRows(popular, 10);
        TopicBean first = rows(popular).get(0);
        TextView likes = (TextView) PhotoSection.adapter(popular).getViewByPosition(0, R.id.likes);
        View like = PhotoSection.adapter(popular).getViewByPosition(0, R.id.iv_likes);
        // 2 is the first popular post's count before this user likes it.
        assertEquals("2", likes.getText().toString());

        like.performClick();
        // The text is waited on, since the new count only shows once the server answers.
        assertTrue(Host.waitUntil(() -> "3".equals(likes.getText().toString())));
        assertTrue(like.isSelected());

        // Latest, refreshed, shows the server's count and this user's like on the same post.
        Fragment latestPage = PhotoSection.page(main, 1);
        RecyclerView latest = PhotoSection.list(latestPage);
        // Latest still holds its first load from before the like, so it is pulled to refresh.
        PhotoSection.pullDown(latestPage.getView().findViewById(R.id.swipeRefreshLayout_my_likes));
        assertTrue(Host.waitUntil(() -> {
            for (TopicBean t : rows(latest)) {
                if (t.getTopicId().equals(first.getTopicId())) {
                    // The vote count is a String here, so it is compared as text.
                    return "3".equals(t.getTotalVotes()) && t.isVote();
                }
            }
            // This is also false while the post is missing from the refreshed page, so waitUntil
            // keeps trying until it times out.
            return false;
        }));

        // Tapping again takes the like back.
        like.performClick();
        assertTrue(Host.waitUntil(() -> "2".equals(likes.getText().toString())));
        assertFalse(like.isSelected());
    }

    @Test
    public void avatarOpensThePhotographersProfile() {
        PhotoSection.signIn();
        MainActivity main = PhotoSection.openPhotoTab();
        RecyclerView popular = PhotoSection.list(PhotoSection.page(main, 0));
        PhotoSection.waitForRows(popular, 10);
        PhotoSection.adapter(popular).getViewByPosition(0, R.id.avatar).performClick();
        // openPhotoTab already dropped earlier screens, so this is the avatar's. A null here means
        // nothing opened, and the next line throws.
        Intent profile = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(rows(popular).get(0).getCreateUser().getUserId(), profile.getStringExtra("userId"));
    }

    @Test
    public void likeWhenSignedOutSignsInFirstAndSendsNothing() {
        MainActivity main = PhotoSection.openPhotoTab();
        RecyclerView popular = PhotoSection.list(PhotoSection.page(main, 0));
        PhotoSection.waitForRows(popular, 10);
        TextView likes = (TextView) PhotoSection.adapter(popular).getViewByPosition(0, R.id.likes);

        PhotoSection.adapter(popular).getViewByPosition(0, R.id.iv_likes).performClick();
        // No signIn in this test: the tap itself has to start a full login.
        assertTrue(Host.waitUntil(() -> HwAccountManager.getInstance().getLastLoginState().getStatus()
                == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN));
        Host.run(500);
        // The count is unchanged on screen and in the data after sign-in, so no like was sent.
        assertEquals("2", likes.getText().toString());
        assertEquals("2", rows(popular).get(0).getTotalVotes());
    }

    @Test
    public void serverDownShowsTheNetworkErrorAndLoadMoreFailure() {
        // The server is stopped before the tab opens, so the very first load fails.
        server.stop();
        MainActivity main = PhotoSection.openPhotoTab();
        assertTrue(Host.waitUntil(() -> main.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(PhotoSection.adapter(PhotoSection.list(PhotoSection.page(main, 0))).getData().isEmpty());

        // Back up: a pull loads the first page; with the server gone again the next page fails.
        server = Host.startServer();
        Fragment page = PhotoSection.page(main, 0);
        RecyclerView popular = PhotoSection.list(page);
        PhotoSection.pullDown(page.getView().findViewById(R.id.swipeRefreshLayout_my_likes));
        PhotoSection.waitForRows(popular, 10);
        // It stops only after page one is in, so just the load-more request fails.
        server.stop();
        PhotoSection.scrollToEnd(popular);
        assertTrue(Host.waitUntil(() -> Host.texts(main).contains(main.getString(R.string.widget_load_more_fail))));
        // The failed page leaves the 10 rows it had.
        assertEquals(10, PhotoSection.adapter(popular).getData().size());
    }
}
