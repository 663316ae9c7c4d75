/*
 * Named integer cause codes one through seven, with three unassigned, for why a connection failed
 * or ended.
 */
package com.huawei.appgallery.agd.api;

public interface ConnectStatusCode {
    int CAUSE_CLIENT_NEED_UPDATE = 7;
    int CAUSE_CLIENT_SIGN_INVALID = 6;
    int CAUSE_CLIENT_UNFOUND = 4;
    int CAUSE_FUNCTION_UNSUPPORT = 5;
    int CAUSE_SERVICE_BIND_EXECPTION = 2;
    int CAUSE_SERVICE_DISCONNECTED = 1;
}
