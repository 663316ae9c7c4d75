/*
 * Wraps SignApi for a caller tied to an activity lifecycle. Each method posts an empty parameter
 * map, turned into a body by HttpManager.bodyBuild, and returns a stream that is run through
 * BaseApiHelper.castTransformer and bound to end at ActivityEvent.DESTROY.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.SignBean;
import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

public class SignApiHelper extends BaseApiHelper {
    private LifecycleProvider<Enum> lifecycleProvider;
    private SignApi signApi;

    public SignApiHelper(Context context) {
        // The cast runs before the proxy is created, so a context that does not implement
        // LifecycleProvider fails here with ClassCastException.
        lifecycleProvider = (LifecycleProvider)context;
        signApi = HttpManager.getInstance(context).getApi(SignApi.class);

    }

    public Observable<SignBean> getSign() {
        HashMap<String, Object> params = new HashMap<>();
        // The lifecycle is bound before the cast transformer is applied, which is the reverse of
        // the order in getSignConfig.
        return signApi.sign(HttpManager.bodyBuild(params))
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(BaseApiHelper.castTransformer());
    }

    public Observable<ListResponseBean<SignConfigBean>> getSignConfig() {
        HashMap<String, Object> params = new HashMap<>();
        return signApi.getSignConfig(HttpManager.bodyBuild(params))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
