package com.huawei.honorclub.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络切换监听：切到移动网络且设置里打开了提醒时，通知首页弹出流量提醒
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * 与设置页的开关共用，缺省为提醒
     */
    private static final String KEY_REMIND_MOBILE = "OPEN_NET_KEY";

    private boolean lastMobile;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean mobile = NetworkSettingUtil.isMobileNetwork(context);
        // 只在从其他网络切到移动网络时提醒一次
        if (mobile && !lastMobile && isRemindOn(context)) {
            EventBus.getDefault().post("network_setting_change");
        }
        lastMobile = mobile;
    }

    private boolean isRemindOn(Context context) {
        return (Boolean) SPUtil.get(context, KEY_REMIND_MOBILE, true);
    }
}
