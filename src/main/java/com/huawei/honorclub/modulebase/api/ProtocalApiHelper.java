/*
 * Exposes the two ProtocalApi calls with the shared transformer, then ties each stream to the
 * owning activity's lifecycle so it ends when that activity is destroyed.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.ProtocalBean;
import com.huawei.honorclub.modulebase.bean.ProtocolBean2;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

/**
 * 协议相关的api封装
 */

public class ProtocalApiHelper extends BaseApiHelper {

    private ProtocalApi protocalApi ;
    private LifecycleProvider lifecycleProvider ;

    public ProtocalApiHelper(Context context) {
        protocalApi = HttpManager.getInstance(context).getApi(ProtocalApi.class);
        // The context must implement LifecycleProvider; any other context throws
        // ClassCastException here.
        lifecycleProvider = ((LifecycleProvider) context);
    }

    // 请求最新协议
    public Observable<ProtocalBean> getProtocal(){
        // Threads and error mapping are applied first, then bindUntilEvent completes the stream on
        // DESTROY so no result reaches a destroyed activity.
        return protocalApi.getProtocal().compose(BaseApiHelper.<ProtocalBean>castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ProtocolBean2> getProtocalV2(){
        return protocalApi.getProtocalV2().compose(BaseApiHelper.<ProtocolBean2>castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
