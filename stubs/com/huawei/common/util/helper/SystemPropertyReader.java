// Stand-in for the sign-in SDK's system-property reader: android.os.SystemProperties (hidden API)
// by reflection; a missing property or a failed read gives the default.
package com.huawei.common.util.helper;

import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String getProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
