/*
 * Publishes or edits a photo post and loads the category list for its editor, reporting each
 * outcome to the view. A publish or edit with resultCode 0 also posts a PostEditEvent on the
 * default EventBus, built from the request's topic id and title. Its first argument is 2 after a
 * publish and 0 after an edit. Every failure of either, whether a nonzero code or a network error,
 * reaches the view as sendPost(false, ""), so that callback alone does not tell a failed edit from
 * a failed publish.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.request_bean.RequestSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ISendPhotoPostView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.SendPostApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class SendPhotoPostPresenter {
    private ISendPhotoPostView iSendPhotoPostView;
    private SendPostApiHelper sendPostApiHelper;


    private CommonApiHelper commonApiHelper;

    public SendPhotoPostPresenter(Context context, ISendPhotoPostView iSendPhotoPostView) {
        this.iSendPhotoPostView = iSendPhotoPostView;
        sendPostApiHelper = new SendPostApiHelper(context);

        commonApiHelper = new CommonApiHelper(context);
    }

    public void sendPost(RequestSendPostBean requestBean) {

        sendPostApiHelper.sendPost(requestBean).subscribe(new Observer<SendTopicResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendTopicResponseBean sendTopicResponseBean) {
                if (sendTopicResponseBean.getResultCode() == 0) {
                    // The view gets the topic id from the server's response, while the event is
                    // built from the request's own topic id and title.
                    iSendPhotoPostView.sendPost(true, sendTopicResponseBean.getTopicId());
                    EventBus.getDefault().post(new PostEditEvent(2, requestBean.getTopicId(), requestBean.getTitle()));
                } else {
                    // A failure passes an empty id, so the view must check the boolean rather than
                    // the id.
                    iSendPhotoPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendPhotoPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Edits reuse the request bean type used for publishing; the event below reports the bean's
     * topic id.
     */
    public void editPost(RequestSendPostBean requestBean) {

        sendPostApiHelper.editPost(requestBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // On success the view's editPost callback takes no arguments, so nothing from the
                // response is passed on.
                if (baseResponseBean.getResultCode() == 0) {
                    iSendPhotoPostView.editPost();
                    EventBus.getDefault().post(new PostEditEvent(0, requestBean.getTopicId(), requestBean.getTitle()));

                } else {
                    iSendPhotoPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendPhotoPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //  得到所有品类
    public void getAllCategory() {
        // An empty string is the only argument to getForumTagCategory. The sub-forum list goes to
        // the view as it is, even if null, and the view also gets null on a network error.
        commonApiHelper.getForumTagCategory("").subscribe(new Observer<AllForumResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AllForumResponseBean allForumResponseBean) {
                iSendPhotoPostView.getAllCategory(allForumResponseBean.getSubForums());
                if (allForumResponseBean.getSubForums()!=null) allForumResponseBean.getSubForums().size();
            }

            @Override
            public void onError(Throwable e) {
                iSendPhotoPostView.getAllCategory(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
