// Stand-in for the app-download SDK's download API: each call wraps its IPC request for the client's
// AsyncCaller; the result comes back as a Status through PendingCall.
package com.huawei.appgallery.agd.api;

import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCRequest;
import com.huawei.appgallery.agd.internal.framework.ipc.transport.data.BaseIPCResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

/**
 * Every public method passes its client and request straight to call, which only wraps the pair in
 * a new PendingCall. The response type is fixed by each method's return type: QueryTaskResponse
 * for queryTasks and TaskOperationResponse for the others.
 */
public final class AgdApi {
    private AgdApi() {
    }

    public static PendingCall<TaskOperationResponse> startDownloadTask(AgdApiClient client, StartDownloadIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<TaskOperationResponse> pauseTask(AgdApiClient client, PauseTaskIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<TaskOperationResponse> resumeTask(AgdApiClient client, ResumeTaskIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<TaskOperationResponse> cancelTask(AgdApiClient client, CancelTaskIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<QueryTaskResponse> queryTasks(AgdApiClient client, QueryTaskIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<TaskOperationResponse> registerDownloadCallback(AgdApiClient client,
                                                                               RegisterDownloadCallbackIPCRequest request) {
        return call(client, request);
    }

    public static PendingCall<TaskOperationResponse> unregisterDownloadCallback(AgdApiClient client,
                                                                                 UnregisterDownloadCallbackIPCRequest request) {
        return call(client, request);
    }

    private static <R extends BaseIPCResponse> PendingCall<R> call(AgdApiClient client, BaseIPCRequest request) {
        return new PendingCall<>(client, request);
    }
}
