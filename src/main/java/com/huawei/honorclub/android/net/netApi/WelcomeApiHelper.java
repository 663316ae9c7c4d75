/*
 * Wraps WelcomeApi for the startup screens. The constructor gets the Retrofit proxy from
 * HttpManager and casts the context to a LifecycleProvider, so the context must implement that
 * interface. Each method sends a freshly built request bean and passes the reply through
 * castTransformer, which it inherits from BaseApiHelper. It then binds the stream to the activity
 * lifecycle so emissions stop at DESTROY. Nothing is sent until the caller subscribes.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestBootPageBean;
import com.huawei.honorclub.android.bean.request_bean.RequestOpenScreenBean;
import com.huawei.honorclub.android.bean.response_bean.BootPageResultBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.OpenScreenBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

/**
 * @describe: 启动页的相关接口编写
 */

public class WelcomeApiHelper extends BaseApiHelper {

    private WelcomeApi welcomeApi;

    private LifecycleProvider<Enum> lifecycleProvider;

    public WelcomeApiHelper(Context context) {
        welcomeApi = HttpManager.getInstance(context).getApi(WelcomeApi.class);
        lifecycleProvider = (LifecycleProvider<Enum>) context;
    }

    /**
     * A new RequestBootPageBean is built on every call, so whatever it carries comes from its own
     * constructor.
     */
    public Observable<ListResponseBean<BootPageResultBean>> getBootpage() {
        return welcomeApi.getBootPage(new RequestBootPageBean()).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取开屏页信息
     *
     * @return
     */
    public Observable<OpenScreenBean> getOpenScreen() {
        // Same chain as getBootpage: transform first, then the lifecycle binding, with the caller
        // subscribing.
        return welcomeApi.getOpenScreen(new RequestOpenScreenBean())
                .compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
