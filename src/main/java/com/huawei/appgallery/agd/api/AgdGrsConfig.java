/*
 * Static entry points that forward an app name or a home country, with a context, to the shared
 * GrsSettings instance.
 */
package com.huawei.appgallery.agd.api;

import android.content.Context;

import com.huawei.appgallery.agd.internal.service.grs.GrsSettings;

public class AgdGrsConfig {
    public static void setAppName(Context context, String appName) {
        GrsSettings.getInstance().setAppName(context, appName);
    }

    public static void setHomeCountry(Context context, String homeCountry) {
        GrsSettings.getInstance().setHomeCountry(context, homeCountry);
    }
}
