package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Token保存相关
 */
public interface PushApi {

    // 保存Token
    @POST("user/saveDevice")
    Observable<BaseResponseBean> savePushToken(@Body RequestBody body);

}
