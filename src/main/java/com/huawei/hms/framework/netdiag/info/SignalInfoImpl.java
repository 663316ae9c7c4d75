package com.huawei.hms.framework.netdiag.info;

/**
 * Plain holder with no validation or synchronization. Every field reads 0 until set, so a 0 cannot
 * be told apart from a value that was never filled in.
 */
public class SignalInfoImpl implements SignalInfoMetrics {
    /**
     * The RSSI captured by the detection interface
     */
    private int wifiSignalStrength;

    /**
     * The RSSI of the Mobile Network detection interface
     */
    private int mobileSignalStrength;

    /**
     * Diagnostic signal intensity timestamp
     */
    private long signalTimeStamp;

    /**
     * Set the strength of the wifi signal
     *
     * @param strength Signal Strength Information
     */
    public void setWifiSignalStrength(int strength) {
        // Stored as given, with no range check or unit conversion.
        wifiSignalStrength = strength;
    }

    /**
     * Set mobile signal strength, the RSSI value of the signal intensity detected by the mobile
     *
     * @param strength Signal Strength Information
     */
    public void setMobileSignalStrength(int strength) {
        mobileSignalStrength = strength;
    }

    /**
     * Set signal intensity timestamp
     *
     * @param signalTimeStamp Signal intensity timestamp
     */
    public void setSignalTimeStamp(long signalTimeStamp) {
        this.signalTimeStamp = signalTimeStamp;
    }

    /**
     * Get the strength of the wifi signal
     *
     * @return Wifi Signal strength
     */
    @Override
    public int getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    /**
     * Get the strength of the Mobile Network signal, the RSSI value of the signal intensity detected by the mobile
     *
     * @return Mobile Signal strength
     */
    @Override
    public int getMobileSignalStrength() {
        return mobileSignalStrength;
    }

    /**
     * Get the timestamp of the detection signal intensity
     *
     * @return timeStamp
     */
    @Override
    public long getSignalTimeStamp() {
        return signalTimeStamp;
    }
}
