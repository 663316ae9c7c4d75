/*
 * A Parcelable IPC request for method.pauseTask. Its only auto-parcelled field is the package
 * name, at index 1, which setPackageName fills.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.agd.internal.support.parcelable.EnableAutoParcel;

public class PauseTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<PauseTaskIPCRequest> CREATOR = new AutoParcelable.Creator<>(PauseTaskIPCRequest.class);
    @EnableAutoParcel(index = 1)
    private String mPackageName;

    @Override
    public String getMethod() {
        return "method.pauseTask";
    }

    /**
     * The value is stored with no check, so null is kept as given.
     */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
