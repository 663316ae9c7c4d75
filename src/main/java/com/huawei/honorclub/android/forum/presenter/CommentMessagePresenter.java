/*
 * Backs a comment-message list: it fetches pages of comment messages, marks one or all as read and
 * deletes a set of messages, passing each outcome to ICommentMessageView. getCommentMessage loads
 * page 1 and sets pageIndex to 2, and addCommentMessage loads pageIndex and advances it on
 * success, so appends continue from the page after the last one loaded. Read and delete calls turn
 * the response into a boolean, with result code 0 as success and any error as failure.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.CommentMessageBean;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ICommentMessageView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.MessageApiHelper;
import com.huawei.honorclub.android.net.netApi.PostDetailApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentMessagePresenter {
    /**
     * Next page for addCommentMessage; starts at 1, becomes 2 after a successful first load and
     * grows by 1 with each successful append.
     */
    private int pageIndex = 1;
    private Context context;
    private ICommentMessageView iMessageView;
    private MessageApiHelper messageApiHelper;
    private PostDetailApiHelper postDetailApiHelper;
    private CommonApiHelper commonApiHelper;

    public CommentMessagePresenter(Context context, ICommentMessageView iMessageView) {
        this.context = context;
        this.iMessageView = iMessageView;

        messageApiHelper = new MessageApiHelper(context);
        commonApiHelper = new CommonApiHelper(context);
    }

    public void getCommentMessage() {
        // Requests page 1 whatever pageIndex holds; the counter is reset only when this succeeds,
        // so a failed refresh leaves paging where it was.
        messageApiHelper.getCommentMessage(1)
                .subscribe(new Observer<ListResponseBean<CommentMessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListResponseBean<CommentMessageBean> value) {
                        pageIndex = 2;
                        iMessageView.getMessages(value.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        iMessageView.refreshError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void addCommentMessage() {
        messageApiHelper.getCommentMessage(pageIndex)
                .subscribe(new Observer<ListResponseBean<CommentMessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListResponseBean<CommentMessageBean> value) {
                        // Advanced only on success; a failed append leaves pageIndex unchanged, so
                        // the next call retries that page.
                        pageIndex++;
                        iMessageView.addMessages(value.getResultList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        iMessageView.loadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setMsgRead(String msgId) {
        // Marks one message read by its id; result code 0 counts as success.
        commonApiHelper.setMessageRead(1, 1, msgId)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean value) {
                        iMessageView.setMessageReadResult(value.getResultCode() == 0);
                        // A MessageNumBean is posted on the default EventBus after any response,
                        // including a non-zero code, so its subscribers are notified; nothing is
                        // posted on error.
                        EventBus.getDefault().post(new MessageNumBean());
                    }

                    @Override
                    public void onError(Throwable e) {
                        iMessageView.setMessageReadResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void markAllAsRead() {
        // The view gets true only for result code 0; any other code or an error gives false.
        commonApiHelper.setReadAllMessage(String.valueOf(1))
                  .subscribe(new Observer<BaseResponseBean>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onNext(BaseResponseBean value) {
                          if (value.getResultCode() == 0) {
                              iMessageView.markAllAsRead(true);
                          } else {
                              iMessageView.markAllAsRead(false);
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          iMessageView.markAllAsRead(false);
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }

    public void deleteCommentMessages(List<String> mIds) {
        // Deletes through the helper's deleteSystemMessage call, passing the id list as given;
        // code 0 means success and an error reports false.
        messageApiHelper.deleteSystemMessage(mIds)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean value) {
                        iMessageView.onDeleteMessages(value.getResultCode() == 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iMessageView.onDeleteMessages(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
