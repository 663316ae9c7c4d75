/*
 * Loads a user's question and answer lists through UserInfoApiHelper and hands each result list to
 * an IUserQuestionView. Every public method picks one of two endpoints by whether userId is empty:
 * an empty id uses getMyPost or getUserQuestionInfo, and any other id uses getUserPost or
 * getHisAnswerInfo. The get methods always request page 1 and report failure through refreshError.
 * The add methods request a page the caller gives and report failure through loadQuestionError or
 * loadReplyError, so the view can tell a failed refresh from a failed page append.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IUserQuestionView;
import com.huawei.honorclub.android.net.netApi.UserInfoApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserQuestionPresenter {

    private Context context;
    /**
     * Receives every result list and error callback from all four request methods, so it must be
     * non-null before any request is started.
     */
    private IUserQuestionView iUserQuestionView;
    /**
     * Built once from the context in the constructor and shared by all four request methods.
     */
    private UserInfoApiHelper userInfoApiHelper;

    public UserQuestionPresenter(Context context , IUserQuestionView iUserQuestionView){
        this.context = context;
        this.iUserQuestionView = iUserQuestionView;
        userInfoApiHelper = new UserInfoApiHelper(context);
    }

    /**
     * Refreshes the question list from its first page. TextUtils.isEmpty treats both null and ""
     * as empty, so either selects getMyPost; a blank id such as " " is not empty and goes to
     * getUserPost with that id.
     */
    public void  getUserQuestions(String userId){
         if (TextUtils.isEmpty(userId)){
             // The 1 sits in the slot where addUserQuestions passes currentPage, so it is the
             // first page; the trailing 2 is passed unchanged in every question request.
             userInfoApiHelper.getMyPost(1, 2).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                     // The result goes to getUserQuestions rather than addUserQuestions, marking
                     // it as first-page data.
                     iUserQuestionView.getUserQuestions(listListResponseBean.getResultList());
                 }

                 @Override
                 public void onError(Throwable e) {
                     // A failed first-page load is reported as a refresh error, the same callback
                     // getUserAnswers uses.
                     iUserQuestionView.refreshError();
                 }

                 @Override
                 public void onComplete() {

                 }
             });
         }else{
             userInfoApiHelper.getUserPost(userId,1, 2).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                     iUserQuestionView.getUserQuestions(listListResponseBean.getResultList());
                 }

                 @Override
                 public void onError(Throwable e) {
                     iUserQuestionView.refreshError();
                 }

                 @Override
                 public void onComplete() {

                 }
             });
         }
    }

    /**
     * Fetches page currentPage of the same question list for appending. currentPage is forwarded
     * unchecked, so the caller tracks which page comes next.
     */
    public void addUserQuestions(String userId, int currentPage) {
        if (TextUtils.isEmpty(userId)) {
            userInfoApiHelper.getMyPost(currentPage, 2).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.addUserQuestions(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    // Append failures use loadQuestionError rather than refreshError, so a failed
                    // page append is told apart from a failed refresh.
                    iUserQuestionView.loadQuestionError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            userInfoApiHelper.getUserPost(userId, currentPage, 2).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.addUserQuestions(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserQuestionView.loadQuestionError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Refreshes the answer list from page 1. The empty-id branch calls getUserQuestionInfo and the
     * other branch calls getHisAnswerInfo; both deliver to getUserReplys and refreshError.
     */
    public void getUserAnswers(String userId) {
        if (TextUtils.isEmpty(userId)) {
            // userId is passed through as it is, even though it is null or "" in this branch.
            userInfoApiHelper.getUserQuestionInfo(userId, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.getUserReplys(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserQuestionView.refreshError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            userInfoApiHelper.getHisAnswerInfo(userId, 1).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.getUserReplys(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserQuestionView.refreshError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Appends page currentPage of the answer list, choosing the endpoint the same way as
     * getUserAnswers; results go to addUserReplys and failures to loadReplyError.
     */
    public void addUserAnswers(String userId, int currentPage) {
        if (TextUtils.isEmpty(userId)) {
            userInfoApiHelper.getUserQuestionInfo(userId, currentPage).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.addUserReplys(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserQuestionView.loadReplyError();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            userInfoApiHelper.getHisAnswerInfo(userId, currentPage).subscribe(new Observer<ListResponseBean<SimplePostBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<SimplePostBean> listListResponseBean) {
                    iUserQuestionView.addUserReplys(listListResponseBean.getResultList());
                }

                @Override
                public void onError(Throwable e) {
                    iUserQuestionView.loadReplyError();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
