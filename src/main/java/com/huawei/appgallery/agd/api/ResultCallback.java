/*
 * Callback receiving a Status that wraps an IPC response of the bound type.
 */
package com.huawei.appgallery.agd.api;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.framework.coreservice.Status;

public interface ResultCallback<R extends BaseIPCResponse> {
    void onResult(Status<R> status);
}
