// Stand-in for the route service (GRS) client. This build has no route service and no route
// table, so every lookup finds no address: an empty map for a service. The app-download SDK treats that as
// "no store server known".
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public final class GrsApi {
    private GrsApi() {
    }

    public static void grsSdkInit(Context context, GrsBaseInfo info) {
        Log.i("GrsApi", "init app=" + (info == null ? null : info.getAppName())
                + " country=" + (info == null ? null : info.getSerCountry()) + ", no route service here");
    }

    /**
     * Ignores serviceName, unlike the real client's lookup.
     */
    public static Map<String, String> synGetGrsUrls(String serviceName) {
        return Collections.emptyMap();
    }
}
