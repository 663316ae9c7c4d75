/*
 * Retrofit interface for two forum endpoints, both POST requests whose body is the argument.
 * getForumAssortment lets the configured converter serialize a RequestAssortmentBean, while
 * getSpeedGate takes a RequestBody already built by the caller, as ForumApiHelper does with
 * HttpManager.bodyBuild.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.request_bean.RequestAssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ForumPartApi {
    /**
     * 获取论坛列表
     */
    @POST("forum/getForumAssortment")
    Observable<ListResponseBean<AssortmentBean>> getForumAssortment(@Body RequestAssortmentBean bean);

    /**
     * Called by ForumApiHelper.getSpeedGate; HomeApiHelper.getSpeedGate reaches the speed gate
     * icons through the banner endpoint instead.
     */
    @POST("forum/getForumSpeedGate")
    Observable<ListResponseBean<SpeedGateBean>> getSpeedGate(@Body RequestBody request);

}
