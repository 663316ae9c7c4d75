/*
 * Connects the protocol screen to ProtocolApiHelper: each Presenter method starts one request,
 * subscribes an anonymous Observer, and turns its result or failure into exactly one call on the
 * view. Errors never reach the view as exceptions but as plain values: a null protocol list,
 * content type 0, false for signed status, and true or false for a sign update depending on the
 * error code. No scheduler is set here, so the thread that delivers the callbacks is whatever
 * ProtocolApiHelper's observables use.
 */
package com.huawei.honorclub.modulebase.base.presenter;

import android.content.Context;

import com.huawei.honorclub.modulebase.api.ProtocolApiHelper;
import com.huawei.honorclub.modulebase.base.Contract.ProtocolContract;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolContentResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProtocolPresenter implements ProtocolContract.Presenter{
    private ProtocolContract.View view;

    private ProtocolApiHelper apiHelper;
    /**
     * Creates its own ProtocolApiHelper from the context; the view passed in receives every
     * callback below for as long as the presenter lives.
     */
    public ProtocolPresenter(Context mContext, ProtocolContract.View view) {
        this.view = view;
        apiHelper  = new ProtocolApiHelper(mContext);
    }

    @Override
    public void getProtocol() {
        apiHelper.requestProtocol().subscribe(new Observer<ProtocolResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProtocolResponseBean protocolResponseBean) {
                // Hands over the response as is, so a non-null bean reaches the view only on this
                // path.
                view.getProtocol(protocolResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // 返回空，表示 获取协议列表失败/异常
                view.getProtocol(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getProtocolContent(int type) {
        apiHelper.requestProtocolContent(type).subscribe(new Observer<ProtocolContentResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProtocolContentResponseBean protocolContentResponseBean) {
                // Passes on the response's own type and description; the view can tell this from a
                // failure only by the type, so a response whose type is 0 would look like a
                // failure.
                view.getProtocolContent(protocolContentResponseBean.getType(),protocolContentResponseBean.getDescription());
            }

            @Override
            // 获取协议内容失败时，类型返回0表示失败
            public void onError(Throwable e) {
                view.getProtocolContent(0,null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void isSignedLatestProtocol(String version) {
        apiHelper.isSignedLatestProtocol(version).subscribe(new Observer<BaseResponseBean>(){

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // A resultCode of 1 counts as signed; any other code, such as 8, or a null bean
                // reports false, the same answer an error gives.
                if (baseResponseBean != null) {
                    view.isSignedLatestProtocol((baseResponseBean.getResultCode() == 1));
                } else {
                    view.isSignedLatestProtocol(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.isSignedLatestProtocol(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateSignStatus(String version, String type, boolean isAgree) {
        apiHelper.updateProtocolStatus(version, type, isAgree).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The result follows isSuccess, so a bean with resultCode 1 reports true and one with
            // resultCode 2 reports false.
            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // 记录更新结果
                view.updateSignStatus(baseResponseBean.isSuccess());
            }

            @Override
            public void onError(Throwable e) {
                // 错误码5视为已更新成功
                ApiException apiException = (ApiException)e;
                // Expects the error to be an ApiException, as the cast requires; every code other
                // than the one checked here reports false, the same as a failed update.
                if (apiException.code == 5) {
                    view.updateSignStatus(true);
                } else {
                    view.updateSignStatus(false);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
