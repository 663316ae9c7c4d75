// Stands in for ImmersionBar 2.x (com.gyf.barlibrary, library not served): one settings object
// per activity for its status and navigation bars; init() applies them to the activity's window.
// The content is laid out under a transparent status bar unless fitsSystemWindows(true) pads
// the content view below it.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public final class ImmersionBar {

    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;

    private boolean fitsSystemWindows;
    private boolean statusBarDarkFont;
    /** Black laid over the status bar when dark icons cannot be drawn, 0..1. */
    private float statusBarDarkAlpha;
    /** Black laid over the status bar, 0..1. */
    private float statusBarAlpha;
    private BarHide barHide;

    /** Content view padding before fitsSystemWindows(true) added the status bar height. */
    private View paddedView;
    private int paddedViewTop;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        reset();
    }

    /** The settings of this activity's bars, kept until destroy(). */
    public static ImmersionBar with(Activity activity) {
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** The height of the system status bar in pixels, 0 if the system names none. */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Back to the defaults: transparent status bar, light icons, both bars shown, no padding. */
    public ImmersionBar reset() {
        fitsSystemWindows = false;
        statusBarDarkFont = false;
        statusBarDarkAlpha = 0f;
        statusBarAlpha = 0f;
        barHide = BarHide.FLAG_SHOW_BAR;
        return this;
    }

    /** With true the content view is padded below the status bar instead of lying under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Dark status bar icons, for light pages. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status bar icons; where the system cannot draw them the bar is darkened by
     * statusAlpha (0..1) instead so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        statusBarDarkFont = isDarkFont;
        statusBarDarkAlpha = isDarkFont ? clamp(statusAlpha) : 0f;
        return this;
    }

    /** How dark the status bar is, 0 (transparent) to 1 (black). */
    public ImmersionBar statusBarAlpha(float statusAlpha) {
        statusBarAlpha = clamp(statusAlpha);
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide == null ? BarHide.FLAG_SHOW_BAR : barHide;
        return this;
    }

    /** Applies the settings to the activity's window. */
    public void init() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        float alpha = statusBarAlpha;
        if (statusBarDarkFont) {
            // Dark icons come only from the API 23 light-status flag here. ImmersionBar also sets
            // them on older MIUI and Flyme systems through their own calls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                alpha = Math.max(alpha, statusBarDarkAlpha);
            }
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // This runs with no version check, so the stub needs API 21. ImmersionBar itself also
        // covers API 19 with a translucent status bar.
        window.setStatusBarColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
        window.getDecorView().setSystemUiVisibility(flags);
        applyFitsSystemWindows();
    }

    /** Forgets this activity's settings; call when the activity is destroyed. */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(activity);
        }
    }

    private void applyFitsSystemWindows() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        if (paddedView != null && paddedView != root) {
            restorePadding();
        }
        if (root == null) {
            return;
        }
        if (fitsSystemWindows && paddedView == null) {
            paddedView = root;
            paddedViewTop = root.getPaddingTop();
            root.setPadding(root.getPaddingLeft(), paddedViewTop + getStatusBarHeight(activity),
                    root.getPaddingRight(), root.getPaddingBottom());
        } else if (!fitsSystemWindows && paddedView != null) {
            restorePadding();
        }
    }

    private void restorePadding() {
        paddedView.setPadding(paddedView.getPaddingLeft(), paddedViewTop,
                paddedView.getPaddingRight(), paddedView.getPaddingBottom());
        paddedView = null;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
