// Stand-in for the app-download SDK's device facts used by store requests; each reads the SDK's own
// DeviceInfoUtil.
package com.huawei.appgallery.agd.internal.support.device;

import android.content.Context;

public final class DeviceInfoUtils {
    private DeviceInfoUtils() {
    }

    public static String getVersionName(Context context) {
        return DeviceInfoUtil.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceInfoUtil.getVersionCode(context);
    }

    /**
     * Real screen size as "width_height".
     */
    public static String getResolution(Context context) {
        return DeviceInfoUtil.getScreenSize(context);
    }

    /**
     * 1 when the ROM runs the maple runtime, else 0.
     */
    public static int getSupportMaple() {
        return DeviceInfoUtil.getMapleFlag();
    }

    /**
     * The ROM's ark runtime version, 0 when it has none.
     */
    public static int getMapleVersion() {
        return DeviceInfoUtil.getArkVersion();
    }
}
