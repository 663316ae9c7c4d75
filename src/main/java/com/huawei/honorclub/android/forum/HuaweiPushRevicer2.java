package com.huawei.honorclub.android.forum;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class HuaweiPushRevicer2 extends PushReceiver {
    public static final String TAG = "HUAWEIPUSHREVICER";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only notification taps and button clicks clear the notification; other events just go to
        // super.
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            if (extras == null) {
                LogUtil.i(TAG, "error data");
            } else {
                // 0 is the default when the key is missing, and is treated below as no
                // notification to cancel.
                int notifyId = extras.getInt("pushNotifyId", 0);
                LogUtil.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
                if (0 != notifyId) {
                    NotificationManager notiManager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notiManager.cancel(notifyId);
                }
            }
        }
        // Called for every event, including those handled above, so the base class still receives
        // them.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean state) {
        LogUtil.i(TAG, "Push连接状态为:" + state);
    }
}
