package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose page-switch time is fixed by setmDuration, whatever duration ViewPager asks for.
 * RollHeaderView puts it into its ViewPager to slow the banner's automatic page turns.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Milliseconds for every scroll; a new value applies from the next scroll.
     */
    private int mDuration = 1000;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Both overloads ignore the requested duration, so swipes and setCurrentItem turns take
        // the same time.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
