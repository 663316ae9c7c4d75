/*
 * Logging helpers that all route through the int-priority log overloads: d, i, w and e pass the
 * matching android.util.Log priority, and the tag-and-message log overloads use Log.ERROR.
 */
package com.huawei.honorclub.modulebase.util;

import android.util.Log;

/**
 * 日志打印工具类
 */
public class LogUtil {

    public static void log(String tag, String message) {
		e(tag, message);
    }

    public static <T> void log(String tag, String title, Iterable<T> message) {
        log(Log.ERROR, tag, title, message);
    }

    public static <T> void log(String tag, String title, T[] message) {
        log(Log.ERROR, tag, title, message);
    }

    public static void log(int type, String tag, String message) {
    }

    public static <T> void log(int type, String tag, String title, Iterable<T> message) {
    }

    public static <T> void log(int type, String tag, String title, T[] message) {
    }

    public static void d(String tag, String message){
        log(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message){
        log(Log.INFO, tag, message);
    }

    public static void w(String tag, String message){
        log(Log.WARN, tag, message);
    }

    public static void e(String tag, String message){
        log(Log.ERROR, tag, message);
    }

    public static void e(String tag, String message ,Throwable throwable){
    	// throwable must be non-null; its message is appended after a newline and tab, and a null
    	// message appears as "null".
    	log(Log.ERROR, tag, message + "\n\t" + throwable.getMessage());
    }
}
