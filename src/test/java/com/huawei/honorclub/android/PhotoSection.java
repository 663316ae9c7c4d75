package com.huawei.honorclub.android;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.fragment.CameraPostFragment;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.PrivacyUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the photo-section tests share: a device past the first run, the photo tab, and finger moves on lists. */
final class PhotoSection {
    /**
     * No instances are made; everything here is static and shared by the photo-tab tests.
     */
    private PhotoSection() {
    }

    /** An earlier run agreed to the protocol and allowed the network. */
    static void pastFirstRun() {
        PrivacyUtil.storeAgreed();
        PrivacyUtil.storeAgreedVersion("3");
        NetworkSettingUtil.setNetworkPermission(RuntimeEnvironment.getApplication(), true);
    }

    /** Signs the device account in (what the app's sign-in buttons do). */
    static void signIn() {
        HwAccountManager.getInstance().fullLogin();
        // A non-empty token is what marks sign-in as done. A timeout fails here, not at some later
        // unrelated assertion.
        if (!Host.waitUntil(() -> !TextUtils.isEmpty(HwAccountManager.getInstance().getJwt()))) {
            throw new AssertionError("sign-in did not finish");
        }
        // Screens that sign-in asks for by itself are dropped, so a later nextStarted returns only
        // what the test caused.
        drainStarted();
    }

    /** MainActivity with its photo tab tapped. */
    static MainActivity openPhotoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen gets time to build its tabs before the photo tab is tapped.
        Host.run(1000);
        main.findViewById(R.id.ll_activityMain_photo).performClick();
        Host.run(500);
        // Screens opened while the tab came up are dropped, so the first one a test reads is its
        // own.
        drainStarted();
        return main;
    }

    /** Page 0 (Popular) or 1 (Latest) of the photo tab. */
    static Fragment page(MainActivity main, int index) {
        // The tag only finds the fragment once the photo tab has been tapped; otherwise photo is
        // null and getView throws.
        CameraPostFragment photo = (CameraPostFragment) main.getSupportFragmentManager().findFragmentByTag("photo");
        return ((androidx.fragment.app.FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                photo.getView().findViewById(R.id.viewpager)).getAdapter()).getItem(index);
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView_my_likes);
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Waits until the list holds the given number of rows of data. */
    static void waitForRows(RecyclerView list, int rows) {
        // The size must match exactly, so a list that overshoots (20 after a double load) fails
        // too. The message gives the count last seen.
        if (!Host.waitUntil(() -> adapter(list).getData().size() == rows)) {
            throw new AssertionError("expected " + rows + " rows, have " + adapter(list).getData().size());
        }
    }

    /** Scrolls to the list's last row, which brings its load-more footer into view. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.run(300);
    }

    /** A finger pulling the list down from its top, as for refreshing. */
    static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // With x fixed at the middle, the gesture is purely vertical.
        float x = refreshLayout.getWidth() / 2f;
        // All events share the down time t. Down at y 10, ten moves 40 px and 16 ms apart, and up
        // at y 410 after 200 ms make a 400 px pull.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /** Screens asked for so far are dropped: the test follows only the ones it opens next. */
    static void drainStarted() {
        // nextStarted returns null once nothing is left, which ends the loop.
        while (Host.nextStarted() != null) {
            // nothing
        }
    }
}
