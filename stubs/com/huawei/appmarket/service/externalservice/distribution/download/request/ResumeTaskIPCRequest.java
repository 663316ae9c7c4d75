// Stand-in for the app market's request to resume the paused task of one package, sent as
// "method.resumeTask"; laid out like the SDK's PauseTaskIPCRequest/CancelTaskIPCRequest.
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.agd.internal.support.parcelable.EnableAutoParcel;

public class ResumeTaskIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<ResumeTaskIPCRequest> CREATOR = new AutoParcelable.Creator<>(ResumeTaskIPCRequest.class);
    @EnableAutoParcel(index = 1)
    private String mPackageName;

    @Override
    public String getMethod() {
        return "method.resumeTask";
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }
}
