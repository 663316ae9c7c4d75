/*
 * Holds the Application as a static context returned by getContext(): attachBaseContext stores it
 * early and onCreate replaces it with getApplicationContext(); before attachBaseContext it is
 * null.
 */
package com.huawei.honorclub.modulebase.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局的Application Context
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 尽早保存，ContentProvider等在onCreate之前就可能用到
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
