// Stand-in for the app market's answer to a task operation (start, pause, resume, cancel,
// (un)register callback). No app market answers in this build, so it carries no fields; only its
// type is used, in Status<TaskOperationResponse>.
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;

public class TaskOperationResponse extends BaseIPCResponse {
    public static final Parcelable.Creator<TaskOperationResponse> CREATOR = new AutoParcelable.Creator<>(TaskOperationResponse.class);
}
