package com.huawei.honorclub.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.adapter.HomePageAdapter;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.HomePageFragment;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The main screen the way a returning user reaches it, and what a finger does on its home tab. */
final class HomeScreen {
    /**
     * Every controller started through start(), in start order; it is static, so only closeAll()
     * empties it between tests.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private HomeScreen() {
    }

    /**
     * A fresh start of the app on a device that agreed to the current protocol earlier, so the app
     * may use the network. The account and consent helpers live as long as the process: a new
     * start makes new ones (each test here is a new start in the same process).
     */
    static void agreedEarlier() {
        // Destroy comes before getInstance, or the previous test's instance, with its sign-in
        // state, would be kept.
        HwAccountManager.destroy();
        HwAccountManager.getInstance(RuntimeEnvironment.getApplication());
        PrivacyUtil.destroyInstance();
        // Both the agreement and its version are stored, since the consent counts only for the
        // current protocol's version.
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    /** Starts a screen with the intent the app made for it (null for none). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, as a
        // real launch does.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** A moment between two taps: the app ignores a tap within a second of the last one (wall clock). */
    static void nextTapLater() {
        try {
            // Real sleep, because the one-second guard reads the wall clock, which idling the
            // looper does not move; 1100 ms clears it with a margin.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for whoever runs this thread.
            Thread.currentThread().interrupt();
        }
        Host.run(100);
    }

    /** The next screen the app starts (the app's own starts may pass through its router first). */
    static Intent nextScreen() {
        Intent[] next = new Intent[1];
        // A one-slot array, because the lambda may only capture effectively final locals; the
        // result is null if nothing starts within the wait.
        Host.waitUntil(() -> (next[0] = Host.nextStarted()) != null);
        return next[0];
    }

    static MainActivity open() {
        return start(MainActivity.class, null);
    }

    /**
     * Closes the screens a test started, newest first, as leaving the app does; a screen left open
     * would still answer the app's events in the next test.
     */
    static void closeAll() {
        // Newest first, so a screen ends before the one that started it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already went away
            }
        }
        OPENED.clear();
    }

    /** Signs in with the device's account, the way the app's sign-in buttons do. */
    static void signIn() {
        // A token left from earlier must not count: the wait needs a non-empty token that differs
        // from this one.
        String before = HwAccountManager.getInstance().getJwt();
        HwAccountManager.getInstance().fullLogin();
        Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt())
                && !HwAccountManager.getInstance().getJwt().equals(before));
        // Gives the app time to react to the new account before the caller taps again.
        Host.run(1000);
    }

    /** The home tab's pager pages, which the home tab's own fragment manager holds. */
    static List<Fragment> pages(MainActivity main) {
        // Throws if the "home" fragment is not attached yet.
        return main.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments();
    }

    static HomePageFragment homePage(MainActivity main) {
        for (Fragment f : pages(main)) {
            if (f instanceof HomePageFragment) {
                return (HomePageFragment) f;
            }
        }
        // Null until the pager has created the home page.
        return null;
    }

    static RecyclerView feed(MainActivity main) {
        return homePage(main).getView().findViewById(R.id.recyclerView_homePageFragment_content);
    }

    static HomePageAdapter feedAdapter(MainActivity main) {
        return (HomePageAdapter) feed(main).getAdapter();
    }

    /** Waits until the home feed holds topics. */
    static boolean feedLoaded(MainActivity main) {
        // The order of the checks matters: feedAdapter() dereferences both the page and its view,
        // so those are tested first.
        return Host.waitUntil(() -> homePage(main) != null && homePage(main).getView() != null
                && !feedAdapter(main).getData().isEmpty());
    }

    /** A finger pulls the view down from its top and lets go. */
    static void pullDown(View view) {
        // DOWN at y = 20, then ten moves of 60 px 16 ms apart, then UP at y = 620: a 600 px pull
        // over 200 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    /** Draws the view once, as the screen does each frame (a running scroll moves on when drawn). */
    static void frame(View view) {
        // Math.max(…, 1) because a bitmap cannot be 0 wide or high, which a view is before layout.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    /** A quick tap in the middle of the view. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the first link in a text (the empty views' "refresh" and similar). */
    static void clickLink(TextView text) {
        // The text must be Spanned and hold at least one ClickableSpan; otherwise the cast or
        // links[0] throws.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        links[0].onClick(text);
    }

    /** The first shown view under root whose text is exactly this. */
    static TextView textView(View root, String text) {
        // A hidden view hides its whole subtree; the search is depth-first, and the first match
        // wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
