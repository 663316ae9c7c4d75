// Stand-in for the sign-in SDK's account query callback (CloudAccountManager.getAccountsByType).
package com.huawei.cloudservice;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    /** The signed-in accounts; index is the one to use, -1 when none fits. */
    void onLogin(CloudAccount[] accounts, int index);

    void onLogout(CloudAccount[] accounts, int index);

    void onFinish(CloudAccount[] accounts);

    void onError(ErrorStatus errorStatus);
}
