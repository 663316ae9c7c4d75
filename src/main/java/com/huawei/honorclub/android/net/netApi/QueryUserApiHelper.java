/*
 * Exposes the interaction-user query as an Observable that passes through the inherited
 * castTransformer and ends when the constructor's activity emits DESTROY.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestQueryUserBean;
import com.huawei.honorclub.android.bean.response_bean.QueryUserBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

public class QueryUserApiHelper extends BaseApiHelper {

    private QueryUserApi queryUserApi;

    private LifecycleProvider<Enum> lifecycleProvider;

    @SuppressWarnings({"unchecked"})
    public QueryUserApiHelper(Context context) {
        // Throws ClassCastException unless the Context also implements LifecycleProvider, whose
        // DESTROY event ends the stream returned below.
        this.lifecycleProvider = (LifecycleProvider<Enum>) context;
        queryUserApi = HttpManager.getInstance(context).getApi(QueryUserApi.class);
    }

    public Observable<QueryUserBean> getInteractionUsers(RequestQueryUserBean requestQueryUserBean) {
        // Forwards the caller's bean unchanged, with no field checks in this helper.
        return queryUserApi.getInteractionUsers(requestQueryUserBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
