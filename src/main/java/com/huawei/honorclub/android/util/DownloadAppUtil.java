/*
 * Thin wrapper over AppGallery's AgdApi download operations, all routed through the one
 * AgdApiClient given at construction. Each operation builds the matching IPC request and sets the
 * target package name. It then attaches the caller's ResultCallback with setResultCallback, so
 * outcomes arrive through that callback rather than as return values. Download status goes to an
 * IDownloadCallback that is added with registerDownloadCall and removed with
 * unRegisterDownloadCall. checkAppInstalled stands apart and answers from the local
 * PackageManager.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.appgallery.agd.api.AgdApi;
import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ResultCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.UnregisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class DownloadAppUtil {
    /**
     * Shared by every request; this class never creates, connects or releases it, so the caller
     * owns its lifecycle.
     */
    private AgdApiClient agdApiClient;

    public DownloadAppUtil(AgdApiClient agdApiClient) {
        this.agdApiClient = agdApiClient;
    }

    //Start download application with package name
    public void startDownload(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        StartDownloadIPCRequest request = new StartDownloadIPCRequest();
        request.setPackageName(packageName);
        AgdApi.startDownloadTask(agdApiClient, request).setResultCallback(resultCallback);
    }

    //Pause download application with package name
    public void pauseDownload(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        PauseTaskIPCRequest request = new PauseTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.pauseTask(agdApiClient, request).setResultCallback(resultCallback);
    }

    //Resume download application with package name
    public void resumeDownload(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        ResumeTaskIPCRequest request = new ResumeTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.resumeTask(agdApiClient, request).setResultCallback(resultCallback);
    }
    //Cancel download application with package name
    public void cancelDownload(String packageName, ResultCallback<TaskOperationResponse> resultCallback) {
        CancelTaskIPCRequest request = new CancelTaskIPCRequest();
        request.setPackageName(packageName);
        AgdApi.cancelTask(agdApiClient, request).setResultCallback(resultCallback);
    }
    //Register download call with status callback of download application with package name
    public void registerDownloadCall(String packageName, final IDownloadCallback callback, ResultCallback<TaskOperationResponse> resultCallback) {
        // The two callbacks play different roles: resultCallback receives the
        // TaskOperationResponse for this registration, while callback is carried inside the
        // request itself.
        RegisterDownloadCallbackIPCRequest request = new RegisterDownloadCallbackIPCRequest();
        request.setPackageName(packageName);
        request.setCallback(callback);
        AgdApi.registerDownloadCallback(agdApiClient, request).setResultCallback(resultCallback);
    }
    //Unregister download call with status callback of download application with package name
    public void unRegisterDownloadCall(String packageName, IDownloadCallback callback, ResultCallback<TaskOperationResponse> resultCallback) {
        UnregisterDownloadCallbackIPCRequest request = new UnregisterDownloadCallbackIPCRequest();
        request.setPackageName(packageName);
        request.setCallback(callback);
        AgdApi.unregisterDownloadCallback(agdApiClient, request).setResultCallback(resultCallback);
    }

    public void queryTask(ResultCallback<QueryTaskResponse> resultCallback) {
        // The only request here with no package name set; its QueryTaskResponse goes to
        // resultCallback.
        QueryTaskIPCRequest request = new QueryTaskIPCRequest();
        AgdApi.queryTasks(agdApiClient, request).setResultCallback(resultCallback);
    }

    //Check application install with package name using local device PackageManager
    public boolean checkAppInstalled(Context context, String pkgName) {
        // Null or empty names return false without touching PackageManager.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // Flags 0 asks for only the basic PackageInfo. For a package that is not installed,
            // the lookup throws NameNotFoundException, which is logged, leaves packageInfo null
            // and so returns false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("DownloadAppUtil", e.getMessage());
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
