/*
 * Relay activity: when started, it launches MarketDownloadActivity and finishes itself at once.
 * createInstallGuideIntent wraps a launch of this activity in a PendingIntent, so other code can
 * fire it later.
 */
package com.huawei.appgallery.agd.internal.service.installhiapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.appgallery.agd.internal.framework.download.MarketDownloadActivity;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.secure.android.common.intent.IntentUtils;

public class GuideInstallAppGallery extends Activity {
    public static PendingIntent createInstallGuideIntent(Context context) {
        if (context == null) {
            return null;
        }
        // A null context gives null instead of throwing; request code and flags are fixed, so
        // every call describes the same launch.
        return PendingIntent.getActivity(context, 90001, new Intent(context, GuideInstallAppGallery.class), 1073741824);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        AgdLog.info("GuideInstallAppGallery", "onCreate");
        Intent intent = new Intent(this, MarketDownloadActivity.class);
        intent.addFlags(33554432);
        intent.addFlags(131072);
        // finish runs whether or not the start succeeded, and a failure inside it is logged as a
        // warning instead of escaping onCreate.
        IntentUtils.safeStartActivity(this, intent);
        try {
            finish();
        } catch (Exception e) {
            AgdLog.warn("GuideInstallAppGallery", "activity finish exception:" + e.getMessage());
        }
    }
}
