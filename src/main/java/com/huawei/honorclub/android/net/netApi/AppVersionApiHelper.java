/*
 * Fetches app version data for a user through the version call declared on MessageApi, returning
 * the response cast by BaseApiHelper.castTransformer.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestAppVersionBean;
import com.huawei.honorclub.android.bean.response_bean.AppVersionResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;

import io.reactivex.Observable;

public class AppVersionApiHelper extends BaseApiHelper {

    private MessageApi api;

    public AppVersionApiHelper(Context context) {
        // The version request is declared on MessageApi, so that interface is fetched here instead
        // of one of its own.
        this.api = HttpManager.getInstance(context).getApi(MessageApi.class);
    }

    public Observable<AppVersionResponseBean> getAppVersion(String userId) {
        // Unlike the other helpers, there is no bindUntilEvent step. The stream keeps running
        // after the screen is destroyed unless the caller disposes it.
        return this.api.getAppVersion(new RequestAppVersionBean(userId))
                .compose(BaseApiHelper.castTransformer());
    }

}
