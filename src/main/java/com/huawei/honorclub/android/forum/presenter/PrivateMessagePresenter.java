/*
 * Loads a user's private-message conversations page by page, marks a conversation read and deletes
 * one, and passes each network result to the view interface. getPrivateMessage fetches the first
 * page and resets the shared pageIndex to 1 once it arrives. addPrivateMessage advances pageIndex
 * to append the next page and rolls it back on failure. Marking read and deleting both post a
 * MessageNumBean on the default EventBus after a response arrives, so other subscribers can
 * refresh their counts. Each request subscribes directly and keeps no Disposable, so results reach
 * the view in whatever order they complete.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IPrivateMessageView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.MessageApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class PrivateMessagePresenter {
    private Context context;
    private IPrivateMessageView iMessageView;
    private MessageApiHelper messageApiHelper;
    private CommonApiHelper commonApiHelper;
    /**
     * The last page requested for appending; 1 means only the first page is shown.
     * getPrivateMessage resets it, and addPrivateMessage advances it and may roll it back.
     */
    private int pageIndex = 1;

    public PrivateMessagePresenter(Context context, IPrivateMessageView iMessageView) {
        this.context = context;
        this.iMessageView = iMessageView;
        // Both helpers are built once from the same Context and reused for every request this
        // presenter makes.
        messageApiHelper = new MessageApiHelper(context);
        commonApiHelper = new CommonApiHelper(context);
    }


    public void setMsgRead(String targetUserId) {
        commonApiHelper.setMessageRead(2, 1, targetUserId).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // The view hears true only for resultCode 0, but the count event below is posted
                // for any response. onError reports false and posts nothing.
                iMessageView.setMessageReadResult(baseResponseBean.getResultCode() == 0);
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

    public void getPrivateMessage() {
        // Always asks for page 1, whatever pageIndex holds, so this is the refresh path.
        messageApiHelper.getPrivateMessage(1, 3).subscribe(new Observer<ListResponseBean<PrivateMessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PrivateMessageBean> listResponseBean) {
                // Reset only on success, so a failed refresh leaves paging where it was. For
                // example, after pages 1 to 3 were loaded, a successful refresh sets pageIndex
                // back to 1 and the next addPrivateMessage asks for page 2.
                pageIndex = 1;
                iMessageView.getMessages(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                iMessageView.refreshError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void addPrivateMessage() {
        // Incremented before the request and rolled back on error, so a failed page is asked for
        // again on the next call; e.g. pageIndex 2 fails, the next call asks for 2 again.
        pageIndex++;
        // Captures the page this call asked for, so the error handler can tell whether pageIndex
        // has moved since.
        final int requestedPage = pageIndex;
        messageApiHelper.getPrivateMessage(pageIndex, 3).subscribe(new Observer<ListResponseBean<PrivateMessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PrivateMessageBean> listResponseBean) {
                iMessageView.addMessages(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // Rolls back only if no other call has changed pageIndex in the meantime. For
                // example, page 3 fails after a refresh already set pageIndex to 1: 3 does not
                // equal 1, so pageIndex stays 1 instead of dropping to 0.
                if (pageIndex == requestedPage) {
                    pageIndex--;
                }
                iMessageView.loadError();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void deleteChatMessage(String targetUserId) {

        // The deletion result never reaches the view. Any response, whatever its resultCode, posts
        // the count event and logs success, and an error only logs.
        messageApiHelper.deleteChatMessage(targetUserId).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                EventBus.getDefault().post(new MessageNumBean());
                LogUtil.e("PrivateMessagePresenter", "删除私信成功，targetUserId：" + targetUserId);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("PrivateMessagePresenter", "删除私信失败，targetUserId：" + targetUserId);

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
