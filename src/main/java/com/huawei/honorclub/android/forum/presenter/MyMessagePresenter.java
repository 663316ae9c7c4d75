/*
 * Sends the user's messaging requests through UserApiHelper and reports each result to
 * MyMessageContract.View. It lists private letters and notifications, changes notifications, and
 * deletes notifications or letters. Every method forwards a caller-built request bean unchanged,
 * subscribes to the returned Observable, and calls one view method with the response or with null
 * on error. Both delete methods report to the same view callback, so the view cannot tell from
 * that callback alone which kind of delete finished. The helper and view fields set in the
 * constructor are the only state.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestDeteleLetterBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDeteleNotificationBean;
import com.huawei.honorclub.android.bean.request_bean.RequestLetterUserBean;
import com.huawei.honorclub.android.bean.request_bean.RequestNotificationsModifyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUserNotificationsBean;
import com.huawei.honorclub.android.bean.response_bean.LetterUserResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserNotificationsResponseBean;
import com.huawei.honorclub.android.forum.Contract.MyMessageContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyMessagePresenter implements MyMessageContract.Presenter {

    private UserApiHelper userApiHelper;
    private MyMessageContract.View view;

    public MyMessagePresenter(Context context, MyMessageContract.View mView) {
        // All five requests share this single helper instance.
        userApiHelper = new UserApiHelper(context);
        this.view = mView;
    }

    /**
     * Applies the change in requestNotificationsModifyBean and reports the outcome through
     * modifySuccess, despite the name, for failures as well.
     */
    @SuppressLint("CheckResult")
    @Override
    public void modifyNotification(RequestNotificationsModifyBean requestNotificationsModifyBean) {
        Observable<BaseResponseBean> observable = userApiHelper.modifyNotification(requestNotificationsModifyBean);
        observable.subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean notificationsModifyResponeBean) {
                view.modifySuccess(notificationsModifyResponeBean);
            }

            @Override
            public void onError(Throwable e) {
                // An error is reported as modifySuccess(null), so the view has to check for null
                // to detect failure.
                view.modifySuccess(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the letter list described by requestLetterUserBean for updateLetterListView.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getLetterList(RequestLetterUserBean requestLetterUserBean) {
        Observable<LetterUserResponseBean> observable = userApiHelper.getLetterList(requestLetterUserBean);
        observable.subscribe(new Observer<LetterUserResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LetterUserResponseBean letterUserResponseBean) {
                view.updateLetterListView(letterUserResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Null replaces the list on failure; the view decides whether that clears or keeps
                // what it shows.
                view.updateLetterListView(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches notifications for updatetNotificationsView, with null on error.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getNotifications(RequestUserNotificationsBean requestUserNotificationsBean) {
        Observable<UserNotificationsResponseBean> observable = userApiHelper.getNotifications(requestUserNotificationsBean);
        observable.subscribe(new Observer<UserNotificationsResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserNotificationsResponseBean userNotificationsResponseBean) {
                view.updatetNotificationsView(userNotificationsResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.updatetNotificationsView(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the notifications named in the request bean and reports through deteleSuccess.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteNotification(RequestDeteleNotificationBean requestDeteleNotificationBean) {
        Observable<BaseResponseBean> observable = userApiHelper.deleteNotification(requestDeteleNotificationBean);
        observable.subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responeBean) {
                view.deteleSuccess(responeBean);
            }

            @Override
            public void onError(Throwable e) {
                view.deteleSuccess(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shares deteleSuccess with deleteNotification, so a pending notification delete and a pending
     * letter delete report to the same place.
     */
    @SuppressLint("CheckResult")
    @Override
    public void deleteLetter(RequestDeteleLetterBean requestDeteleLetterBean) {
        Observable<BaseResponseBean> observable = userApiHelper.deleteLetter(requestDeteleLetterBean);
        observable.subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responeBean) {
                view.deteleSuccess(responeBean);
            }

            @Override
            public void onError(Throwable e) {
                // Null signals a failed letter delete, just as it does for notifications.
                view.deteleSuccess(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
