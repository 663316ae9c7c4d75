/*
 * Robolectric tests of the follow button on the home feed's super-fans strip, with a forum server
 * started before each test. followButton() finds a fan's button in the laid-out feed, and icon()
 * reads which drawable it shows. followings() asks the server whom the signed-in user follows, so
 * each click is checked both on screen and on the server. The tests cover follow, unfollow, a
 * follow shown both ways when the fan already follows the user, a guest's tap that only signs in,
 * and a failed follow with the server stopped.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forumserver.ForumServer;

/** Job: following a super fan from the home feed changes the server's follow data and the button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN-w360dp-h1600dp")
public class HomeFollowTest {
    /**
     * Started before each test and stopped after it. The last test stops it itself, so tearDown
     * stops it a second time.
     */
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

    /** The follow button of the n-th fan in the super-fans strip (0 Ben, 1 Chloe). */
    private static ImageView followButton(MainActivity main, int fan) {
        RecyclerView feed = HomeScreen.feed(main);
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView strip = feed.getChildAt(i).findViewById(R.id.recyclerview_homePageFragment_superUser);
            if (strip != null && strip.getChildCount() > fan) {
                return strip.getChildAt(fan).findViewById(R.id.textView_homePage_superuser2_follow);
            }
        }
        return null;
    }

    private static int icon(ImageView view) {
        // Robolectric's shadow drawable reports the resource id the drawable was made from, so the
        // state can be compared with R.drawable.follow, following and follow_each.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Whom the app's user follows, as the server has it. */
    private static List<String> followings() {
        List<String> out = new ArrayList<>();
        // Sent with the current user's JWT. Each row's attentionUsers.userId is one user being
        // followed, so an empty list means the user follows no one.
        for (JsonElement row : ServerMember.call(HwAccountManager.getInstance().getJwt(), "user/followings", new JsonObject())
                .getAsJsonArray("followings")) {
            out.add(row.getAsJsonObject().getAsJsonObject("attentionUsers").get("userId").getAsString());
        }
        return out;
    }

    private static MainActivity signedInMain() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        // The feed has loaded before sign-in, so the strip's buttons exist. The run afterwards
        // lets the sign-in finish.
        HomeScreen.signIn();
        Host.run(1000);
        return main;
    }

    @Test
    public void followingAndUnfollowingAFan() {
        MainActivity main = signedInMain();
        assertTrue(Host.waitUntil(() -> followButton(main, 0) != null));
        assertEquals(R.drawable.follow, icon(followButton(main, 0)));

        followButton(main, 0).performClick();
        assertTrue(Host.waitUntil(() -> icon(followButton(main, 0)) == R.drawable.following));
        assertEquals(main.getString(R.string.follow_success), ShadowToast.getTextOfLatestToast());
        // Fan 0 has user id 1002 on the server, and that id is now the only one followed.
        assertEquals(List.of("1002"), followings());

        // loading the page again shows the server's follow state
        HomeScreen.pullDown(main.findViewById(R.id.swipeRefreshLayout_homepage_refresh));
        Host.run(2000);
        assertEquals(R.drawable.following, icon(followButton(main, 0)));

        HomeScreen.nextTapLater();
        followButton(main, 0).performClick();
        assertTrue(Host.waitUntil(() -> icon(followButton(main, 0)) == R.drawable.follow));
        assertEquals(main.getString(R.string.unfollow_success), ShadowToast.getTextOfLatestToast());
        assertTrue(followings().isEmpty());
    }

    @Test
    public void followingAFanWhoFollowsYouShowsBothWays() {
        MainActivity main = signedInMain();
        // Member "cloud-1003" (fan 1) follows the app's user with optType "F" before the click.
        // Following that fan back must then show the two-way icon.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", HwAccountManager.getInstance().getUserId());
        follow.addProperty("optType", "F");
        ServerMember.signIn("cloud-1003").post("user/follow", follow);

        assertTrue(Host.waitUntil(() -> followButton(main, 1) != null));
        followButton(main, 1).performClick();
        assertTrue(Host.waitUntil(() -> icon(followButton(main, 1)) == R.drawable.follow_each));
        assertEquals(List.of("1003"), followings());
    }


    @Test
    public void aGuestIsSignedInFirstAndAFailedFollowChangesNothing() {
        MainActivity main = HomeScreen.open();
        assertTrue(HomeScreen.feedLoaded(main));
        assertTrue(Host.waitUntil(() -> followButton(main, 0) != null));
        // As a guest the tap first signs in. The JWT becomes non-empty, but the server's follow
        // list stays empty and the icon stays at follow.
        Member.tap(followButton(main, 0));
        // the tap signs the guest in and does not follow anyone yet
        assertTrue(Host.waitUntil(() -> !HwAccountManager.getInstance().getJwt().isEmpty()));
        Host.run(1000);
        assertTrue(followings().isEmpty());
        assertEquals(R.drawable.follow, icon(followButton(main, 0)));

        // With the server down, the next tap fails: the failure toast appears and the icon keeps
        // its follow state.
        server.stop();
        Member.tap(followButton(main, 0));
        assertTrue(Host.waitUntil(() -> main.getString(R.string.follow_fail).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.follow, icon(followButton(main, 0)));
    }
}
