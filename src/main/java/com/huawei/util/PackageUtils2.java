/*
 * Reads the current app's version from PackageManager, using the app's own package name.
 * getVersionInfo returns both the name and the code, while getVersionName returns only the name.
 * Both fall back to default values instead of throwing when the package manager or the package
 * info is missing or the lookup fails.
 */
package com.huawei.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hwid.core.utils.log.LogUtils;

public class PackageUtils2 {

    /**
     * Returns the app's version name and version code; defaults to {"", "0"}.
     */
    public static String[] getVersionInfo(Context context) {
        final String tag = "PackageUtils";
        // Index 0 holds the version name and index 1 holds versionCode as a decimal string. On any
        // failure the array is returned with its defaults.
        String[] versionInfo = new String[] { "", "0" };
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            LogUtils.error(tag, "Failed to get instance of PackageManager.", true);
            return versionInfo;
        }
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi == null) {
                LogUtils.error(tag, "An error occurred while read Package-Info(versionName and versionCode).", true);
                return versionInfo;
            }
            // A null version name becomes "", but the code is still recorded. For example, the
            // result could be {"", "12"}.
            versionInfo[0] = pi.versionName != null ? pi.versionName : "";
            versionInfo[1] = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception comes from getPackageInfo, so both default entries are still in place
            // when the array is returned.
            LogUtils.error(tag,
                    "An error occurred while read Package-Info(versionName and versionCode)." + e.getMessage(), true);
        }
        return versionInfo;
    }

    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            // A null name is turned into "", so callers such as GrsUrlProvider never pass null on
            // as the version.
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException ex) {
            LogUtils.error("PackageUtils", "An error occurred" + ex.getMessage(), true);
        }
        // Reached only after NameNotFoundException.
        return "";
    }
}
