/*
 * A Parcelable IPC request for method.unregisterDownloadCallback. It mirrors the register request,
 * with the package name at parcel index 1 and the IDownloadCallback at index 2, and both are set
 * only through the setters.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.agd.internal.support.parcelable.EnableAutoParcel;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

public class UnregisterDownloadCallbackIPCRequest extends BaseIPCRequest {
    public static final Parcelable.Creator<UnregisterDownloadCallbackIPCRequest> CREATOR = new AutoParcelable.Creator<>(UnregisterDownloadCallbackIPCRequest.class);
    @EnableAutoParcel(index = 2)
    private IDownloadCallback mCallback;
    @EnableAutoParcel(index = 1)
    private String mPackageName;

    @Override
    public String getMethod() {
        return "method.unregisterDownloadCallback";
    }

    /**
     * Unlike the register request, this setter has no nullness annotation, and it stores the
     * callback unchecked.
     */
    public void setCallback(IDownloadCallback callback) {
        this.mCallback = callback;
    }

    public void setPackageName(@Nullable String packageName) {
        this.mPackageName = packageName;
    }
}
