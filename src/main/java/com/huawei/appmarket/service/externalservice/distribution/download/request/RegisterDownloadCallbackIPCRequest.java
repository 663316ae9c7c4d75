/*
 * A Parcelable IPC request for method.registerDownloadCallback. It carries a package name at
 * parcel index 1 and an IDownloadCallback at index 2, and both are filled only through the
 * setters.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.request;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.agd.internal.support.parcelable.EnableAutoParcel;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

public class RegisterDownloadCallbackIPCRequest extends BaseIPCRequest {
    /**
     * Android rebuilds a Parcelable through its public static CREATOR field, which here is made by
     * AutoParcelable from this class.
     */
    public static final Parcelable.Creator<RegisterDownloadCallbackIPCRequest> CREATOR = new AutoParcelable.Creator<>(RegisterDownloadCallbackIPCRequest.class);
    @EnableAutoParcel(index = 2)
    private IDownloadCallback mCallback;
    @EnableAutoParcel(index = 1)
    private String mPackageName;

    @Override
    public String getMethod() {
        return "method.registerDownloadCallback";
    }

    public void setCallback(@NonNull IDownloadCallback callback) {
        this.mCallback = callback;
    }

    public void setPackageName(@Nullable String packageName) {
        this.mPackageName = packageName;
    }
}
