/*
 * Checks the board info screen, which is started directly with a "forumId" extra, against the
 * local forum server. open builds the activity and then runs two seconds of queued work without
 * polling any condition, so each assertion reads whatever the screen holds after that fixed wait.
 * One test reads the moderators and the proclamation and follows a moderator tap to a profile
 * intent; the other stops the server first and expects empty defaults.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.forum.activity.PartInfoActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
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

import forumserver.ForumServer;

/**
 * Job: PartInfoActivity shows a board's moderators and its proclamation from the server. Nothing in
 * the app opens it; it is started as its code reads it, with the board's "forumId".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartInfoTest {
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
        // Clears account state so no sign-in carries over to the next test.
        HwAccountManager.destroy();
    }

    private static PartInfoActivity open(String forumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartInfoActivity.class).putExtra("forumId", forumId);
        PartInfoActivity info = Robolectric.buildActivity(PartInfoActivity.class, intent).setup().get();
        // A fixed wait rather than waitUntil, because the failing case has nothing to poll for;
        // the request must have failed within these two seconds.
        Host.run(2000);
        return info;
    }

    private static String text(PartInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    @Test
    public void showsModeratorsAndProclamation() throws Exception {
        PartInfoActivity info = open("101");
        Host.screenshot(info, "part-info");
        assertTrue(Host.texts(info).contains("Phone 20 Series"));
        // "( 1 )" matches the single moderator row below; with no server it reads "( 0 )".
        assertEquals("( 1 )", text(info, R.id.tv_size));
        assertEquals("Be kind, search before posting.", text(info, R.id.tv_content));
        RecyclerView moderators = info.findViewById(R.id.rv_moderator);
        assertEquals(1, moderators.getChildCount());
        assertEquals("Ben Moderator", ((TextView) moderators.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        moderators.getChildAt(0).performClick();
        Intent profile = Host.nextStarted();
        assertEquals(UserInfoNewActivity.class.getName(), profile.getComponent().getClassName());
        // The moderator's id travels to the profile screen as the "userId" extra.
        assertEquals("1002", profile.getStringExtra("userId"));
    }

    @Test
    public void withoutTheServerThePageStaysEmpty() {
        // Stopped before the screen opens, so every request it makes fails and the views keep
        // their empty initial values.
        server.stop();
        PartInfoActivity info = open("101");
        assertEquals("( 0 )", text(info, R.id.tv_size));
        assertEquals("", text(info, R.id.tv_content));
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.rv_moderator)).getChildCount());
        assertFalse(Host.texts(info).contains("Phone 20 Series"));
    }
}
