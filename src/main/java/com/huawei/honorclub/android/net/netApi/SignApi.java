/*
 * Declares two Retrofit POST endpoints under the common path: one performs a sign-in, the other
 * fetches sign-in configuration as a list response. Both take a prebuilt okhttp RequestBody.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.SignBean;
import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SignApi {
    @POST("common/sign")
    Observable<SignBean> sign(@Body RequestBody requestBody);

    @POST("common/getSignConfig")
    Observable<ListResponseBean<SignConfigBean>> getSignConfig(@Body RequestBody requestBody);
}
