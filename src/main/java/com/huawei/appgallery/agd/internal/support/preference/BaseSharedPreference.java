/*
 * Base for named SharedPreferences stores: the constructor opens the private file named by the
 * subclass, and string reads and writes go through it with exceptions caught and logged or
 * absorbed.
 */
package com.huawei.appgallery.agd.internal.support.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;

public abstract class BaseSharedPreference {

    private SharedPreferences preferences;

    public BaseSharedPreference(Context context) {
        // getPreferenceName runs inside the base constructor, before subclass field initializers,
        // so it must not depend on subclass instance fields.
        preferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    protected abstract String getPreferenceName();

    public void putString(String key, String value) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            AgdLog.errorWithCause("BaseSharedPreference", "putString error!!key:" + key, e);
        }
    }

    public String getString(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (Exception e) {
            // A failing read, such as a non-String value stored under key, removes that entry so
            // later reads return defValue.
            preferences.edit().remove(key).commit();
            return defValue;
        }
    }
}
