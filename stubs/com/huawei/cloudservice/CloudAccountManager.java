// Stand-in for the sign-in SDK's entry point: signs one local account in and out, no outside service.
package com.huawei.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

public class CloudAccountManager {
    /** Action of the intent getPwdVerifyIntent returns. */
    public static final String ACTION_PWD_VERIFY = "com.huawei.cloudservice.ACTION_PWD_VERIFY";
    private static final String VERSION_NAME = "1.0-local";

    private CloudAccountManager() {
    }

    /** The stand-in needs nothing installed, so it is always ready. */
    public static void initial(Context context, Bundle bundle, CloudRequestHandler handler) {
        Bundle result = new Bundle();
        result.putString("versionName", VERSION_NAME);
        handler.onFinish(result);
    }

    /**
     * With "AIDL" true (the silent query) this answers the signed-in account, or ERROR_NOT_SIGNED_IN
     * when there is none. With "AIDL" false the user asks to sign in: the local account is signed
     * in (with a new service token) unless it already is.
     */
    public static void getAccountsByType(Context context, String tokenType, Bundle bundle, LoginHandler handler) {
        boolean silent = bundle == null || bundle.getBoolean("AIDL", true);
        CloudAccount account = LocalAccountStore.current(context);
        if (account == null && !silent) {
            account = LocalAccountStore.signIn(context);
        }
        if (account == null) {
            handler.onError(new ErrorStatus(LocalAccountStore.ERROR_NOT_SIGNED_IN, "no account is signed in"));
            return;
        }
        handler.onLogin(new CloudAccount[]{account}, 0);
    }

    /** Signs the local account out; its id and name stay for the next sign-in. */
    public static void clearAccountData(Context context) {
        LocalAccountStore.signOut(context);
    }

    /**
     * Nothing outside the app can sign the local account out, so the intent is only
     * acknowledged; the app's own clearAccountData is the one way out.
     */
    public static void setLogoutIntent(Context context, Intent intent, int flag, CloudRequestHandler handler) {
        Bundle result = new Bundle();
        result.putBoolean("isSuccess", intent != null);
        handler.onFinish(result);
    }

    /** The stand-in holds no receivers or connections to release. */
    public static void release(Context context, Bundle bundle) {
    }

    public static Intent getPwdVerifyIntent(Context context) {
        Intent intent = new Intent(ACTION_PWD_VERIFY);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
