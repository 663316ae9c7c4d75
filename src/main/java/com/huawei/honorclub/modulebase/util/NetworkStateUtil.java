/*
 * Answers whether the device has an active network that is currently connected.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkStateUtil {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvalible(Context context) {
        // Returns false on a null context, a missing ConnectivityManager, or no active network, so
        // callers get no exception in these cases.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
