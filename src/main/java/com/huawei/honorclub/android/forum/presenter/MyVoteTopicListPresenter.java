/*
 * Loads the list of topics a user has voted on through ForumApiHelper for
 * UserVoteTopicContract.View. getvoteTopicList forwards the caller's request bean to
 * getVotedTopicList and calls voteTopicResult with the response, or with null if the request
 * errors.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestNewCommentBean;
import com.huawei.honorclub.android.bean.response_bean.VoteTopicListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserVoteTopicContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyVoteTopicListPresenter implements UserVoteTopicContract.Presenter {
    private ForumApiHelper forumApiHelper;
    private UserVoteTopicContract.View view;

    public MyVoteTopicListPresenter(Context context, UserVoteTopicContract.View mView) {
        // Built once per presenter from the supplied context.
        forumApiHelper = new ForumApiHelper(context);
        view = mView;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getvoteTopicList(RequestNewCommentBean requestNewCommentBean) {
        // It reuses RequestNewCommentBean as the request type for this voted-topic query, filled
        // in by the caller.
        Observable<VoteTopicListResponseBean> observable = forumApiHelper.getVotedTopicList(requestNewCommentBean);
        observable.subscribe(new Observer<VoteTopicListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoteTopicListResponseBean voteTopicListResponseBean) {
                view.voteTopicResult(voteTopicListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // Null is the only failure signal the view receives.
                view.voteTopicResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
