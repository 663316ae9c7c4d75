/*
 * Sets the number shown on the app's launcher icon by calling a launcher content provider. The
 * count is sent with the package name and launch activity class, because the badge is keyed by
 * both.
 */
package com.huawei.honorclub.android.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.honorclub.modulebase.util.LogUtil;

/**
 * 桌面图标角标
 */
public class HWBadgeUtil {
    private static final String TAG = "HWBadgeUtil";

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    /**
     * 通过桌面的provider设置角标数，0为清除。桌面不支持时只记日志。
     */
    public static void setBadgeNum(Context context, int num) {
        if (context == null) {
            return;
        }
        try {
            // The launch activity identifies the icon; an app without one has no icon to badge, so
            // nothing is sent.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ComponentName component = launchIntent == null ? null : launchIntent.getComponent();
            if (component == null) {
                return;
            }
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", component.getClassName());
            // Negative counts are clamped to 0, which clears the badge.
            extra.putInt("badgenumber", Math.max(num, 0));
            // On launchers without this provider the call throws, and the catch below only logs
            // it, so callers never see a failure.
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (Exception e) {
            LogUtil.e(TAG, "setBadgeNum failed: " + e.getMessage());
        }
    }
}
