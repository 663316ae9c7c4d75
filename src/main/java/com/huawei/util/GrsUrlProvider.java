/*
 * Looks up a service URL through GrsApi. The public overloads fill in or normalise a GrsBaseInfo
 * and then funnel into querySynGrsUrl, which initialises the SDK with that info and does a
 * synchronous lookup. Every path rejects calls made on the main thread and null service or key
 * values. The SDK receives a whitespace-stripped copy of the info, not the caller's object, and a
 * missing URL comes back as "".
 */
package com.huawei.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hwid.device.DeviceInfo;

/**
 * Grs服务查询服务地址
 */
public class GrsUrlProvider {

    public String getGrsUrl(Context context, String country, String service, String key) {
        // Uses "hms" as the app name when the caller gives none.
        return getGrsUrl(context, "hms", country, service, key);
    }

    public String getGrsUrl(Context context, String appName, String country, String service, String key) {
        // The lookup below runs synchronously, so a call on the main looper's thread is rejected
        // up front with IllegalThreadStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        if (service == null || key == null) {
            throw new IllegalArgumentException("service, key must not be null");
        }
        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAndroidVersion(Build.VERSION.RELEASE);
        baseInfo.setDeviceModel(Build.MODEL);
        baseInfo.setRomVersion(DeviceInfo.romVersion);
        baseInfo.setAppName(appName);
        // A null or empty country becomes "CN". Issue country, registration country and uid are
        // left unset here and become "" when the info is copied.
        baseInfo.setSerCountry(TextUtils.isEmpty(country)?"CN":country);
        String versionName = PackageUtils2.getVersionName(context);
        baseInfo.setVersionName(versionName);
        return getGrsUrl(context, baseInfo, service, key);
    }

    public String getGrsUrl(Context context, GrsBaseInfo baseInfo, String service, String key) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }

        if (baseInfo == null || service == null || key == null) {
            throw new IllegalArgumentException("params, service, key must not be null");
        }

        // This changes the caller's object itself: an empty app name is replaced with "hms" before
        // the copy is made.
        if (TextUtils.isEmpty(baseInfo.getAppName())) {
            baseInfo.setAppName("hms");
        }

        // In the copy, null fields become "" and all whitespace is removed. For example, a device
        // model "AB 12" becomes "AB12".
        GrsBaseInfo newBaseInfo = copyInfoTrimmed(baseInfo);

        return querySynGrsUrl(context, newBaseInfo, service, key);
    }

    private static String querySynGrsUrl(Context context, GrsBaseInfo baseInfo, String service, String key) {

        // The SDK is initialised again with this info on every lookup, before the query runs.
        GrsApi.grsSdkInit(context, baseInfo);
        String grsUrlStr = GrsApi.synGetGrsUrl(service, key);

        // A null or empty result is turned into "", so callers never receive null.
        if (TextUtils.isEmpty(grsUrlStr)) {
            return "";
        }

        return grsUrlStr;
    }

    private static GrsBaseInfo copyInfoTrimmed(GrsBaseInfo input) {
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAndroidVersion(stripWhitespace(input.getAndroidVersion()));
        grsBaseInfo.setAppName(stripWhitespace(input.getAppName()));
        grsBaseInfo.setDeviceModel(stripWhitespace(input.getDeviceModel()));
        grsBaseInfo.setIssueCountry(stripWhitespace(input.getIssueCountry()));
        grsBaseInfo.setRegCountry(stripWhitespace(input.getRegCountry()));
        grsBaseInfo.setRomVersion(stripWhitespace(input.getRomVersion()));
        grsBaseInfo.setSerCountry(stripWhitespace(input.getSerCountry()));
        grsBaseInfo.setUid(stripWhitespace(input.getUid()));
        grsBaseInfo.setVersionName(stripWhitespace(input.getVersionName()));
        return grsBaseInfo;
    }

    private static String stripWhitespace(String input) {
        // The pattern \s matches whitespace anywhere in the string, not only at the ends as trim
        // would.
        return input == null ? "" : input.replaceAll("\\s", "");
    }
}
