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
     * Keyed by home country. Each value is the whole GRS URL map for the "com.huawei.cloud.agdsdk"
     * service.
     */
    private static final Map<String, Map<String, String>> urlCache = new HashMap(1);

    @Nullable
    public static synchronized String getServerUrl(Context context, String str) {
        // Null or empty results are returned unchanged. Otherwise "clientApi" is appended
        // directly, so a base ending in "/" gives ".../clientApi".
        String resolveUrl = resolveUrl(context, str, queryGrsUrl(context, str));
        if (TextUtils.isEmpty(resolveUrl)) {
            return resolveUrl;
        }
        return resolveUrl + "clientApi";
    }

    private static String resolveUrl(Context context, String str, String str2) {
        String str3;
        // A URL from the HMS GRS query takes precedence over the cache.
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        String homeCountry = GrsSettings.getInstance().getHomeCountry(context);
        Map<String, String> map = urlCache.get(homeCountry);
        if (map != null) {
            str3 = map.get(str);
        } else {
            str3 = str2;
        }
        if (!TextUtils.isEmpty(str3)) {
            return str3;
        }
        // On a cache miss the full map is fetched and stored for the current country, even if it
        // lacks this key.
        Map<String, String> grsUrls = GrsConfigObtainer.getGrsUrls(context, "com.huawei.cloud.agdsdk");
        // A null map leaves the cache untouched and returns the empty or null lookup result.
        if (grsUrls == null) {
            return str3;
        }
        urlCache.put(homeCountry, grsUrls);
        return grsUrls.get(str);
    }

    private static String queryGrsUrl(Context context, String str) {
        String str2 = "";
        // HMS GRS is tried only inside the "com.huawei.hwid" package and only when the GRS class
        // is present; otherwise the result is "".
        if ("com.huawei.hwid".equals(context.getPackageName())) {
            try {
                Class.forName("com.huawei.hms.grs.GRS");
                GrsSettings instance = GrsSettings.getInstance();
                String appName = instance.getAppName(context);
                String homeCountry = instance.getHomeCountry(context);
                AgdLog.info("ServerUrlCache", "use HMS grs get store url");
                str2 = GRS.GRSApi.syncQueryGRS(appName, homeCountry, "com.huawei.cloud.agdsdk", str);
            } catch (ClassNotFoundException unused) {
                AgdLog.error("ServerUrlCache", "use common grs");
            }
        }
        return str2;
    }
}
