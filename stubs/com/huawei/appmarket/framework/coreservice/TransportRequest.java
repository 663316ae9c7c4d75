// Stand-in for the app market's transport request: one IPC request and the method it names.
package com.huawei.appmarket.framework.coreservice;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;

public class TransportRequest {
    private final BaseIPCRequest request;

    public TransportRequest(BaseIPCRequest request) {
        this.request = request;
    }

    public String getMethod() {
        return request == null ? null : request.getMethod();
    }
}
