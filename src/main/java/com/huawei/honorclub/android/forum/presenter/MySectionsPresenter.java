/*
 * Loads the forum sections a user follows and cancels a follow, reporting both to
 * UserMySectionsContract.View. The followed-section list comes through UserApiHelper, while the
 * follow change goes through ForumApiHelper, so the presenter keeps one instance of each. Every
 * method subscribes to the helper's Observable and passes the response, or null on error, to the
 * matching view callback.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.ForumListResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserMySectionsContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MySectionsPresenter implements UserMySectionsContract.Presenter {
    private UserApiHelper userApiHelper;
    private ForumApiHelper forumApiHelper;
    private UserMySectionsContract.View view;

    public MySectionsPresenter(Context context, UserMySectionsContract.View mView) {
        userApiHelper = new UserApiHelper(context);
        // Unlike the user helper, this one is used only by cancelFollowStatus.
        forumApiHelper = new ForumApiHelper(context);
        view = mView;
    }

    /**
     * Requests page `page` of the forums uid follows and hands it to mySectionsListResult.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getMySectionsList(String uid, int page) {
        Observable<ForumListResponseBean> observable = userApiHelper.getFollowedForums(uid, page);
        observable.subscribe(new Observer<ForumListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ForumListResponseBean forumListResponseBean) {
                view.mySectionsListResult(forumListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.mySectionsListResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends uid and the forum id did through the helper's getFollowStatus call. The
     * BaseResponseBean, or null on error, goes to followSuccessStatus, so the view reads success
     * from the response itself.
     */
    @SuppressLint("CheckResult")
    @Override
    public void cancelFollowStatus(String uid, String did) {
        Observable<BaseResponseBean> observable = forumApiHelper.getFollowStatus(uid, did);
        observable.subscribe(new Observer< BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean followStatusResponseBean) {
                view.followSuccessStatus(followStatusResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.followSuccessStatus(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
