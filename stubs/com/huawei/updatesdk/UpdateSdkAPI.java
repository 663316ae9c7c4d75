// Stand-in for the update SDK: there is no app store to ask here, so every check answers "no update".
package com.huawei.updatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    /** "status" of a check that found no newer version. */
    public static final int STATUS_NO_UPGRADE = 3;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static CheckUpdateCallBack callBack;

    private UpdateSdkAPI() {
    }

    /**
     * The answer comes to onUpdateInfo on the main thread: "status" STATUS_NO_UPGRADE, no
     * "updatesdk_update_info", "compulsoryUpdateCancel" false. Nothing comes once
     * releaseCallBack has run.
     */
    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack checkUpdateCallBack,
                                            boolean showImmediately, int intervalDays, boolean wifiOnly) {
        synchronized (UpdateSdkAPI.class) {
            callBack = checkUpdateCallBack;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                CheckUpdateCallBack target;
                synchronized (UpdateSdkAPI.class) {
                    target = callBack;
                }
                if (target == null) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("status", STATUS_NO_UPGRADE);
                result.putExtra("compulsoryUpdateCancel", false);
                target.onUpdateInfo(result);
            }
        });
    }

    public static synchronized void releaseCallBack() {
        callBack = null;
    }

    /**
     * Only reached with an update, which this stand-in never reports. A compulsory update
     * cannot be dismissed.
     */
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean compulsory) {
        if (info == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("A new version is available.")
                .setCancelable(!compulsory)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
