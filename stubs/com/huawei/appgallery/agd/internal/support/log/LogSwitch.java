// Stand-in for the app-download SDK's log switch: a level is on when android.util.Log lets the "AgdSdk" tag
// log at it (on a device INFO and above by default; "setprop log.tag.AgdSdk DEBUG" adds DEBUG).
package com.huawei.appgallery.agd.internal.support.log;

import android.util.Log;

public final class LogSwitch {
    private static final String TAG = "AgdSdk";

    private LogSwitch() {
    }

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isInfoEnabled() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static boolean isErrorEnabled() {
        return Log.isLoggable(TAG, Log.ERROR);
    }
}
