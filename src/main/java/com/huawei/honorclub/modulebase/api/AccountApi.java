package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.LoginResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestLoginBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账号相关
 */
public interface AccountApi {

    // 用户登录
    @POST("user/login")
    Observable<LoginResponseBean> login(@Body RequestLoginBean loginBean);

    // 用户登录V2
    @POST("user/pushlogin")
    Observable<LoginResponseBean> loginV2(@Body RequestLoginBean loginBean);
}
