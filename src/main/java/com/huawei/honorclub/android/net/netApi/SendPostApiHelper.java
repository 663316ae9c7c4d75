/*
 * Wraps SendPostApi so callers get post save and edit streams. Each stream first passes through
 * BaseApiHelper.castTransformer and is then bound to the host's lifecycle, so it ends at
 * ActivityEvent.DESTROY. The request bean is forwarded unchanged, and the helper adds no
 * parameters of its own.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

public class SendPostApiHelper extends BaseApiHelper {
    private SendPostApi sendPostApi;
    private LifecycleProvider lifecycleProvider;

    public SendPostApiHelper(Context context) {
        sendPostApi = HttpManager.getInstance(context).getApi(SendPostApi.class);
        // The context must implement LifecycleProvider. Otherwise this cast throws
        // ClassCastException, after the proxy has already been created.
        lifecycleProvider = (LifecycleProvider) context;
    }

    public Observable<SendTopicResponseBean> sendPost(RequestSendPostBean bean) {//请求发帖接口
        return sendPostApi.sendPost(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 编辑帖子
     */
    public Observable<BaseResponseBean> editPost(RequestSendPostBean bean) {
        // Same chain as sendPost, differing only in the endpoint and the response type.
        return sendPostApi.editPost(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
