// Stand-in for the sign-in SDK's logger (core.utils.log): the level PackageUtils2 uses, sent to
// android.util.Log. The last argument marks a message free of personal data; it is not used.
package com.huawei.hwid.core.utils.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String msg, boolean isNormal) {
        Log.e(tag, msg);
    }
}
