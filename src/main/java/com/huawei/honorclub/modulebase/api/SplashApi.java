package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.SplashBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 开屏信息相关
 */
public interface SplashApi {

    // 请求开屏信息
    @POST("home/getOpenScreen")
    Observable<SplashBean> getAdvice(@Body RequestBody body);

    // 请求开屏信息
    @POST("home/getOpenScreen")
    Call<SplashBean> getAdviceV2(@Body RequestBody body);

}
