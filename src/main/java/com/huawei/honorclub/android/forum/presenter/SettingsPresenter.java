/*
 * Connects the push-notification settings screen to the user API. Each method reads the current
 * user id from HwAccountManager when it is called, starts one request through the UserApiHelper
 * built in the constructor, and reports the outcome to the view that was passed in. Writing a
 * setting yields a single boolean for the view. Reading forwards only the msgPush value of the
 * response.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.ResponsePushSettingBean;
import com.huawei.honorclub.android.forum.Contract.SettingsContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingsPresenter implements SettingsContract.Presenter {

    /**
     * Every callback below calls this view directly, so it must stay non-null while any request is
     * pending.
     */
    private SettingsContract.View iPushSettingsView;
    private UserApiHelper userApiHelper;

    public SettingsPresenter(Context context, SettingsContract.View iPushSettingsView) {
        userApiHelper = new UserApiHelper(context);
        this.iPushSettingsView = iPushSettingsView;
    }

    @Override
    public void setPushNotification(String type) {
        // The user id is looked up on each call rather than stored, so a switch of account between
        // calls is picked up.
        userApiHelper.setPushNotification(HwAccountManager.getInstance().getUserId(), type)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponseBean responseBean) {
                        iPushSettingsView.setPushResult(responseBean.isSuccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure yields the same false as a response whose
                        // isSuccess() is false, so the view cannot tell them apart.
                        iPushSettingsView.setPushResult(false);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void getPushNotificationSetting() {
        userApiHelper.getPushNotificationSetting(HwAccountManager.getInstance().getUserId())
                .subscribe(new Observer<ResponsePushSettingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponsePushSettingBean settingBean) {
                        // Only a successful response reaches the view; a failed read produces no
                        // callback at all.
                        iPushSettingsView.getPushNotificationSetting(settingBean.getMsgPush());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
