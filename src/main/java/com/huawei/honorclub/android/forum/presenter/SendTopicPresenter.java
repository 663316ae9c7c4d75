/*
 * Implements two presenter contracts with one object: creating and editing a forum topic for
 * SendTopicContract.View, and listing sub-forums for SubForumContract.View. Each request
 * subscribes directly and maps its outcome to a single view callback. Errors are never passed on
 * as exceptions. A failed create sends an empty SendTopicResponseBean, a failed edit sends false,
 * and a failed sub-forum lookup sends null.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestSendTopicBean;
import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.Contract.SendTopicContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SendTopicPresenter implements SendTopicContract.Presenter, SubForumContract.Presenter {
    private SendTopicContract.View sendTopicView;
    private SubForumContract.View subForumView;
    private ForumApiHelper forumApiHelper;

    /**
     * Both views are held for the presenter's lifetime, and each method calls only the view of its
     * own contract.
     */
    public SendTopicPresenter(Context context, SendTopicContract.View sendTopicView, SubForumContract.View subForumView) {
        this.sendTopicView = sendTopicView;
        this.subForumView = subForumView;
        forumApiHelper = new ForumApiHelper(context);
    }

    @Override
    public void sendTopic(RequestSendTopicBean requestSendTopicBean) {
        forumApiHelper.createTopic(requestSendTopicBean).subscribe(new Observer<SendTopicResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendTopicResponseBean responseBean) {
                // The response bean goes through unchanged, so the view must inspect its result
                // itself, as it must for the empty bean built on error.
                sendTopicView.onSendTopicResult(responseBean);
            }

            @Override
            public void onError(Throwable e) {
                // A new, unfilled bean is the failure signal here; the view never receives the
                // Throwable.
                sendTopicView.onSendTopicResult(new SendTopicResponseBean());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void editTopic(RequestSendTopicBean requestSendTopicBean) {
        forumApiHelper.editTopic(requestSendTopicBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responseBean) {
                // Success is judged by isSuccess here, not by comparing resultCode with 0 as the
                // photo and question presenters do.
                sendTopicView.onEditTopicResult(responseBean.isSuccess());
            }

            @Override
            public void onError(Throwable e) {
                sendTopicView.onEditTopicResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void getSubForums(String forum, String categoryPId) {
        forumApiHelper.getForumTagCategory(forum, categoryPId).subscribe(new Observer<AllForumResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AllForumResponseBean allForumResponseBean) {
                // A null response and a network error both give the view null, so it cannot tell
                // them apart. A non-null response may still carry a null sub-forum list.
                if (allForumResponseBean == null) {
                    subForumView.showSubForums(null);
                } else {
                    subForumView.showSubForums(allForumResponseBean.getSubForums());
                }
            }

            @Override
            public void onError(Throwable e) {
                subForumView.showSubForums(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
