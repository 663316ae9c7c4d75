/*
 * Checks the first-run consent flow and the web pages reached from it, driving the splash screen,
 * the consent activity and the web page activity by hand under Robolectric. The splash screen
 * starts the consent activity for a result; each test builds that activity from the captured
 * intent, taps agree or decline, then hands the result back to the splash screen to see whether it
 * goes on or finishes. Links inside styled text are followed by calling the first ClickableSpan
 * directly, and an opened page is found by walking the view tree for a WebView. setUp starts the
 * local forum server and registers the splash videos before any splash screen is built.
 */
package com.huawei.honorclub.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.honorclub.android.forum.activity.AboutActivity;
import com.huawei.honorclub.android.forum.activity.AdviceActivity;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.SplashActivity;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.base.activity.WebActivity;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import forumserver.ForumServer;

/** Jobs: the first-run consent (agree goes on, decline leaves) and the protocol and about pages in WebActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rIN")
public class PrivacyConsentTest {
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private ForumServer server;

    @Before
    public void setUp() {
        server = Host.startServer();
        Host.registerSplashVideos();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits until the splash screen has started an activity for a result, checks it is the consent
     * activity, pins the request code 9898 and returns the intent so a test can build that
     * activity and answer it.
     */
    private Intent consentFromSplash(ActivityController<SplashActivity> splash) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The next started intent is taken off the queue when read, so it is kept in a one-slot
        // array, the only way the lambda can write it out.
        assertTrue(Host.waitUntil(() -> (started[0] = shadowOf(splash.get()).getNextStartedActivityForResult()) != null));
        ShadowActivity.IntentForResult consent = started[0];
        assertEquals(PrivacyDialogActivity.class.getName(), consent.intent.getComponent().getClassName());
        assertEquals(9898, consent.requestCode);
        return consent.intent;
    }

    @Test
    public void agreeingGoesOnToTheAdThenMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent consent = consentFromSplash(splash);
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class, consent).setup().get();
        dialog.findViewById(R.id.button_privacy_agree).performClick();
        // Agreeing ends the consent activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The agreement is stored, so needAgreed no longer asks for it.
        assertTrue(PrivacyUtil.isAgreed());
        assertFalse(PrivacyUtil.needAgreed("1"));

        // The two activities are not linked in the test, so the result is delivered to the splash
        // screen by hand under the same intent.
        shadowOf(splash.get()).receiveResult(consent, Activity.RESULT_OK, null);
        // After consent the splash screen moves on to AdviceActivity.
        Intent advice = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AdviceActivity.class.getName(), advice.getComponent().getClassName());
        Robolectric.buildActivity(AdviceActivity.class, advice).setup();
        // 500 ms of looper time lets the advice screen start main by itself.
        Host.run(500);
        Intent main = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void decliningLeavesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent consent = consentFromSplash(splash);
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class, consent).setup().get();
        dialog.findViewById(R.id.button_privacy_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());

        shadowOf(splash.get()).receiveResult(consent, Activity.RESULT_CANCELED, null);
        // A declined consent finishes the splash screen, and no agreement is stored.
        assertTrue(splash.get().isFinishing());
        assertFalse(PrivacyUtil.isAgreed());
    }

    @Test
    public void protocolAndAboutPagesOpenInWebActivity() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent consent = consentFromSplash(splash);
        PrivacyDialogActivity dialog = Robolectric.buildActivity(PrivacyDialogActivity.class, consent).setup().get();
        TextView content = dialog.findViewById(R.id.textView_privacy_content);
        // The first link in the consent text opens the protocol page.
        clickFirstLink(content);
        WebView page = openedWebPage();
        // Before the consent the app may not use the network: the page asks first, and continuing loads it.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_button_continue).performClick();
        // The page loads the URL held in the pactUrl string resource.
        assertEquals(dialog.getString(R.string.pactUrl), shadowOf(page).getLastLoadedUrl());

        // The about page's links open the protocol texts it loads from the server.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView links = about.findViewById(R.id.textView_about_protocal);
        Intent[] web = new Intent[1];
        // The about page gets its protocol text from the server, so the link is clicked again
        // until the started intent carries the KEY_HTML extra.
        assertTrue(Host.waitUntil(() -> {
            clickFirstLink(links);
            web[0] = Host.nextStarted();
            return web[0].getStringExtra("KEY_HTML") != null;
        }));
        WebActivity aboutPage = Robolectric.buildActivity(WebActivity.class, web[0]).setup().get();
        // The page shows the HTML from the intent through loadDataWithBaseURL, and that text
        // mentions Privacy.
        assertTrue(shadowOf(findWebView(aboutPage.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("Privacy"));
    }

    /**
     * Calls the first link's onClick as a tap on it would; the text must hold at least one
     * ClickableSpan, or the array index throws.
     */
    private static void clickFirstLink(TextView text) {
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        links[0].onClick(text);
    }

    /**
     * Takes the next started intent, checks that it targets WebActivity, builds it and runs 300 ms
     * before searching its window for the WebView.
     */
    private static WebView openedWebPage() {
        Intent web = Host.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        Host.run(300);
        return findWebView(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView in child order, or null
     * if there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
