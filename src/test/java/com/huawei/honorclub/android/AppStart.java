package com.huawei.honorclub.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import forumserver.ForumServer;

/**
 * The start command (README): the app in its host here. Robolectric creates the Application and the
 * launcher from the manifest; this follows the screens the app opens by itself, saves a screenshot of
 * each under target/screens and prints their texts. On the first-run consent it taps "agree", as a
 * person would, and hands the result back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "en-rIN")
public class AppStart {

    @Test
    public void start() throws Exception {
        ForumServer server = Host.startServer();
        try {
            Host.registerSplashVideos();
            // The launcher intent comes from the manifest, as a device would start the app.
            Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            ActivityController<? extends Activity> caller = null;
            // At most eight screens are followed; the walk ends sooner when a screen starts
            // nothing.
            for (int i = 1; next != null && i <= 8; i++) {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                Activity activity = screen.get();
                // Three seconds for each screen to load and start the next one.
                Host.run(3000);
                String name = i + "-" + activity.getClass().getSimpleName();
                System.out.println("== " + name + " " + Host.screenshot(activity, name) + "\n   " + Host.texts(activity));
                // The first screen has no caller, so a consent screen shown first is not tapped
                // through.
                if (activity instanceof PrivacyDialogActivity && caller != null) {
                    activity.findViewById(R.id.button_privacy_agree).performClick();
                    Host.run(1000);
                    // next still holds the intent that started the consent screen, which
                    // receiveResult matches against the request.
                    shadowOf(caller.get()).receiveResult(next, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    Host.run(1000);
                }
                // The screen just shown is the caller of whatever it started.
                caller = screen;
                next = Host.nextStarted();
            }
        } finally {
            // The server is stopped even when a screen fails.
            server.stop();
        }
    }
}
