/*
 * Resolves a base URL for a service key in the "com.huawei.cloud.agdsdk" GRS service and appends
 * "clientApi". The order of sources is: a direct HMS GRS query, only inside the com.huawei.hwid
 * package with the GRS class present; then a map cached for the current home country; then a fresh
 * GrsConfigObtainer lookup, whose whole map is cached under that country. getServerUrl is
 * synchronized, so the cache is only touched under the class lock.
 */
package com.huawei.appgallery.agd.internal.service.grs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.hms.grs.GRS;

import java.util.HashMap;
import java.util.Map;

public class ServerUrlCache {
    /**
     * Keyed by home country (an empty string when none is stored); each value is the complete
     * key-to-URL map GRS returned for that country.
     */
    private static final Map<String, Map<String, String>> urlCache = new HashMap(1);

    @Nullable
    public static synchronized String getServerUrl(Context context, String serviceKey) {
        String resolveUrl = resolveUrl(context, serviceKey, queryGrsUrl(context, serviceKey));
        // Empty or null results come back without the suffix; a base of "base/" becomes
        // "base/clientApi".
        if (TextUtils.isEmpty(resolveUrl)) {
            return resolveUrl;
        }
        return resolveUrl + "clientApi";
    }

    private static String resolveUrl(Context context, String serviceKey, String grsUrl) {
        String cachedUrl;
        if (!TextUtils.isEmpty(grsUrl)) {
            return grsUrl;
        }
        String homeCountry = GrsSettings.getInstance().getHomeCountry(context);
        Map<String, String> map = urlCache.get(homeCountry);
        if (map != null) {
            cachedUrl = map.get(serviceKey);
        } else {
            // grsUrl is known empty at this point, so this only carries the empty value forward.
            cachedUrl = grsUrl;
        }
        if (!TextUtils.isEmpty(cachedUrl)) {
            return cachedUrl;
        }
        Map<String, String> grsUrls = GrsConfigObtainer.getGrsUrls(context, "com.huawei.cloud.agdsdk");
        // Nothing is cached on a null map. A non-null map is cached even if it lacks the key, and
        // a later miss on that key fetches and replaces it.
        if (grsUrls == null) {
            return cachedUrl;
        }
        urlCache.put(homeCountry, grsUrls);
        return grsUrls.get(serviceKey);
    }

    private static String queryGrsUrl(Context context, String serviceKey) {
        String url = "";
        // Any other package skips this step and gets "" back.
        if ("com.huawei.hwid".equals(context.getPackageName())) {
            try {
                // Probes whether the HMS GRS class is present; when it is missing, the empty url
                // is returned and resolveUrl falls through to its other sources.
                Class.forName("com.huawei.hms.grs.GRS");
                GrsSettings instance = GrsSettings.getInstance();
                String appName = instance.getAppName(context);
                String homeCountry = instance.getHomeCountry(context);
                AgdLog.info("ServerUrlCache", "use HMS grs get store url");
                url = GRS.GRSApi.syncQueryGRS(appName, homeCountry, "com.huawei.cloud.agdsdk", serviceKey);
            } catch (ClassNotFoundException unused) {
                AgdLog.error("ServerUrlCache", "use common grs");
            }
        }
        return url;
    }
}
