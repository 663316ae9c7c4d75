/*
 * Throttles repeated UI events through shared static state: isClickTimeAllow passes only when over
 * 1000 ms passed since the previous call, allowed or not.
 */
package com.huawei.honorclub.android.util;

/**
 * 
 * 避免UI事件短时间重复触发,如快速多次点击等
 */
public class UiEventUtil {

    public final static long THREDHOLD = 1000; // 两次点击的最小间隔为1秒
    public static long lastClickTime = 0;

    public static boolean isClickTimeAllow() {
        long current = System.currentTimeMillis();
        boolean isAllow = current - lastClickTime > THREDHOLD;
        lastClickTime = current;
        return isAllow;
    }
}
