/*
 * Sends a vote for one option of a topic through ForumApiHelper and reports the outcome to
 * VoteContract.View through a single callback, onVoteTopicResult.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.VoteResponseBean;
import com.huawei.honorclub.android.forum.Contract.VoteContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VotePresenter implements VoteContract.Presenter {

    private static final int PAGE_SIZE = 5;
    private static final String TAG = VoteContract.class.getSimpleName();

    private VoteContract.View view;
    private ForumApiHelper forumApiHelper;

    public VotePresenter(Context context,VoteContract.View view) {
        this.view = view;
        forumApiHelper = new ForumApiHelper(context);
    }

    @Override
    public void voteTopic(String topicId, String optionId, String token) {
        // The third argument is always the empty string here; topicId, optionId and token are
        // forwarded as given.
        forumApiHelper.vote(topicId, optionId, "", token).subscribe(new Observer<VoteResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VoteResponseBean voteBlogResultBean) {
                view.onVoteTopicResult(voteBlogResultBean);
            }

            @Override
            public void onError(Throwable e) {
                // Failures arrive as a null result, so onVoteTopicResult must treat null as a
                // failed vote rather than read fields from it.
                view.onVoteTopicResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
