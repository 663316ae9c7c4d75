/*
 * Fetches one page of the users behind a ballot, identified by its topic, post and ballot ids. The
 * response goes to the view's showUserList, and any failure calls errorView. getBallotInfo and
 * getNextBallotInfo build the same request and handle it the same way, so only the page number
 * decides which page comes back. The presenter keeps no paging state, so the caller must track the
 * page.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestBallotInfoBean;
import com.huawei.honorclub.android.bean.response_bean.BallotInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserBallotContract;
import com.huawei.honorclub.android.net.netApi.BallotInfoApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BallotUserPresenter {

    private BallotInfoApiHelper ballotApiHelper;
    private UserBallotContract.View view;

    public BallotUserPresenter(Context context, UserBallotContract.View view) {
        ballotApiHelper = new BallotInfoApiHelper(context);
        this.view = view;
    }

    public void getBallotInfo(String topicId, String postId, String ballotId, int pageIndex) {
        // The page is sent as a string; for example, pageIndex 2 becomes "2".
        RequestBallotInfoBean requestBean = new RequestBallotInfoBean(topicId, postId, ballotId, pageIndex + "");
        ballotApiHelper.getBallotInfo(requestBean).subscribe(new Observer<BallotInfoResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BallotInfoResponseBean value) {
                view.showUserList(value);
            }

            @Override
            public void onError(Throwable e) {
                view.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getNextBallotInfo(String topicId, String postId, String ballotId, int pageIndex) {
        // Sends the same request as getBallotInfo. Both deliver through showUserList, so the view
        // must tell a first page from a later one by itself.
        RequestBallotInfoBean requestBean = new RequestBallotInfoBean(topicId, postId, ballotId, pageIndex + "");
        ballotApiHelper.getBallotInfo(requestBean).subscribe(new Observer<BallotInfoResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BallotInfoResponseBean value) {
                view.showUserList(value);
            }

            @Override
            public void onError(Throwable e) {
                view.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
