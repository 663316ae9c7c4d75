// Stand-in for the app-download SDK's status texts: the message a ConnectionResult carries for its code
// (the ConnectStatusCode causes, 0 for success).
package com.huawei.appgallery.agd.api;

public final class ApiStatusCodes {
    private ApiStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case 0:
                return "SUCCESS";
            case ConnectStatusCode.CAUSE_SERVICE_DISCONNECTED:
                return "SERVICE_DISCONNECTED";
            case ConnectStatusCode.CAUSE_SERVICE_BIND_EXECPTION:
                return "SERVICE_BIND_EXCEPTION";
            case ConnectStatusCode.CAUSE_CLIENT_UNFOUND:
                return "APP_MARKET_NOT_INSTALLED";
            case ConnectStatusCode.CAUSE_FUNCTION_UNSUPPORT:
                return "FUNCTION_UNSUPPORTED";
            case ConnectStatusCode.CAUSE_CLIENT_SIGN_INVALID:
                return "APP_MARKET_SIGN_INVALID";
            case ConnectStatusCode.CAUSE_CLIENT_NEED_UPDATE:
                return "APP_MARKET_NEED_UPDATE";
            default:
                return "UNKNOWN_STATUS_CODE " + statusCode;
        }
    }
}
