/*
 * Loads, pages, marks read and deletes system messages for a list screen, sending each outcome to
 * the ISystemMessageView given at construction. getSystemMessage fetches page 1 and resets the
 * page counter. addSystemMessage then requests the following pages one by one, so a refresh is
 * expected before load-more. pageIndex is the only state the calls share. Marking messages read
 * also posts a MessageNumBean on the default EventBus, so any subscriber to that event learns that
 * the read state changed.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.SystemMessageBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ISystemMessageView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.MessageApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessagePresenter {

    /**
     * One-based number of the last page requested. It starts at 1 to match the page that
     * getSystemMessage fetches.
     */
    private int pageIndex = 1;
    private static final String TAG = "SystemMessagePresenter";
    private Context context;
    private ISystemMessageView iMessageView;
    private MessageApiHelper messageApiHelper;
    private CommonApiHelper commonApiHelper;

    public SystemMessagePresenter(Context context, ISystemMessageView iMessageView) {
        this.context = context;
        this.iMessageView = iMessageView;
        messageApiHelper = new MessageApiHelper(context);
        commonApiHelper=new CommonApiHelper(context);
    }

    public void setMsgRead(int msgId,String msgType){
        commonApiHelper.setMessageRead(1,msgId,msgType)
                .subscribe(new Observer<BaseResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseBean responseBean) {
                        // The result code is not inspected: any response counts as success and
                        // triggers the event post.
                        iMessageView.setMessageReadResult(true);
                        EventBus.getDefault().post(new MessageNumBean());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the view gets no callback, so it must not wait
                        // for one.
                        LogUtil.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void getSystemMessage() {
        messageApiHelper.getSystemMessage(1).subscribe(new Observer<ListResponseBean<SystemMessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<SystemMessageBean> responseBean) {
                // The counter is reset only when page 1 actually arrives, so a failed refresh
                // leaves paging where it was. For example, after loading pages up to 3, a
                // successful refresh sets it to 1 and the next load-more asks for page 2.
                pageIndex = 1;
                iMessageView.getMessages(responseBean.getResultList());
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

    public void addSystemMessage() {
        // The index is advanced before the request and rolled back on error, so after a failed
        // load the next call asks for the same page again.
        pageIndex++;
        // The requested page is captured so the error handler can tell whether the counter has
        // moved since. For example, the counter moves from 2 to 3, the request for page 3 fails
        // and the counter is still 3, so it goes back to 2. If a refresh had reset it to 1 in the
        // meantime, the rollback is skipped so it cannot drop to 0.
        final int requestedPage = pageIndex;
        messageApiHelper.getSystemMessage(pageIndex).subscribe(new Observer<ListResponseBean<SystemMessageBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<SystemMessageBean> responseBean) {
                // Results are appended as they arrive; an empty page still leaves the counter
                // advanced, so later calls ask for later pages.
                iMessageView.addMessages(responseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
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

    public void setReadAllMessage() {
      commonApiHelper.setReadAllMessage(String.valueOf(9)).subscribe(new Observer<BaseResponseBean>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(BaseResponseBean responseBean) {
              // A result code of 0 means success for this endpoint; on failure the server's
              // description is passed to the view.
              if (responseBean.getResultCode() == 0){
                  //设置消息已读成功
                  iMessageView.setReadAllMessage();
              }else {
                  //设置消息已读失败
                  iMessageView.errorReadAllMessage(responseBean.getResultDesc());
              }
              // Posted whether or not the server reported success, but not when the request itself
              // errors.
              EventBus.getDefault().post(new MessageNumBean());
          }

          @Override
          public void onError(Throwable e) {
              // Throwable.getMessage() can return null, so the view may receive a null description
              // here.
              iMessageView.errorReadAllMessage(e.getMessage());
          }

          @Override
          public void onComplete() {

          }
      });
    }

    public void deleteSystemMessages(List<String> list) {
        // All ids go out in one request, so the view gets a single result for the whole batch
        // rather than one per message.
        messageApiHelper.deleteSystemMessage(list).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponseBean responseBean) {
                // Only a result code of 0 counts as deleted; any other code and any request error
                // both reach the view as false.
                iMessageView.onDeleteMessage(responseBean.getResultCode() == 0);
            }

            @Override
            public void onError(Throwable e) {
                iMessageView.onDeleteMessage(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
