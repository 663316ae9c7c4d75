/*
 * Runs MainActivity under the en-rGB qualifiers with a local forum server, opens the third tab and
 * checks that the fragment tagged "store" is shown and that its web view loaded the uk store page.
 * The test then fetches that URL from the server to confirm it is served. tearDown stops the
 * server and destroys the HwAccountManager instance, so the next test starts without it.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.StoreFragment;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import forumserver.ForumServer;

/** Job: in a Western-Europe country the third tab is the store, which opens the site's store page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class StoreTabTest {
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        // Called before MainActivity is built, so the main screen opens straight onto its tabs.
        PhotoSection.pastFirstRun();
    }

    @After
    public void tearDown() {
        server.stop();
        HwAccountManager.destroy();
    }

    @Test
    public void storeTabOpensTheSitesStorePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1000);
        // Under these qualifiers this tab's click shows the fragment tagged "store".
        main.findViewById(R.id.ll_activityMain_photo).performClick();
        Host.run(500);
        StoreFragment store = (StoreFragment) main.getSupportFragmentManager().findFragmentByTag("store");
        assertTrue(store.isVisible());
        WebView web = store.getView().findViewById(R.id.store_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page address is built from the local server's Host.PORT plus the site key "uk".
        assertEquals("http://127.0.0.1:" + Host.PORT + "/web/store/uk", url);
        // A real HTTP fetch: the page body must name the site, so the URL reaches the server's
        // store page and not just any address.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Site: uk"));
        }
    }
}
