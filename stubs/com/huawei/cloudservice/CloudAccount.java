// Stand-in for the sign-in SDK's account: the signed-in local account with its service token.
package com.huawei.cloudservice;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.datatype.DeviceInfo;
import com.huawei.hwid.core.datatype.UserInfo;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;

public class CloudAccount {
    private final String userId;
    private final String loginUserName;
    private final String serviceToken;
    private final int siteId;
    private final String serviceCountryCode;
    private final String deviceId;
    private final String deviceType;
    private final String terminalType;

    CloudAccount(String userId, String loginUserName, String serviceToken, int siteId, String serviceCountryCode,
                 String deviceId, String deviceType, String terminalType) {
        this.userId = userId;
        this.loginUserName = loginUserName;
        this.serviceToken = serviceToken;
        this.siteId = siteId;
        this.serviceCountryCode = serviceCountryCode;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.terminalType = terminalType;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /** True while this account is the signed-in one and its token is the current one. */
    private boolean isValid(Context context, String token, int site) {
        CloudAccount current = LocalAccountStore.current(context);
        return current != null && current.userId.equals(userId)
                && current.serviceToken.equals(token) && current.siteId == site;
    }

    /**
     * Checks a service token: onFinish with "isSuccess" true while it belongs to the signed-in
     * account, ERROR_TOKEN_INVALID once the account signed out or signed in again.
     */
    public void serviceTokenAuth(Context context, String tokenType, String serviceToken, int siteId,
                                 CloudRequestHandler handler) {
        if (isValid(context, serviceToken, siteId)) {
            Bundle result = new Bundle();
            result.putBoolean("isSuccess", true);
            handler.onFinish(result);
        } else {
            handler.onError(new ErrorStatus(LocalAccountStore.ERROR_TOKEN_INVALID, "service token is invalid"));
        }
    }

    /**
     * The account's profile under "userInfo" and this device under "deviceInfo". The local
     * account has no picture, so the picture url is empty.
     */
    public void getUserInfo(Context context, String queryRange, CloudRequestHandler handler) {
        if (!isValid(context, serviceToken, siteId)) {
            handler.onError(new ErrorStatus(LocalAccountStore.ERROR_TOKEN_INVALID, "service token is invalid"));
            return;
        }
        Bundle result = new Bundle();
        result.putParcelable("userInfo", new UserInfo(loginUserName, ""));
        ArrayList<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo(deviceId, deviceType, terminalType));
        result.putParcelableArrayList("deviceInfo", devices);
        handler.onFinish(result);
    }
}
