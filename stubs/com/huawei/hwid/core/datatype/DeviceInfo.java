// Stand-in for the sign-in SDK's device record, listed under "deviceInfo" by CloudAccount.getUserInfo.
package com.huawei.hwid.core.datatype;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    private final String deviceId;
    private final String deviceType;
    private final String terminalType;

    public DeviceInfo(String deviceId, String deviceType, String terminalType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.terminalType = terminalType;
    }

    protected DeviceInfo(Parcel in) {
        deviceId = in.readString();
        deviceType = in.readString();
        terminalType = in.readString();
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

    @Override
    public String toString() {
        return "DeviceInfo{deviceId=" + deviceId + ", deviceType=" + deviceType + ", terminalType=" + terminalType + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceType);
        dest.writeString(terminalType);
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
