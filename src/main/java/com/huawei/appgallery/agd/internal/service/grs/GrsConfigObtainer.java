/*
 * Fetches the URL map of a GRS service. If that lookup yields nothing, it initialises the GRS SDK
 * with the app name and home country kept by GrsSettings, then queries once more. getGrsUrls is
 * synchronized on the class, so two callers cannot run initialisation at the same time.
 */
package com.huawei.appgallery.agd.internal.service.grs;

import android.content.Context;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.Map;

public class GrsConfigObtainer {
    public synchronized static Map<String, String> getGrsUrls(Context context, String serviceName) {
        Map<String, String> synGetGrsUrls = GrsApi.synGetGrsUrls(serviceName);
        // A null or empty map is taken to mean GRS is not initialised yet; the retry's result is
        // returned as is, and may still be null or empty.
        if (synGetGrsUrls != null && !synGetGrsUrls.isEmpty()) {
            return synGetGrsUrls;
        }
        AgdLog.info("GrsConfigObtainer", "grs not init ,do init ");
        initGrs(context);
        return GrsApi.synGetGrsUrls(serviceName);
    }

    /**
     * Both values are read fresh from preferences and are empty strings if never set.
     */
    private static void initGrs(Context context) {
        GrsSettings grsSettings = GrsSettings.getInstance();
        String appName = grsSettings.getAppName(context);
        String homeCountry = grsSettings.getHomeCountry(context);
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setAppName(appName);
        grsBaseInfo.setSerCountry(homeCountry);
        GrsApi.grsSdkInit(context, grsBaseInfo);
    }
}
