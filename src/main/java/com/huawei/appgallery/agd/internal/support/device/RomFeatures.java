/*
 * Reads three system properties once at class load and exposes two values to DeviceInfoUtil.
 * mapleEnabled is 1 only when "ro.maple.enable" is 1 and "persist.mygote.disable" is not 1,
 * otherwise 0. arkVersion is the raw property value, 0 if absent.
 */
package com.huawei.appgallery.agd.internal.support.device;

import com.huawei.appgallery.agd.internal.support.system.SystemProperties;

public abstract class RomFeatures {
    private static int arkVersion;
    private static int mapleEnabled;

    static {
        int mygoteDisabled = 0;
        int mapleEnable = SystemProperties.getInt("ro.maple.enable", 0);
        if (SystemProperties.getInt("persist.mygote.disable", 0) == 1) {
            mygoteDisabled = 1;
        }
        if (mapleEnable == 1 && mygoteDisabled != 1) {
            mapleEnabled = 1;
        }
        arkVersion = SystemProperties.getInt("ro.build.version.ark", 0);
    }

    static int isMapleEnabled() {
        return mapleEnabled;
    }

    static int getArkVersion() {
        return arkVersion;
    }
}
