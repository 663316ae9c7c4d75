// Stand-in for the sign-in SDK's logger (core.util.log): the levels the version-manager files use,
// sent to android.util.Log. The last argument marks a message free of personal data; all
// messages here are, so it is not used.
package com.huawei.hwid.core.util.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void info(String tag, String msg, boolean isNormal) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg, boolean isNormal) {
        Log.w(tag, msg);
    }
}
