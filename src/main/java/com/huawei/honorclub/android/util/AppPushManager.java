/*
 * Gets a push token and sends it to the forum backend. initPush builds a HuaweiApiClient on first
 * use; it then requests a token at once, or connects first and lets onConnected request it. The
 * token arrives later through onTokenPushEvent, which stores it and uploads it when a user is
 * signed in. One shared instance holds the latest Activity passed to getInstance. destroy
 * disconnects, cancels any upload and drops that shared instance.
 */
package com.huawei.honorclub.android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.honorclub.modulebase.api.PushApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.HuaweiPushUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 推送：连接推送服务申请token，token由PushReceiver.onToken经EventBus回到onTokenPushEvent，
 * 保存后上传给论坛后台
 */
public class AppPushManager implements HuaweiApiClient.ConnectionCallbacks {
    private static final String TAG = "AppPushManager";

    private static AppPushManager instance;

    private Activity activity;
    private HuaweiApiClient client;
    private Disposable saveTokenDisposable;

    private AppPushManager() {
    }

    public static synchronized AppPushManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AppPushManager();
        }
        // Each getInstance call replaces the held activity, so connect and upload use the most
        // recent caller's activity.
        instance.activity = activity;
        return instance;
    }

    /**
     * 连接推送服务，连上后申请token
     */
    public void initPush() {
        if (activity == null) {
            return;
        }
        // The client is built once and reused; destroy nulls it, so the next initPush builds a
        // fresh one.
        if (client == null) {
            client = new HuaweiApiClient.Builder(activity).addConnectionCallbacks(this).build();
        }
        // An already connected client will not call onConnected again, so the token is requested
        // directly.
        if (client.isConnected()) {
            HuaweiPush.HuaweiPushApi.getToken(client);
        } else {
            client.connect(activity);
        }
    }

    @Override
    public void onConnected() {
        HuaweiPush.HuaweiPushApi.getToken(client);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogUtil.w(TAG, "push connection suspended: " + cause);
    }

    /**
     * 连接失败后系统处理界面的结果，0表示问题已解决，重新连接
     */
    public void onActivityResult(int result) {
        if (result == 0) {
            // initPush reuses the existing client, so this retries connect on it.
            initPush();
        } else {
            LogUtil.e(TAG, "push connection not resolved: " + result);
        }
    }

    /**
     * 保存新token；已登录时上传后台
     */
    public void onTokenPushEvent(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The token is stored before the login check, so it is kept even when no user is signed
        // in.
        HuaweiPushUtil.setPushToken(token);
        Context context = activity;
        if (context == null || TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())) {
            return;
        }
        // A newer token cancels any upload still in flight, so an older token cannot finish after
        // it.
        if (saveTokenDisposable != null) {
            saveTokenDisposable.dispose();
        }
        saveTokenDisposable = new PushApiHelper(context).savePushToken().subscribe(new Consumer<BaseResponseBean>() {
            @Override
            public void accept(BaseResponseBean baseResponseBean) {
                LogUtil.i(TAG, "push token saved: " + baseResponseBean.getResultCode());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.e(TAG, "push token not saved: " + throwable.getMessage());
            }
        });
    }

    /**
     * 页面销毁时断开连接，释放页面引用
     */
    public void destroy() {
        if (saveTokenDisposable != null) {
            saveTokenDisposable.dispose();
            saveTokenDisposable = null;
        }
        if (client != null) {
            client.disconnect();
            client = null;
        }
        activity = null;
        // This locks on the class like the synchronized getInstance does, and clears the shared
        // instance only if it is still this object.
        synchronized (AppPushManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
