// Stand-in for the netdiag signal-strength view that SignalInfoImpl fills in.
package com.huawei.hms.framework.netdiag.info;

public interface SignalInfoMetrics {
    int getWifiSignalStrength();

    int getMobileSignalStrength();

    long getSignalTimeStamp();
}
