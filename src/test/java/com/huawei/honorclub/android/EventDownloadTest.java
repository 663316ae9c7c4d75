/*
 * Opens an event page the way the AppGallery banner does and presses its download button. The test
 * checks the intent started in response, using Host.nextStarted, and the toast the page shows.
 * With no market installed, the button opens a web link that is fetched for real and must name the
 * event. An event that has ended shows a toast and starts nothing. Once the Robolectric package
 * manager reports the app, the market and a launcher activity, the button's label changes and
 * pressing it starts the app itself. Each test starts its own forum server, and tearDown stops it
 * again.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.MyApplicationActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import forumserver.ForumServer;

/**
 * Job: "Download" on an event's page goes through DownloadAppUtil; with no app market on the device
 * it opens the app's page on the market's web site (the event's appGalleryLink). Then: an ended
 * event refuses the download, and an app already installed is opened instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class EventDownloadTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // The app is moved past its first-run state before any event page is opened.
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        server.stop();
        // Dropping the account manager keeps an account from one test out of the next.
        HwAccountManager.destroy();
    }

    @Test
    public void withoutTheMarketDownloadOpensTheAppsWebPage() throws Exception {
        // openEvent returns only once the page's options row is visible, which means the details
        // have loaded.
        MyApplicationActivity page = EventPageTest.openEvent("e1");
        TextView download = page.findViewById(R.id.btn_application_download2);
        assertEquals(page.getString(R.string.Activity_download), download.getText().toString());
        download.performClick();
        // The first activity started after the tap must be a plain view intent for the market's
        // web link.
        Intent web = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        String link = web.getDataString();
        // The link must end in the event app's package path.
        assertTrue(link, link.endsWith("/app/com.example.puzzle"));
        // Opening the link for real proves it reaches a page that names the event, "Puzzle week".
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Puzzle week"));
        }
    }

    @Test
    public void endedEventRefusesAndInstalledAppOpens() {
        MyApplicationActivity ended = EventPageTest.openEvent("e2");
        ended.findViewById(R.id.btn_application_download2).performClick();
        // Event e2 has ended, so the tap shows the "event is off" toast instead of downloading.
        assertEquals(ended.getString(R.string.Activity_state_toast_off), ShadowToast.getTextOfLatestToast());
        // Nothing is started, so the refusal happens before any market or web page is opened.
        assertNull(Host.nextStarted());

        // The puzzle app and the market are on the device: the button opens the app.
        for (String pkg : new String[]{"com.example.puzzle", "com.huawei.appmarket"}) {
            // A bare PackageInfo holding only the package name is enough for the shadow package
            // manager to list the package as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        ComponentName launcher = new ComponentName("com.example.puzzle", "com.example.puzzle.Main");
        // Registering a MAIN/LAUNCHER activity gives the puzzle package an entry point that a
        // launch intent can resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
        // The page is opened only after the installs, so its button reads the new package state.
        MyApplicationActivity page = EventPageTest.openEvent("e1");
        TextView download = page.findViewById(R.id.btn_application_download2);
        // With the app present, the button's label changes from download to open.
        assertEquals(page.getString(R.string.Activity_open), download.getText().toString());
        download.performClick();
        // Pressing the button now starts an activity in the puzzle package, not the market and not
        // a web page.
        assertEquals("com.example.puzzle", Host.nextStarted().getComponent().getPackageName());
    }
}
