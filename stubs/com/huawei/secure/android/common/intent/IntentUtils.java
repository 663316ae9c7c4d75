// Stand-in for the secure-common library's intent helpers: start an activity without letting a
// missing target or a refused start crash the caller.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IntentUtils {
    private static final String TAG = "IntentUtils";

    /**
     * False when the start was refused (no such activity, no permission, bad extras).
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "startActivity failed: " + e);
            return false;
        }
    }

    public static boolean safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "startActivityForResult failed: " + e);
            return false;
        }
    }
}
