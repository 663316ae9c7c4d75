// Stand-in for the push SDK's entry point: HuaweiPush.HuaweiPushApi.getToken(client).
package com.huawei.hms.support.api.push;

public final class HuaweiPush {
    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

    private HuaweiPush() {
    }
}
