/*
 * Declares the single entry point for sending a transport request whose result arrives later
 * through a callback.
 */
package com.huawei.appgallery.agd.internal.framework.ipc.caller;

import com.huawei.appmarket.framework.coreservice.CoreServiceCallbacks;
import com.huawei.appmarket.framework.coreservice.TransportRequest;

public interface AsyncCaller {
    void asyncCall(TransportRequest request, CoreServiceCallbacks.ResultCallback callback);
}
