/*
 * Tracks coarse connectivity (none, Wi-Fi or mobile) in the static netStatus field, which other
 * code reads directly, for example the cache interceptor in HttpManager. Every received broadcast
 * recomputes the status and posts a NetworkChangeBean on the default EventBus. A Wi-Fi-disabled
 * broadcast additionally posts a String event first. A change from Wi-Fi to mobile sets
 * LoadImageTools.shouldShowPrompt.
 */
package com.huawei.honorclub.modulebase.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.honorclub.modulebase.bean.NetworkChangeBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络广播监听器
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Plain static, written without synchronisation; it starts at NET_NONE and only changes when
     * updateNetStatus runs.
     */
    public static int netStatus = -1;//记录当前网络状态
    public static final int NET_NONE = -1;
    public static final int NET_WIFI = 0;
    public static final int NET_MOBILE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    // Subscribers receive this as a String event, separate from the
                    // NetworkChangeBean posted by updateNetStatus.
                    EventBus.getDefault().post(new String("WIFI_STATE_DISABLED"));
                    break;
            }
        }
        // Runs for every action this receiver gets, not only the Wi-Fi state change.
        updateNetStatus(context);
    }

    /**
     * 将网络状态拿出来
     */
    public static void updateNetStatus(Context context) {
        NetworkChangeBean netData = new NetworkChangeBean();
        // Before API 21 the per-type getNetworkInfo lookups are used; newer versions enumerate all
        // networks below.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo =connectivityManager == null?null:
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo =connectivityManager == null?null:
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Here the method returns without posting any event, unlike the other outcomes.
            if (mobileNetworkInfo == null && wifiNetworkInfo == null) {
                netStatus = NET_NONE;
                return;
            } else if (wifiNetworkInfo != null && mobileNetworkInfo != null && wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                netStatus = NET_WIFI;// 同时打开的时候，WIFI为主
            } else if (wifiNetworkInfo != null && mobileNetworkInfo != null && wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()) {
                netStatus = NET_WIFI;
            } else if (wifiNetworkInfo != null && mobileNetworkInfo != null && !wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()) {
                // The prompt flag is set only on a Wi-Fi to mobile change; coming from NET_NONE to
                // mobile leaves it untouched.
                if(netStatus == NET_WIFI){
                    //由wifi切换到流量
                    LoadImageTools.shouldShowPrompt = true;
                }
                netStatus = NET_MOBILE;
            } else {
                // Every earlier branch needs both infos, so a device reporting only one of the two
                // ends here as NET_NONE even if that network is connected.
                netStatus = NET_NONE;
            }
            netData.setNetStatus(netStatus);
            //  发送网络状态变化消息
            EventBus.getDefault().post(netData);

            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager gives an empty array, so the loop is skipped, the status becomes NET_NONE
        // and an event is still posted.
        Network[] networks = connectivityManager != null ? connectivityManager.getAllNetworks() : new Network[]{};
        if (networks == null) {
            // Leaves netStatus unchanged and posts no event.
            return;
        }
        NetworkInfo wifiInfo = null;
        NetworkInfo mobileInfo = null;
        StringBuilder info = new StringBuilder();
        // If several networks share a type, the last one enumerated is kept.
        for (int i = 0; i < networks.length; i++) {
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getNetworkInfo(networks[i]) : null;
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiInfo = networkInfo;
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileInfo = networkInfo;
            }
        }

        // Wi-Fi is checked first, so a connected Wi-Fi wins even when mobile is also connected.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            netStatus = NET_WIFI;// 同时打开的时候，WIFI为主
        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            if(netStatus == NET_WIFI){
                //由wifi切换到流量
                LoadImageTools.shouldShowPrompt = true;
            }
            netStatus = NET_MOBILE;
        } else {
            netStatus = NET_NONE;
        }
        netData.setNetStatus(netStatus);
        //  发送网络状态变化消息
        EventBus.getDefault().post(netData);

    }
}
