/*
 * Loads the current user's comment list through ForumApiHelper and hands it to
 * UserCommentContract.View. getUserCommentList subscribes to the helper's Observable and passes
 * the response to commentListResult, or null if the request fails.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.UserCommentListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserCommentContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyCommentListPresenter implements UserCommentContract.Presenter {
    private ForumApiHelper forumApiHelper;
    private UserCommentContract.View view;

    public MyCommentListPresenter(Context context, UserCommentContract.View mView) {
        // The helper is built once from the context and reused for every call.
        forumApiHelper = new ForumApiHelper(context);
        view = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getUserCommentList(RequestNewCommentBean requestNewCommentBean) {
        // The request bean is forwarded unchanged; paging or filtering comes from the caller
        // filling it in.
        Observable<UserCommentListResponseBean> observable = forumApiHelper.getUserCommentList(requestNewCommentBean);
        observable.subscribe(new Observer<UserCommentListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserCommentListResponseBean userCommentListResponseBean) {
                view.commentListResult(userCommentListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Null tells the view the request failed, using the same callback as success.
                view.commentListResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
