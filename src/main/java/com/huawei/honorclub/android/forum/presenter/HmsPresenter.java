/*
 * Fetches the forum list with one request and reports the outcome through a single view callback,
 * onGetHmsForums, whose boolean flag separates a failed request from a missing or empty result.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.ForumDetailResponseBean;
import com.huawei.honorclub.android.forum.Contract.HmsContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HmsPresenter implements HmsContract.Presenter {
    private ForumApiHelper apiHelper;
    private HmsContract.View view;

    public HmsPresenter(Context context, HmsContract.View view) {
        this.apiHelper = new ForumApiHelper(context);
        this.view = view;
    }


    @SuppressLint("CheckResult")
    @Override
    public void getHmsForums() {
        // The arguments are fixed: two empty strings and 1 go to every request.
        apiHelper.getForumDetails("", "", 1).subscribe(new Observer<ForumDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ForumDetailResponseBean listResponseBean) {
                // A null response and a response with a null forum list both reach the view as
                // null with the flag false, so the view must read the flag to tell these cases
                // from a failure.
                if (listResponseBean != null && listResponseBean.getForumList() != null) {
                    view.onGetHmsForums(listResponseBean.getForumList(), false);
                } else {
                    view.onGetHmsForums(null, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // This is the only call that passes true, which marks the request itself as
                // failed.
                view.onGetHmsForums(null, true);

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
