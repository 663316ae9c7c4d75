/*
 * Holds three device strings that are set only by the constructor and read back through getters;
 * with no setters and no checks, null values pass through unchanged.
 */
package com.huawei.honorclub.modulebase.bean;

/**
 * Device data sent with a sign-in.
 */
public class DeviceInfoBean {
    private String deviceId;
    private String deviceType;
    private String terminalType;

    public DeviceInfoBean(String deviceId, String deviceType, String terminalType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.terminalType = terminalType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getTerminalType() {
        return terminalType;
    }
}
