/*
 * Posts tasks to the main thread through a Handler built at class load, so BaseApplication's
 * context must exist before first use.
 */
package com.huawei.honorclub.modulebase.util;

import android.os.Handler;

import com.huawei.honorclub.modulebase.base.BaseApplication;

public class TaskUtil {

    public static Handler uiHandler;

    static {
        uiHandler = new Handler(BaseApplication.getContext().getMainLooper());
    }

    public static void runOnUIThread(Runnable task) {
        uiHandler.post(task);
    }


}
