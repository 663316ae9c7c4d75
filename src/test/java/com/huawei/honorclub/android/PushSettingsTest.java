/*
 * Checks the push-notification switch of PushSettingsActivity against a local forum server, signed
 * in and with network use granted. openSwitch waits for the settings request and returns the
 * switch. One test flips it and reopens the screen to see that the server kept the change; the
 * other stops the server first, so the save fails and the switch must revert.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.huawei.honorclub.android.forum.activity.PushSettingsActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.suke.widget.SwitchButton;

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

/** Job: the push switch is loaded from the server and saved there (user/pushmsg, user/pushmsg/edit). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class PushSettingsTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
        HwAccountManager.getInstance().fullLogin();
        assertTrue(Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call builds a fresh screen; the extra 300 after the user/pushmsg request gives its
     * reply room to reach the switch before the test reads its state.
     */
    private SwitchButton openSwitch() {
        PushSettingsActivity screen = Robolectric.buildActivity(PushSettingsActivity.class).setup().get();
        assertTrue(Host.waitUntil(() -> server.lastReceived("user/pushmsg") != null));
        Host.run(300);
        return screen.findViewById(R.id.switchButton_push);
    }

    @Test
    public void switchShowsAndSavesTheServersSetting() {
        SwitchButton push = openSwitch();
        boolean before = push.isChecked();
        // Changing the switch from code is what triggers the save request to user/pushmsg/edit.
        push.setChecked(!before);
        assertTrue(Host.waitUntil(() -> server.lastReceived("user/pushmsg/edit") != null));
        assertTrue(Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_settings_success), ShadowToast.getTextOfLatestToast());

        // A second, fresh screen loads the value from the server again, so a changed state shows
        // the edit was stored.
        SwitchButton again = openSwitch();
        assertTrue(Host.waitUntil(() -> again.isChecked() != before));
    }

    @Test
    public void aRefusedSaveTurnsTheSwitchBack() {
        SwitchButton push = openSwitch();
        boolean before = push.isChecked();
        // With the server down the edit cannot succeed, so the failure toast must appear and the
        // switch must return to its earlier state.
        server.stop();
        push.setChecked(!before);
        assertTrue(Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.push_settings_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(Host.waitUntil(() -> push.isChecked() == before));
        // A new server is started so tearDown has a running one to stop.
        server = Host.startServer();
    }
}
