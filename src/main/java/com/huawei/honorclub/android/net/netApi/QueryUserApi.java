/*
 * Declares the single Retrofit POST that loads interaction users: a RequestQueryUserBean is
 * serialised by the Retrofit converter and the decoded QueryUserBean arrives as an Observable.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestQueryUserBean;
import com.huawei.honorclub.android.bean.response_bean.QueryUserBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QueryUserApi {
    /**
     * 获取互动用户
     */
    @POST("user/getInteractionUsers")
    Observable<QueryUserBean> getInteractionUsers(@Body RequestQueryUserBean requestInteractionUserBean);
}
