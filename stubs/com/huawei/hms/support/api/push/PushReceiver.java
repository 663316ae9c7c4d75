// Stand-in for the push SDK's receiver: turns the push broadcasts it gets into the callbacks below.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Register a subclass for the ACTION_* broadcasts below. A token comes as a String under
 * EXTRA_TOKEN, a message as bytes under EXTRA_MESSAGE, an event as the Event name under
 * EXTRA_EVENT, the connection state as a boolean under EXTRA_STATE. All other extras of the
 * intent are handed on as the Bundle.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.hms.support.api.push.action.TOKEN";
    public static final String ACTION_MESSAGE = "com.huawei.hms.support.api.push.action.MESSAGE";
    public static final String ACTION_EVENT = "com.huawei.hms.support.api.push.action.EVENT";
    public static final String ACTION_STATE = "com.huawei.hms.support.api.push.action.STATE";

    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_STATE = "state";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        String action = intent.getAction();
        if (ACTION_TOKEN.equals(action)) {
            String token = intent.getStringExtra(EXTRA_TOKEN);
            extras.remove(EXTRA_TOKEN);
            if (!TextUtils.isEmpty(token)) {
                onToken(context, token, extras);
            }
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] message = intent.getByteArrayExtra(EXTRA_MESSAGE);
            extras.remove(EXTRA_MESSAGE);
            if (message != null) {
                onPushMsg(context, message, extras);
            }
        } else if (ACTION_EVENT.equals(action)) {
            Event event = toEvent(intent.getStringExtra(EXTRA_EVENT));
            extras.remove(EXTRA_EVENT);
            if (event != null) {
                onEvent(context, event, extras);
            }
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_STATE, false));
        }
    }

    private static Event toEvent(String name) {
        if (name == null) {
            return null;
        }
        for (Event event : Event.values()) {
            if (event.name().equals(name)) {
                return event;
            }
        }
        return null;
    }

    /** A new push token for this app. */
    public void onToken(Context context, String token, Bundle extras) {
    }

    /** A pass-through message; true when the receiver has used it. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    /** A notification or one of its buttons was tapped. */
    public void onEvent(Context context, Event event, Bundle extras) {
    }

    /** Whether the push connection is up. */
    public void onPushState(Context context, boolean state) {
    }
}
