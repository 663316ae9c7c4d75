/*
 * Static helpers that gather facts about the host app and device: package name and version, SDK
 * level, a locale string, screen size and density, and two ROM values taken from RomFeatures.
 * Package lookups use the context's own package name. Display values come from the real metrics of
 * the default display and fall back to an empty string when the window manager or display is
 * missing. Version lookups return 1 or null on failure, and getClientInfo leaves its version
 * fields at 0 and null.
 */
package com.huawei.appgallery.agd.internal.support.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

public abstract class DeviceInfoUtil {
    /**
     * Read once at class load and reused by getCurrentLanguage.
     */
    private static final int sdkInt = Build.VERSION.SDK_INT;

    /**
     * Plain holder filled by getClientInfo; versionCode stays 0 and versionName null if the
     * package lookup fails.
     */
    public static final class ClientInfo {
        public String packageName;
        public int versionCode;
        public String versionName;

        @Override
        public String toString() {
            return "ClientInfo{packageName='" + this.packageName + "', versionCode=" + this.versionCode + ", versionName='" + this.versionName + "'}";
        }
    }

    public static int getSdkInt() {
        return sdkInt;
    }

    public static ClientInfo getClientInfo(@NonNull Context context) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            clientInfo.versionCode = packageInfo.versionCode;
            clientInfo.versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            AgdLog.warn("DeviceInfoUtil", "NameNotFoundException");
        }
        return clientInfo;
    }

    /**
     * True only when the metadata has "sdk_install_issupport" equal to 1; a null package,
     * applicationInfo, bundle or key, or any other value, gives false. metaData is filled only
     * when the PackageInfo was fetched with meta-data requested.
     */
    public static boolean isSdkInstallSupported(PackageInfo packageInfo) {
        int i = 0;
        if (!(packageInfo == null || packageInfo.applicationInfo == null)) {
            Bundle bundle = packageInfo.applicationInfo.metaData;
            if (bundle != null && bundle.containsKey("sdk_install_issupport")) {
                i = new SafeBundle(bundle).getInt("sdk_install_issupport");
            }
        }
        if (i == 1) {
            return true;
        }
        return false;
    }

    /**
     * Gives language_country when script and variant are both empty, e.g. "en_US"; otherwise
     * language_script_country_variant, so zh, Hans, CN with no variant gives "zh_Hans_CN_".
     */
    public static String getCurrentLanguage() {
        String languageTag;
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        // Locale.getScript exists only from API 21, so older releases take the short form unless a
        // variant is set.
        if (sdkInt > 20) {
            languageTag = locale.getScript();
        } else {
            languageTag = "";
        }
        if (TextUtils.isEmpty(languageTag) && TextUtils.isEmpty(variant)) {
            languageTag = language + "_" + country;
        } else {
            languageTag = language + "_" + languageTag + "_" + country + "_" + variant;
        }
        AgdLog.info("DeviceInfoUtil", "current language:" + languageTag);
        return languageTag;
    }

    public static String getDensityDpi(Context context) {
        DisplayMetrics realDisplayMetrics = getRealDisplayMetrics(context);
        if (realDisplayMetrics != null) {
            return String.valueOf(realDisplayMetrics.densityDpi);
        }
        return "";
    }

    public static int getMapleFlag() {
        return RomFeatures.isMapleEnabled();
    }

    // Keeps only the first three dot-separated parts of the version name.
    public static String getVersionName(Context context) {
        String rawVersionName = getRawVersionName(context);
        if (rawVersionName != null) {
            int end = 0;
            int dotCount = 0;
            for (; end < rawVersionName.length() && dotCount < 3; end++) {
                if (rawVersionName.charAt(end) == '.') {
                    dotCount++;
                }
            }
            if (3 == dotCount) {
                end--;
                rawVersionName = SafeString.substring(rawVersionName, 0, end);
            }
        }
        return rawVersionName;
    }

    public static int getArkVersion() {
        return RomFeatures.getArkVersion();
    }

    /**
     * Falls back to 1 when the package lookup fails; the parse of the int turned into a string
     * gives back the same value.
     */
    public static int getVersionCode(Context context) {
        try {
            return Integer.parseInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionCode + "");
        } catch (PackageManager.NameNotFoundException | NumberFormatException unused) {
            return 1;
        }
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics realDisplayMetrics = getRealDisplayMetrics(context);
        if (realDisplayMetrics == null) {
            return "";
        }
        return String.valueOf(realDisplayMetrics.widthPixels) + "_" + String.valueOf(realDisplayMetrics.heightPixels);
    }

    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        Display defaultDisplay;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        if (windowManager == null || (defaultDisplay = windowManager.getDefaultDisplay()) == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, without subtracting system bars.
        defaultDisplay.getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    private static String getRawVersionName(Context context) {
        try {
            // Appending "" turns a null versionName into the string "null", so only a failed
            // lookup returns null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16).versionName + "";
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }
}
