/*
 * Builds the user-agent string once per process and caches it under a lock, as "AGDSDK" + package
 * name + "|" + versionName + "|" + device model, e.g. "AGDSDKpkg|1.0|model". If the package lookup
 * fails, the bare "AGDSDK" is cached and never retried, because the cache is empty only before the
 * first call.
 */
package com.huawei.appgallery.agd.internal.support.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;

public class UserAgentUtils {
    private static final Object lock = new Object();
    private static String userAgent = "";

    public static String getUserAgent(Context context) {
        String agent;
        synchronized (lock) {
            if (TextUtils.isEmpty(userAgent)) {
                agent = "AGDSDK";
                try {
                    String packageName = context.getPackageName();
                    agent = agent + packageName + "|" + context.getPackageManager().getPackageInfo(packageName, 0).versionName + "|" + Build.MODEL;
                } catch (PackageManager.NameNotFoundException e) {
                    AgdLog.errorWithCause("UserAgentUtils", "get package error", e);
                }
                userAgent = agent;
            }
            agent = userAgent;
        }
        return agent;
    }
}
