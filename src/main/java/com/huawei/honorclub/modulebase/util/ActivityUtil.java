/*
 * Keeps a process-wide stack of weak references to open BaseActivity instances, so that exitSystem
 * can finish every one still alive and then forget them all. Activities register and unregister
 * through the single object from getInstance, and the weak references keep the stack from holding
 * closed screens in memory.
 */
package com.huawei.honorclub.modulebase.util;

import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Activity管理工具类
 */
public class ActivityUtil {

    private static final String TAG = "ActivityUtil";
    private Stack<WeakReference<BaseActivity>> activityStack = new Stack<>();
    private static ActivityUtil instance = null;

    /**
     * 管理Activity的单例模式
     */
    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }


    /**
     * 添加Activity到堆栈
     */
    public void addActivity(WeakReference<BaseActivity> activity) {

        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 从堆栈中移除Activity
     */
    public void removeActvity(WeakReference<BaseActivity> activity) {
        if (activityStack != null) {
            // WeakReference keeps Object identity equality, so only the same reference object that
            // was passed to addActivity is removed; a new wrapper around the same activity removes
            // nothing.
            activityStack.remove(activity);
        }
    }

    /**
     * 结束所有Activity
     */
    public void exitSystem() {
        if (activityStack != null) {
            for (WeakReference<BaseActivity> activity : activityStack) {
                if (activity != null) {
                    if (activity.get() != null && !activity.get().isFinishing()) {
                        activity.get().finish();
                    }
                }
            }
        }
        if (activityStack!=null){
            activityStack.clear();
        }
    }

}
