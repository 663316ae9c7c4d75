/*
 * A ViewPager whose paging can be switched off. While scrollable is false, the default, it neither
 * intercepts nor consumes touch events, so touches pass through to the views beneath it;
 * setScrollable(true) restores the normal ViewPager touch handling.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/***
 * 自定义viewpager，解决点击不能穿透问题
 */
public class CustomViewPager extends ViewPager {
    private boolean scrollable = false; // 是否可以滑动视图

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit evaluation means the ViewPager's own handling is never called while
        // scrolling is disabled.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    // 返回是否处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果不滑动, 让事件穿透当前View, 使下层头部可以被触动
        return scrollable && super.onTouchEvent(ev);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * Takes effect from the next touch event; it does not change the current page.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
