// Stand-in for the app market's request to start downloading one package, sent as
// "method.startDownloadTask"; laid out like the SDK's PauseTaskIPCRequest/CancelTaskIPCRequest.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.agd.internal.support.parcelable.EnableAutoParcel;

public class StartDownloadIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<StartDownloadIPCRequest> CREATOR = new AutoParcelable.Creator<>(StartDownloadIPCRequest.class);
    @EnableAutoParcel(index = 1)
    private String mPackageName;

    @Override
    public String getMethod() {
        return "method.startDownloadTask";
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
