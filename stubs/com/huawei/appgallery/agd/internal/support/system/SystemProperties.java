// Stand-in for the app-download SDK's system-property reader: reads android.os.SystemProperties (hidden
// API) by reflection; a missing property or a failed read gives the default.
package com.huawei.appgallery.agd.internal.support.system;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class SystemProperties {
    private SystemProperties() {
    }

    public static String getString(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("SystemProperties", "read " + key + " failed: " + e);
            return def;
        }
    }

    public static int getInt(String key, int def) {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
