/*
 * Queues ResendNetRunnable tasks in a static list and runs at most maxExecuteRunnable at once.
 * Each add may drop the oldest task, cancels an equal queued task, appends the new one and starts
 * an idle task. On completion a task is removed, the running count drops and another idle task
 * starts.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.ResendNetRunnable;

import java.util.ArrayList;

public class ResendNetUtil {
    private static ArrayList<ResendNetRunnable> resendList = new ArrayList<>();
    private static Context applicationContext;
    private static int maxExecuteRunnable = 4;
    private static int maxRunnable = 10;
    private static int currentExecuteCount = 0;

    private static ResendNetRunnable.CompleteListener completeListener = new ResendNetRunnable.CompleteListener() {
        @Override
        public void onComplete(ResendNetRunnable resendNetRunnable) {
            resendList.remove(resendNetRunnable);
            currentExecuteCount--;
            checkShouldRun();
        }
    };

    public static void addResendRunnable(Context context, ResendNetRunnable resendNetRunnable) {
        applicationContext = context.getApplicationContext();
        // The check is strictly greater, so with maxRunnable 10 the list can hold 11 entries.
        if(resendList.size() > maxRunnable) {
            ResendNetRunnable oldest = resendList.get(0);
            oldest.cancel();
            resendList.remove(0);
        }

        // The equal entry found via equals is cancelled but not removed here.
        if(resendList.contains(resendNetRunnable)) {
            int location = resendList.indexOf(resendNetRunnable);
            ResendNetRunnable queued = resendList.get(location);
            queued.cancel();
        }

        resendNetRunnable.setCompleteListener(completeListener);
        resendList.add(resendNetRunnable);
        checkShouldRun();
    }

    // 未达到并发上限时，启动第一个未在运行的任务
    private static void checkShouldRun() {
        // Each call starts at most one task, the first idle one in list order.
        if(currentExecuteCount >= maxExecuteRunnable) {
            return;
        }

        for(ResendNetRunnable resendNetRunnable:resendList) {
            if(resendNetRunnable.isRunning()) {
                continue;
            }
            resendNetRunnable.execute(applicationContext);
            currentExecuteCount++;
            break;
        }
    }

    public static int getMaxRunnable() {
        return maxRunnable;
    }

    public static void setMaxRunnable(int maxRunnable) {
        ResendNetUtil.maxRunnable = maxRunnable;
    }

    public static void setExecutePeriod(int period) {
        ResendNetRunnable.setPeriod(period);
    }

    public static int getMaxExecuteRunnable() {
        return maxExecuteRunnable;
    }

    public static void setMaxExecuteRunnable(int maxExecuteRunnable) {
        ResendNetUtil.maxExecuteRunnable = maxExecuteRunnable;
    }
}
