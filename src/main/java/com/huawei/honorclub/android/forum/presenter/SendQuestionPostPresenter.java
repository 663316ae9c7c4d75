/*
 * Supports a question editor: it looks up existing questions that match a typed title, then
 * publishes or edits the question. getQuestions trims the search result to at most five entries
 * and reports it with 0, or reports null with 9999 on a network error. sendPost and editPost
 * follow the photo-post presenter. resultCode 0 counts as success and posts a PostEditEvent on the
 * default EventBus, with 2 after a publish and 0 after an edit. Every failure goes to
 * sendPost(false, ""). No paging state is kept, so the caller supplies the page each time.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ISendQuestionPostView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.SendPostApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendQuestionPostPresenter {
    private ISendQuestionPostView iSendQuestionPostView;
    private CommonApiHelper commonApiHelper;
    private SendPostApiHelper sendPostApiHelper;



    public SendQuestionPostPresenter(Context context, ISendQuestionPostView iSendQuestionPostView) {
        this.iSendQuestionPostView = iSendQuestionPostView;
        commonApiHelper = new CommonApiHelper(context);
        sendPostApiHelper = new SendPostApiHelper(context);
    }

    /**
     * The page is used as given; nothing here counts or resets pages.
     */
    public void getQuestions(String title, int page) {
        commonApiHelper.searchQuestions(title, page).subscribe(new Observer<ListResponseBean<QuestionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<QuestionBean> listResponseBean) {
                // The list is trimmed in place, so the view receives the response's own list
                // object, shortened.
                List<QuestionBean> questionList = listResponseBean.getResultList();
                // keep only the first five results
                if (questionList.size() > 5) {
                    // Removing from the end down to index 5 means no element shifts during
                    // removal. For example, 8 results remove indices 7, 6 and 5, which leaves
                    // indices 0 to 4.
                    for (int i = questionList.size() - 1; i >= 5; i--) {
                        questionList.remove(i);
                    }
                }
                // The second argument is 0 here and 9999 in onError, and the view tells the two
                // cases apart by it.
                iSendQuestionPostView.getQuestionList(questionList, 0);

            }

            @Override
            public void onError(Throwable e) {
                // A network error gives a null list, so the view must check for null before using
                // it.
                iSendQuestionPostView.getQuestionList(null, 9999);

            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void sendPost(RequestSendPostBean requestBean) {

        sendPostApiHelper.sendPost(requestBean).subscribe(new Observer<SendTopicResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendTopicResponseBean sendTopicResponseBean) {
                if (sendTopicResponseBean.getResultCode() == 0) {
                    // The reported id comes from the response, while the event below uses the
                    // request's topic id and title.
                    iSendQuestionPostView.sendPost(true, sendTopicResponseBean.getTopicId());
                    EventBus.getDefault().post(new PostEditEvent(2, requestBean.getTopicId(), requestBean.getTitle()));

                } else {
                    iSendQuestionPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendQuestionPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void editPost(RequestSendPostBean requestBean) {

        sendPostApiHelper.editPost(requestBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // Only resultCode 0 counts as success. The view's editPost receives no data, and a
                // rejected edit is reported through sendPost(false, "").
                if (baseResponseBean.getResultCode() == 0) {
                    iSendQuestionPostView.editPost();
                    EventBus.getDefault().post(new PostEditEvent(0, requestBean.getTopicId(), requestBean.getTitle()));

                } else {
                    iSendQuestionPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendQuestionPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
