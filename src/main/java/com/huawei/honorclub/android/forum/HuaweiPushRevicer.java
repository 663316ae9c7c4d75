/*
 * Receives HMS push callbacks. A new token is posted on the default EventBus inside a
 * PushEventBean. A pass-through message is decoded as UTF-8 JSON, and a non-zero MessageNum sets
 * the launcher badge. Opening a notification or tapping its button cancels that notification by
 * id, and connection state changes are only logged.
 */
package com.huawei.honorclub.android.forum;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.support.api.push.PushReceiver;
import com.huawei.honorclub.android.bean.PushEventBean;
import com.huawei.honorclub.android.util.HWBadgeUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HUAWEIPUSHREVICER";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Any subscriber for PushEventBean registered on the default bus receives the token; the
        // context and extras are not used.
        EventBus.getDefault().post(new PushEventBean(token));
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //和服务器约定的string消息，用来标示消息的业务属性
            String content = new String(msg, "UTF-8");
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(content);
            // Arrays, primitives and JSON null are ignored, so only an object payload can change
            // the badge.
            if (element instanceof JsonObject) {  //判断该元素是否为为JsonObject类型，如果是进行下面操作
                JsonObject object = (JsonObject) element;
                if (object.has("MessageNum")) { //判断获取对象中是否有MessageNum
                    JsonElement messageCountElement = object.get("MessageNum");
                    // getAsInt throws for a value it cannot convert, such as a nested object; the
                    // catch below logs it and the method still returns false.
                    int messageCount = messageCountElement.getAsInt();
                    // Zero is skipped, so a count of zero leaves the badge as it was instead of
                    // clearing it.
                    if (messageCount != 0) {
                        HWBadgeUtil.setBadgeNum(context, messageCount);
                        HWBadgeUtil.setBadgeNum(context, messageCount);
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON, encoding errors and conversion errors all end up here.
            LogUtil.e(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event)
                || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            if (extras == null) {
                LogUtil.i(TAG, "error data");
            } else {
                // A missing key yields 0, which the check below treats as no notification to
                // cancel.
                int notifyId = extras.getInt("pushNotifyId", 0);
                LogUtil.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
                if (0 != notifyId) {
                    NotificationManager notiManager = (NotificationManager)
                            context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notiManager.cancel(notifyId);
                }
            }
        }
        // super.onEvent runs for every event, including the ones not handled above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean state) {
        LogUtil.i(TAG, "Push连接状态为:" + state);
    }
}
