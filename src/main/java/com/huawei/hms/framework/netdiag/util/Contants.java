/*
 * Integer codes for power-saver and data-saver modes. NetDiagUtil.readPowerSaverMode uses
 * DEFAULTVALUE_POWER_SAVER as its settings default and returns POWER_SAVER_MODE when the system
 * reports power save.
 */
package com.huawei.hms.framework.netdiag.util;

public class Contants {
    public static final int DATA_SAVER_IN_WHITELIST = 2;
    public static final int DATA_SAVER_OUTSIDE_WHITELIST = 3;
    public static final int DEFAULT_DATA_SAVER = 0;
    public static final int DEFAULT_DATA_MODE = 1;
    public static final int DEFAULT_POWER_MODE = 1;

    public static final int POWER_MODE_DEFAULT_RETURN_VALUE = 0;
    public static final int POWER_SAVER_MODE = 4;
    public static final int POWER_PERFORMANCE_MODE = 5;
    public static final int DEFAULTVALUE_POWER_SAVER = 0;
}
