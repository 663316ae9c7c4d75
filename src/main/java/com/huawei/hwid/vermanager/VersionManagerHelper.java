/*
 * Static entry points that return the version info provider held by VersionManager and wrap a
 * context and cloud-service callback in a new VersionWebViewClient.
 */
package com.huawei.hwid.vermanager;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * VersionManagerHelper
 *
 */
public abstract class VersionManagerHelper {
    public static VersionInfoProvider getVersionInfoProvider() {
        return VersionManager.getVersionInfoProvider();
    }

    public static WebViewClient createWebViewClient(Context context, com.huawei.cloudservice.CloudServiceCallback callback) {
        return new VersionWebViewClient(context, callback);
    }
}
