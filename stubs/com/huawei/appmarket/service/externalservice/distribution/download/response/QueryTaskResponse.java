// Stand-in for the app market's answer to a task query. No app market answers in this build, so
// it carries no fields; only its type is used, in Status<QueryTaskResponse>.
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appgallery.agd.internal.support.parcelable.AutoParcelable;

public class QueryTaskResponse extends BaseIPCResponse {
    public static final Parcelable.Creator<QueryTaskResponse> CREATOR = new AutoParcelable.Creator<>(QueryTaskResponse.class);
}
