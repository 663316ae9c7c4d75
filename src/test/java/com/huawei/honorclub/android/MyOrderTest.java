/*
 * Checks, with a British locale, that the me tab shows the orders entry, that tapping it starts
 * MyOrderActivity, and that its WebView's last loaded URL is the local server's /web/order/uk
 * page. The Robolectric WebView shadow only records the URL, so the test then fetches that address
 * itself to prove the server answers with an order page.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import forumserver.ForumServer;

/** Job: in Western Europe the me tab has "My orders", which opens the store site's order page in MyOrderActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class MyOrderTest {
    /**
     * Started before and stopped after the single test; it also serves the order page fetched at
     * the end.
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

    @Test
    public void theOrderPageOfTheSiteOpens() throws Exception {
        // Member.onDevice here, unlike Member.signIn in MyActivitiesTest.
        Member.onDevice(Member.DEV);
        MainActivity main = Member.openMeTab();
        View orders = main.findViewById(R.id.ll_order);
        assertEquals(View.VISIBLE, orders.getVisibility());
        // Drops the intent already started while the me tab opened, so the next read belongs to
        // the tap on the orders entry.
        Host.nextStarted();
        Member.tap(orders);
        Intent intent = Host.nextStarted();
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.my_order_web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        // The address points at the local server on Host.PORT and ends in "uk" for the en-rGB
        // qualifier.
        assertEquals("http://127.0.0.1:" + Host.PORT + "/web/order/uk", url);

        // What the page view fetches from that address.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A 200 plus the "My orders" text shows the address is a real page on the server, not just
        // a well-formed string.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("My orders"));
        }
    }
}
