/*
 * Drives the sign-in screen through three requests on a UserApiHelper created from the
 * constructor's context: reading the user's sign-in info, reading the sign-in configuration list,
 * and submitting a sign-in. Each request takes the user id from HwAccountManager at the moment it
 * is called. Every failure path, including a missing user id in sign(), ends in the same
 * signView.onError(), so the view cannot tell which request failed. None of the calls depend on
 * each other's order.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.response_bean.SignConfigResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SignInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.SignContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignPresenter implements SignContract.Presenter{

    private UserApiHelper apiHelper;
    private SignContract.SignView signView;
    private String userId;

    public SignPresenter(Context context, String userId, SignContract.SignView signView) {
        apiHelper = new UserApiHelper(context);
        this.signView = signView;
        this.userId = userId;
    }

    @Override
    public void getSignInfo() {
        apiHelper.getSignInfo(HwAccountManager.getInstance().getUserId()).subscribe(new Observer<SignInfoResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SignInfoResponseBean signInfoResponseBean) {
                // The whole response bean is handed over, leaving it to the view to pick out the
                // fields it shows.
                signView.onGetSignInfo(signInfoResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                signView.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void sign() {
        // A null or empty user id skips the request and goes straight to onError, so a signed-out
        // user sees the same error as a failed sign-in.
        if (HwAccountManager.getInstance().getUserId()!=null&&!TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())){
            apiHelper.sign(HwAccountManager.getInstance().getUserId()).subscribe(new Observer<BaseResponseBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponseBean responseBean) {
                    // Success here means a result code of exactly 1, whereas the message presenter
                    // in this package treats 0 as success for its endpoints. The second argument
                    // is always -1 from this call site.
                    signView.onSign(responseBean.getResultCode() == 1, -1);
                }

                @Override
                public void onError(Throwable e) {
                    signView.onError();
                }

                @Override
                public void onComplete() {

                }
            });
        }else {
            signView.onError();
        }

    }

    @Override
    public void getSignConfig() {
        apiHelper.getSignConfig(HwAccountManager.getInstance().getUserId()).subscribe(new Observer<SignConfigResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SignConfigResponseBean signConfigResponseBean) {
                // The view receives only the config list, not the response bean, so any other
                // fields of the config response are dropped here.
                signView.onGetSignConfig(signConfigResponseBean.getSignConfigList());
            }

            @Override
            public void onError(Throwable e) {
                signView.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
