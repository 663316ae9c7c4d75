/*
 * Throttles clicks app-wide: returns true only if more than 1000 ms passed since the previous
 * call, which every call resets, allowed or not.
 */
package com.huawei.honorclub.modulebase.util;

public class UiEventUtil {
    public static long lastClickTime;
    public static final long THREDHOLD = 1000;

    public static boolean isClickTimeAllow(){
        boolean isAllow;
        long time = System.currentTimeMillis();
        isAllow = (time - lastClickTime)> THREDHOLD;
        lastClickTime = time;
        return isAllow;
    }
}
