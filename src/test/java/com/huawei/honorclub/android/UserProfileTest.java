/*
 * Drives another member's profile screen against a local ForumServer that each test starts and
 * stops. Each test either signs a member in or places one on the device. It then reaches the
 * profile through openChloe, which walks from Member.DEV's followings list, or straight from
 * UserInfoNewActivity.getIntent. Started intents are read one at a time through Host.nextStarted,
 * so a test discards what it does not check before tapping. Screen values arrive from the server
 * after setup, so they are awaited with Host.waitUntil. A follow change is proven stored by
 * rebuilding the screen from the same intent and reading the counts again.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.forum.activity.ChatActivity;
import com.huawei.honorclub.android.forum.activity.MyFollowActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.forum.activity.UserPostActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import forumserver.ForumServer;

/**
 * Job: another member's profile (UserInfoNewActivity): info (user/userinfo), their snapshots
 * (forum/topics), follow and unfollow (user/follow), and the posts and letter buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class UserProfileTest {
    /**
     * Started in setUp and stopped in tearDown, so each test runs with its own server.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Dev opens the profile of the one member he follows, from his followings list. */
    private static UserInfoNewActivity openChloe() {
        // USER_TYPE following with DEV's id makes the screen list the members DEV follows; the
        // served data must hold exactly one of them.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), MyFollowActivity.class)
                .putExtra("USER_TYPE", "following").putExtra("userId", Member.DEV);
        MyFollowActivity followings = Robolectric.buildActivity(MyFollowActivity.class, list).setup().get();
        RecyclerView rows = followings.findViewById(R.id.recyclerView_activityFollow_content);
        assertTrue(Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 1));
        // Discards any intent started earlier, so that the call after the tap returns the one the
        // row tap starts.
        Host.nextStarted();
        Member.tap(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = Host.nextStarted();
        // The row tap must carry the followed member's id, which the profile screen then loads.
        assertEquals(Member.CHLOE, intent.getStringExtra("userId"));
        UserInfoNewActivity profile = Robolectric.buildActivity(UserInfoNewActivity.class, intent).setup().get();
        // The name is filled only after the user info reply arrives, so it is awaited rather than
        // read right after setup.
        assertTrue(Host.waitUntil(() -> "Chloe Photographer".equals(text(profile, R.id.tv_userInfoName))));
        return profile;
    }

    @Test
    public void theProfileShowsInfoAndSnapshots() {
        Member.signIn(Member.DEV);
        UserInfoNewActivity profile = openChloe();
        // These are the counts served for Member.CHLOE; tv_Likes starts at 2, which the follow
        // test below moves to 1 and back.
        assertEquals("Lv5", text(profile, R.id.tv_groupName));
        assertEquals("11", text(profile, R.id.tv_Posts));
        assertEquals("2", text(profile, R.id.tv_Followings));
        assertEquals("2", text(profile, R.id.tv_Likes));
        assertEquals("640", text(profile, R.id.tv_Points));
        RecyclerView shots = profile.findViewById(R.id.recyclerView_userinfo_content);
        // The snapshot list loads separately from the info, so it is awaited on its own; at least
        // three rows are required, not an exact count.
        assertTrue(Host.waitUntil(() -> ((BaseQuickAdapter<?, ?>) shots.getAdapter()).getData().size() >= 3));
    }

    @Test
    public void unfollowAndFollowAreStored() {
        Member.signIn(Member.DEV);
        UserInfoNewActivity profile = openChloe();
        // iv_follow toggles: DEV already follows this member, so the first tap unfollows, as the
        // expected toast shows.
        Member.tap(profile.findViewById(R.id.iv_follow));
        assertTrue(Host.waitUntil(() -> profile.getString(R.string.unfollow_success).equals(ShadowToast.getTextOfLatestToast())));
        // A screen rebuilt from the same intent reads the counts from the server again, so
        // tv_Likes dropping from 2 to 1 shows the unfollow was stored and not only displayed.
        UserInfoNewActivity reloaded = reopen(profile);
        assertTrue(Host.waitUntil(() -> "1".equals(text(reloaded, R.id.tv_Likes))));

        Member.tap(reloaded.findViewById(R.id.iv_follow));
        // The toast text is looked up through the first screen's resources; any of these
        // activities gives the same string.
        assertTrue(Host.waitUntil(() -> profile.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast())));
        UserInfoNewActivity again = reopen(reloaded);
        // Following again must bring tv_Likes back from 1 to 2.
        assertTrue(Host.waitUntil(() -> "2".equals(text(again, R.id.tv_Likes))));
    }

    @Test
    public void postsAndLetterOpenTheirScreens() {
        Member.signIn(Member.DEV);
        UserInfoNewActivity profile = openChloe();
        Member.tap(profile.findViewById(R.id.ll_Posts));
        // The posts button must start UserPostActivity for the member shown, not for the signed-in
        // one.
        Intent posts = Host.nextStarted();
        assertEquals(UserPostActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(Member.CHLOE, posts.getStringExtra("userId"));
        Member.tap(profile.findViewById(R.id.ll_message));
        // The letter button passes both the id and the display name on to ChatActivity.
        Intent chat = Host.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Member.CHLOE, chat.getStringExtra("userId"));
        assertEquals("Chloe Photographer", chat.getStringExtra("userName"));
    }

    @Test
    public void aLetterWhileSignedOutSignsInFirst() {
        // Uses Member.onDevice rather than signIn; the letter tap is then expected to end with a
        // non-empty JWT and no started screen, the sign-in-first path.
        Member.onDevice(Member.DEV);
        Intent intent = UserInfoNewActivity.getIntent(RuntimeEnvironment.getApplication(), Member.CHLOE);
        UserInfoNewActivity profile = Robolectric.buildActivity(UserInfoNewActivity.class, intent).setup().get();
        assertTrue(Host.waitUntil(() -> "Chloe Photographer".equals(text(profile, R.id.tv_userInfoName))));
        // Discards any intent started while the screen was built, so the final assertNull looks
        // only at what the tap starts.
        Host.nextStarted();
        Member.tap(profile.findViewById(R.id.ll_message));
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
        // The tap must not open the chat screen.
        assertNull(Host.nextStarted());
    }

    private static UserInfoNewActivity reopen(UserInfoNewActivity profile) {
        // A new activity is built instead of recreating the old one, so nothing shown can come
        // from the old screen's state.
        UserInfoNewActivity again = Robolectric.buildActivity(UserInfoNewActivity.class, profile.getIntent()).setup().get();
        assertTrue(Host.waitUntil(() -> "Chloe Photographer".equals(text(again, R.id.tv_userInfoName))));
        return again;
    }

    private static String text(UserInfoNewActivity profile, int id) {
        TextView view = profile.findViewById(id);
        // A missing view gives null instead of throwing, so the literal-first equals in the wait
        // conditions simply keeps waiting.
        return view == null ? null : view.getText().toString();
    }
}
