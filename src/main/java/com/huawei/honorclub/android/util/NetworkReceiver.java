/*
 * Watches connectivity broadcasts and posts a "network_setting_change" event on the default
 * EventBus when the device moves onto mobile data and the user has not allowed mobile data. The
 * allowance is read from the shared preference the settings page writes, so the receiver and
 * settings share that key.
 */
package com.huawei.honorclub.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.honorclub.android.forum.activity.SettingActivity;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络切换监听：切到移动网络且设置里没有打开"使用移动网络不再提醒"时，通知首页弹出流量提醒
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * 与设置页的开关及首页提醒框共用：true为直接使用移动网络，缺省同设置页
     */
    private static final String KEY_OPEN_NET = "OPEN_NET_KEY";

    /**
     * Per receiver instance and false at first, so the first mobile broadcast after registering
     * also counts as a switch onto mobile.
     */
    private boolean lastMobile;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action leaves lastMobile untouched.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean mobile = NetworkSettingUtil.isMobileNetwork(context);
        // 只在从其他网络切到移动网络时提醒一次
        if (mobile && !lastMobile && !isNetOpen(context)) {
            // The event is a plain string, so subscribers must listen for String events and
            // compare the text.
            EventBus.getDefault().post("network_setting_change");
        }
        lastMobile = mobile;
    }

    private boolean isNetOpen(Context context) {
        // When the key was never stored, the settings page's current switch value is the default;
        // the cast assumes the stored value is a Boolean.
        return (Boolean) SPUtil.get(context, KEY_OPEN_NET, SettingActivity.isOpenSwitchNet);
    }
}
