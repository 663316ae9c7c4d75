/*
 * Takes one snapshot of device state for network diagnosis. After init stores a Context, each of
 * the three query methods builds a new value object from NetDiagUtil calls and stamps it with the
 * time the caller passes in: system control flags, network type and state, or Wi-Fi and mobile
 * signal. updateNetDiagFinishInfo then bundles those snapshots with an AllDetectImpl result into
 * one NetDiagInfoImpl. The class keeps only the Context between calls, so init must be called
 * first.
 */
package com.huawei.hms.framework.netdiag.policy;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.netdiag.info.AllDetectImpl;
import com.huawei.hms.framework.netdiag.info.NetDiagInfoImpl;
import com.huawei.hms.framework.netdiag.info.NetworkInfoImpl;
import com.huawei.hms.framework.netdiag.info.SignalInfoImpl;
import com.huawei.hms.framework.netdiag.info.SystemControlImpl;
import com.huawei.hms.framework.netdiag.util.NetDiagUtil;

public class GetNetDiagInfoOnce {
    private static final String TAG = "GetNetDiagInfoOnce";

    /**
     * Set by init and read by the three query methods; nothing here checks it for null.
     */
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The caller supplies the timestamp, so one call site can stamp the system, network and signal
     * snapshots with the same time.
     */
    public SystemControlImpl updateSystemControlInfo(long currentTimeMillis) {
        Logger.v(TAG, "updateSystemControlInfo");
        SystemControlImpl systemControlInfo = new SystemControlImpl();
        systemControlInfo.setIsDozeIdleMode(NetDiagUtil.isDozeIdleMode(this.context));
        systemControlInfo.setIsAppIdleMode(NetDiagUtil.isAppIdleMode(this.context));
        systemControlInfo.setIsWhiteList(NetDiagUtil.isWhilteList(this.context));
        systemControlInfo.setIsPowerSaverMode(NetDiagUtil.readPowerSaverMode(this.context));
        systemControlInfo.setIsDataSaverMode(NetDiagUtil.readDataSaverMode(this.context));
        systemControlInfo.setSysControlTimeStamp(currentTimeMillis);
        return systemControlInfo;
    }

    public NetworkInfoImpl updateNetworkInfo(long currentTimeMillis) {
        NetworkInfoImpl networkInfo = new NetworkInfoImpl();
        networkInfo.setNetworkType(NetworkUtil.getNetworkType(context));
        networkInfo.setNetworkStatus(NetDiagUtil.networkStatus(this.context));
        networkInfo.setNetworkTimeStamp(currentTimeMillis);
        return networkInfo;
    }

    /**
     * The wifi value comes from getWifiRssi and the mobile value from getCellLocation; either is 0
     * when its reading cannot be obtained.
     */
    public SignalInfoImpl updateSignalInfo(long currentTimeMillis) {
        SignalInfoImpl signalInfo = new SignalInfoImpl();
        signalInfo.setWifiSignalStrength(NetDiagUtil.getWifiRssi(this.context));
        signalInfo.setMobileSignalStrength(NetDiagUtil.getCellLocation(this.context));
        signalInfo.setSignalTimeStamp(currentTimeMillis);
        return signalInfo;
    }

    /**
     * Passes each argument straight to a setter and reads no device state, so the Context is not
     * needed here; nothing checks the arguments for null.
     */
    public NetDiagInfoImpl updateNetDiagFinishInfo(SystemControlImpl systemControlInfo, AllDetectImpl allDetect,
            SignalInfoImpl signalInfo, NetworkInfoImpl networkInfo) {
        Logger.v(TAG, "updateNetDiagFinishInfo");
        NetDiagInfoImpl netDiagInfo = new NetDiagInfoImpl();
        netDiagInfo.setSystemControlInfo(systemControlInfo);
        netDiagInfo.setDiagInfo(allDetect);
        netDiagInfo.setSiganlInfo(signalInfo);
        netDiagInfo.setNetworkInfos(networkInfo);
        return netDiagInfo;
    }
}
