/*
 * Starts the event web screen through its own startWeb helper, then plays the page's script by
 * calling methods on the WebView's "Android" JavaScript interface through reflection. agpost must
 * start the post editor for a result with the forum id and event name as extras, agdetail must
 * start a post's detail page, and getAG must answer by loading a javascript: URL that calls pushAG
 * with the user id and JWT. Teardown destroys the account manager as well as stopping the server,
 * so each test begins with no signed-in account left behind.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.honorclub.android.forum.activity.AGActivityWebActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.SendNormalPostActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import forumserver.ForumServer;

/**
 * Job: AGActivityWebActivity opens an event's web page, and the calls its script makes on the
 * "Android" bridge reach the app: posting to the event, opening a post, and asking for the sign-in.
 * Nothing in the app starts this screen; it is started with its own startWeb.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class EventWebPageTest {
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

    /**
     * startWeb needs an activity to start from, so a bare activity is built for it; the intent it
     * records is then taken from the application and built into the real screen. The controller,
     * not just the activity, is returned so a test can later drive the screen through stop and
     * restart.
     */
    private static ActivityController<AGActivityWebActivity> open() {
        String url = "http://127.0.0.1:" + Host.PORT + "/activity/e1";
        AGActivityWebActivity.startWeb(Robolectric.buildActivity(android.app.Activity.class).setup().get(), url, "Puzzle week");
        Intent intent = Host.nextStarted();
        ActivityController<AGActivityWebActivity> screen = Robolectric.buildActivity(AGActivityWebActivity.class, intent).setup();
        AGActivityWebActivity web = screen.get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(Host.texts(web).contains("Puzzle week"));
        return screen;
    }

    /** What the page's script does: window.Android.name(args). */
    private static void js(AGActivityWebActivity web, String name, String... args) throws Exception {
        // The bridge is found by the name the page uses, and the method by name plus arity with
        // every parameter a String, since all arguments are strings. For example js(web,
        // "agdetail", "301", "t1") looks up agdetail(String, String); setAccessible lets the call
        // go through even when the bridge's class is not public.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void bridgeCallsReachTheApp() throws Exception {
        PhotoSection.signIn();
        ActivityController<AGActivityWebActivity> screen = open();
        AGActivityWebActivity web = screen.get();
        WebView page = web.findViewById(R.id.webview);

        js(web, "agpost", "301", "3", "", "Puzzle week");
        // agpost starts the editor for a result, so its intent is read from the web screen's
        // shadow; Host.nextStarted would not return it.
        Intent compose = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(SendNormalPostActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("301", compose.getStringExtra("forumId"));
        assertEquals("Puzzle week", compose.getStringExtra("activity_name"));

        js(web, "agdetail", "301", "t1");
        Intent post = Host.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // back from the post, the page's script runs again
        screen.pause().stop().restart().start().resume();
        // After the full stop and restart cycle, JavaScript must still be enabled on the same
        // WebView for the page's script to run again.
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // the page calls the bridge on its own thread; the answer reaches the page on the main thread
        Thread script = new Thread(() -> {
            try {
                js(web, "getAG");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        script.start();
        script.join();
        // Right after the script thread ends, no javascript: URL has been loaded yet, because the
        // answer is posted to the main looper and only lands once that looper is idled on the next
        // line.
        assertFalse(shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        shadowOf(Looper.getMainLooper()).idle();
        HwAccountManager account = HwAccountManager.getInstance();
        assertEquals("javascript:pushAG('" + account.getUserId() + "','" + account.getJwt() + "','in')",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signInAskedBySignedOutPageIsPassedBack() throws Exception {
        // No sign-in is done here, so getAG arrives while signed out; waitUntil gives the sign-in
        // time to finish before the pushAG call is loaded.
        AGActivityWebActivity web = open().get();
        js(web, "getAG");
        HwAccountManager account = HwAccountManager.getInstance();
        // Only the prefix up to the user id is checked, since the account is obtained during the
        // call and the full URL is built after it.
        assertTrue(Host.waitUntil(() -> shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .startsWith("javascript:pushAG('" + account.getUserId() + "'")));
    }
}
