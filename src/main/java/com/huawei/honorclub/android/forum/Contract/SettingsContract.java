/*
 * Push setting: read back as a string message, written as a string flag, with a boolean success
 * result.
 */
package com.huawei.honorclub.android.forum.Contract;

public interface SettingsContract {
    interface View {
        void getPushNotificationSetting(String message);
        void setPushResult(boolean success);
    }

    interface Presenter {
        void getPushNotificationSetting();
        void setPushNotification(String enabled);
    }
}
