/*
 * Shares a piece of plain text through the system's share sheet.
 */
package com.huawei.honorclub.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.huawei.honorclub.modulebase.util.LogUtil;

/**
 * 调用系统分享
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";

    /**
     * 以纯文本分享，由用户在系统选择框里选应用
     */
    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // Wrapping in a chooser makes the user pick each time, even if a default app for
            // sharing text exists.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            // Only the no-app case is caught; it is logged and nothing is shown.
            LogUtil.e(TAG, "no app to share: " + e.getMessage());
        }
    }
}
