/*
 * Loads one page of topics the given user has posted, through ForumApiHelper, and passes the
 * response to UserMyPostListContract.View. getMyPostList forwards uid, page and token to the
 * helper's topic-list request and calls myPostListResult with the result, or with null on error.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserMyPostListContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyPostListPresenter implements UserMyPostListContract.Presenter {

    private ForumApiHelper forumApiHelper;
    private UserMyPostListContract.View view;

    public MyPostListPresenter(Context context, UserMyPostListContract.View mView) {
        // The helper is created once here and reused for every page request.
        forumApiHelper = new ForumApiHelper(context);
        view = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getMyPostList(String uid, int page, String token) {
        // The page number goes to the helper as given; this presenter does no bounds checking or
        // page counting.
        Observable<UserTopicListResponseBean> observable = forumApiHelper.getUserTopicList(uid, page, token);
        observable.subscribe(new Observer<UserTopicListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserTopicListResponseBean userTopicListResponseBean) {
                view.myPostListResult(userTopicListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Null marks a failed page load to the view.
                view.myPostListResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
