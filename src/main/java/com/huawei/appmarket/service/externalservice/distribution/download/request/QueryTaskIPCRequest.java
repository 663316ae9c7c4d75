/*
 * A Parcelable IPC request for method.queryTasks. It carries no fields of its own, and CREATOR
 * lets Android rebuild it from a Parcel.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;

public class QueryTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<QueryTaskIPCRequest> CREATOR = new AutoParcelable.Creator<>(QueryTaskIPCRequest.class);

    @Override
    public String getMethod() {
        return "method.queryTasks";
    }
}
