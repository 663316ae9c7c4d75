/*
 * Sends a follow request through UserApiHelper and reports the outcome to a FollowContract.View
 * through one callback. Errors are turned into a new empty FollowUserResponseBean, so the view
 * handles success and failure in onFollowResult alone.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.FollowContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FollowUserPresenter implements FollowContract.Presenter{

    private FollowContract.View view;
    private UserApiHelper apiHelper;

    public FollowUserPresenter(Context context, FollowContract.View view) {
        this.view = view;
        apiHelper = new UserApiHelper(context);
    }

    @Override
    public void followUser(String userId, String memberId, String toFollowing){
        // The three strings are passed to the helper unchanged.
        apiHelper.followUser(userId,memberId,toFollowing)
                .subscribe(new Observer<FollowUserResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FollowUserResponseBean followUserResponse) {
                        view.onFollowResult(followUserResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A freshly built empty response stands for failure; the view must tell it
                        // apart from a real response by its contents.
                        view.onFollowResult(new FollowUserResponseBean());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
