/*
 * Fetches the posts and answers written by a user for an IUserPostView, either for the signed-in
 * user or for another one. An empty or null user ID picks the getMy* requests of
 * UserInfoApiHelper, and any other ID picks the getUser* requests for that user. The get methods
 * load page 1 and report through the refresh callbacks, while the add methods load a page chosen
 * by the caller and report through the load-more callbacks, so the caller keeps the page count.
 * Result lists are passed on as received, without checks.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IUserPostView;
import com.huawei.honorclub.android.net.netApi.UserInfoApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserPostPresenter {
    private UserInfoApiHelper userInfoApiHelper;
    private Context context;
    private IUserPostView iUserPostView;

    public UserPostPresenter(Context context, IUserPostView iUserPostView) {
        this.context = context;
        this.iUserPostView = iUserPostView;
        userInfoApiHelper = new UserInfoApiHelper(context);
    }

    /**
     * Loads page 1 of the posts; for example, getUserPosts(null) and getUserPosts("") both ask for
     * the current user's posts, and an error in either branch calls refreshError.
     */
    public void getUserPosts(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            // The first argument is the page index, as addUserPosts shows; the second is the fixed
            // value 1 in every call of this class.
            userInfoApiHelper.getMyPost(1, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.getUserPosts(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.refreshError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            userInfoApiHelper.getUserPost(userId, 1, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.getUserPosts(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.refreshError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Loads the given page of posts into addUserPosts; errors call loadPostsError rather than
     * refreshError, so the view can tell a failed load-more from a failed refresh. The page index
     * is neither checked nor stored here.
     */
    public void addUserPosts(final String userId, int pageIndex) {
        if (TextUtils.isEmpty(userId)) {
            userInfoApiHelper.getMyPost(pageIndex, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.addUserPosts(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.loadPostsError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Same request as in getUserPosts, with the caller's page index in place of 1.
            userInfoApiHelper.getUserPost(userId, pageIndex, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.addUserPosts(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.loadPostsError();
                }

                @Override
                public void onComplete() {

                }

            });
        }
    }

    /**
     * Answers follow the same split: an empty ID loads the current user's answers through
     * getMyAnswers, whose single argument is the page, here 1. Results go to getUserReplys and
     * errors to refreshError.
     */
    public void getUserAnswers(final String userId) {
        if (TextUtils.isEmpty(userId)) {
            userInfoApiHelper.getMyAnswers(1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.getUserReplys(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.refreshError();
                }

                @Override
                public void onComplete() {

                }

            });
        } else {
            userInfoApiHelper.getUserAnswers(userId, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.getUserReplys(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.refreshError();
                }

                @Override
                public void onComplete() {

                }

            });
        }
    }

    /**
     * Loads the given page of answers; results go to addUserReplys and errors to loadReplyError,
     * which is kept apart from the loadPostsError used for posts.
     */
    public void addUserAnswers(final String userId, int pageIndex) {
        if (TextUtils.isEmpty(userId)) {
            userInfoApiHelper.getMyAnswers(pageIndex).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.addUserReplys(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.loadReplyError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // For another user the ID comes first and the page index second, as in getUserAnswers.
            userInfoApiHelper.getUserAnswers(userId, pageIndex).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> simplePostBeanListResponseBean) {
                    iUserPostView.addUserReplys(simplePostBeanListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserPostView.loadReplyError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
