// Stand-in for the route lookup of the vendor's core services app, only present inside that app.
// Here it asks the route service client, which knows no routes (see GrsApi).
package com.huawei.hms.grs;

import com.huawei.hms.framework.network.grs.GrsApi;

public final class GRS {
    private GRS() {
    }

    public static final class GRSApi {
        private GRSApi() {
        }

        public static String syncQueryGRS(String appName, String country, String serviceName, String key) {
            return GrsApi.synGetGrsUrls(serviceName).get(key);
        }
    }
}
