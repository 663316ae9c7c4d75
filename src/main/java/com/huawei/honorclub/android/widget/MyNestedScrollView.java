/*
 * Lets a nested scroll view take over a gesture only when it is mainly vertical. It sums the
 * horizontal and vertical movement since ACTION_DOWN and compares the sums with the touch slop and
 * the isNeedScroll flag. setNeedScroll can switch off both the interception and the value reported
 * for MOVE events.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * 能够记录X，Y轴滑动偏移量的NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    private float xDistance, yDistance, xLast, yLast;
    private int scaledTouchSlop;
    private boolean isNeedScroll = true;

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context) {
        this(context, null);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: with a slop of 8, moves totalling x=5 and y=20 are intercepted. Totals
                // of x=25 and y=20, a y below 8, or isNeedScroll false leave the event to the
                // child.
                return !(xDistance >= yDistance || yDistance < scaledTouchSlop || !isNeedScroll);
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                // super.onTouchEvent still runs first and handles the move, but the result
                // reported is false when scrolling is disabled.
                return super.onTouchEvent(ev) && isNeedScroll;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }

}
