/*
 * Wraps Android SharedPreferences in static helpers that store, read, remove, clear, test and list
 * values in a private preferences file. Each operation has an overload that takes an explicit file
 * name and does the work. A second overload uses the package name of the given Context as the file
 * name and turns a null Context into a false, default or null result. A third set of overloads
 * takes no Context and uses the static appContext, which setAppContext must set first; until then
 * they take that null-Context path. Writes use commit, so they block and report whether they
 * succeeded.
 */
package com.huawei.honorclub.modulebase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

/**
 * desc: SharedPreferences 读写工具类，默认文件名为包名
 */
public class SPUtil {
    /**
     * Shared by every Context-free overload below; it stays null until setAppContext is called.
     */
    private static Context appContext;

    @SuppressLint("ApplySharedPref")
    public static boolean put(Context context, String key, Object object) {
        if (context == null) {
            return false;
        }
        return put(context, context.getPackageName(), key, object);
    }

    /**
     * The runtime type of the value picks the Editor method, so put(ctx, f, "n", 5) stores an int
     * and put(ctx, f, "n", 5L) stores a long; Integer, Boolean, Float, Long, String and Set are
     * the handled types. Context must not be null here.
     */
    @SuppressLint("ApplySharedPref")
    public static boolean put(Context context, String fileName, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long)object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set) object);
        } else {
            editor.putStringSet(key, (Set) object);
        }
        // commit writes synchronously and returns whether the change reached storage, which is why
        // lint's suggestion to use apply is suppressed.
        return editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            return defaultObject;
        }
        return get(context, context.getPackageName(), key, defaultObject);
    }

    /**
     * The type of the default picks the getter and the boxed result, e.g. get(ctx, f, "n", 0)
     * returns an Integer. A stored value of another type makes the SharedPreferences getter throw
     * ClassCastException, so the default must match the type that was put. A null default, or one
     * of an unlisted type, is returned without reading the file.
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long)defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set) defaultObject);
        } else {
            return defaultObject;
        }
    }

    @SuppressLint("ApplySharedPref")
    public static boolean remove(Context context, String key) {
        if (context == null) {
            return false;
        }
        return remove(context, context.getPackageName(), key);
    }

    @SuppressLint("ApplySharedPref")
    public static boolean remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        return editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public static boolean clearAll(Context context) {
        if (context == null) {
            return false;
        }
        return clearAll(context, context.getPackageName());
    }

    /**
     * Removes every key in the named file, not only the ones written through this class.
     */
    @SuppressLint("ApplySharedPref")
    public static boolean clearAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        return editor.commit();
    }

    public static boolean contains(Context context, String key) {
        if (context == null) {
            return false;
        }
        return contains(context, context.getPackageName(), key);
    }

    public static boolean contains(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        if (context == null) {
            return null;
        }
        return getAll(context, context.getPackageName());
    }

    /**
     * Returns whatever map SharedPreferences reports for the file, with boxed values in their
     * stored types; a file never written gives an empty map.
     */
    public static Map<String, ?> getAll(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The reference is held in a static field for the life of the process, so the Context passed
     * here stays referenced; an application context fits that lifetime.
     */
    public static void setAppContext(@NonNull Context context) {
        appContext = context;
    }

    public static boolean put(String key, Object object) {
        return put(appContext, key, object);
    }

    public static Object get(String key, Object defaultObject) {
        return get(appContext, key, defaultObject);
    }

    public static boolean remove(String key) {
        return remove(appContext, key);
    }

    public static boolean clearAll() {
        return clearAll(appContext);
    }

    public static boolean contains(String key) {
        return contains(appContext, key);
    }

    public static Map<String, ?> getAll() {
        return getAll(appContext);
    }
}
