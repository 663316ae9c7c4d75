/*
 * Listens for account-system broadcasts and mostly just logs them. For each action it logs the
 * "userId" extra, or the "openCloud" extra for the cloud-service action. Only the account-removal
 * action changes state: when the removed account's "userId" is non-empty and equals the cloud user
 * id held by the account manager singleton, the locally stored account data is cleared. Any other
 * action is ignored.
 */
package com.huawei.honorclub.modulebase.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.honorclub.modulebase.util.LogUtil;

/**
 * 帐号系统广播监听
 */
public class AccountReceiver extends BroadcastReceiver {
    private static final String TAG = "AccountReceiver";

    // 后台收到账号清理信息的广播
    private static final String ACTION_PREPARE_LOGOUT_ACCOUNT = "com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT";
    private static final String ACTION_LOGOUT_FAIL = "com.huawei.hwid.ACTION_LOGOUT_FAIL";
    // 后台收到账号登陆广播
    private static final String ACTION_OPEN_CLOUDSERVICE = " com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE ";
    // 后台收到账号移除广播
    public static final String ACTION_HWID_ACCOUNT_REMOVE = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both guards are needed because the framework hands over the context and intent; without
        // a usable intent there is no action to dispatch on.
        if (context == null || intent == null) {
            LogUtil.i(TAG, "no context or intent");
            return;
        }
        String action = intent.getAction();
        // The extra defaults to 0 when absent, so a missing value logs the same as an explicit 0.
        if (ACTION_OPEN_CLOUDSERVICE.equals(action)) {
            // 只记录登录状态
            LogUtil.d(TAG, "receive open cloud broadcast" + ", state :" + intent.getIntExtra("openCloud", 0));
        } else {
            // The remaining three actions each read the same "userId" extra; a missing extra
            // yields null and is only logged.
            if (ACTION_PREPARE_LOGOUT_ACCOUNT.equals(action)) {
                String dataCloudUserId = intent.getStringExtra("userId");
                LogUtil.d(TAG, "receive prepare logout broadcast" + ", cloudUserId:" + dataCloudUserId);
            } else if (ACTION_LOGOUT_FAIL.equals(action)) {
                // 云空间账号清理失败
                String dataCloudUserId = intent.getStringExtra("userId");
                LogUtil.d(TAG, "receive logout fail broadcast" + ", userId:" + dataCloudUserId);
            } else if (ACTION_HWID_ACCOUNT_REMOVE.equals(action)) {
                // Removal of an account other than the signed-in one is logged and otherwise
                // ignored.
                String dataCloudUserId = intent.getStringExtra("userId");
                LogUtil.d(TAG, "receive account removed broadcast" + ", userId:" + dataCloudUserId);

                // 当前登录的账号从系统移除，需要进行数据清理
                if (!TextUtils.isEmpty(dataCloudUserId) && dataCloudUserId.equals(HwAccountManager.getInstance().getCloudUserId())) {
                    LogUtil.i(TAG, "系统账号退出登录，清空账户数据");
                    // The isEmpty check runs first, so a missing or empty id never matches and
                    // never clears data, whatever the account manager returns.
                    HwAccountManager.getInstance().clearAccountData();
                }
            }
        }
    }
}
