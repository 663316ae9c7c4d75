package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.BannerResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.FullLoginResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolContentResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 基础业务请求
 */
public interface BaseApi {

    // 请求轮播图
    @POST("forum/banners")
    Observable<BannerResponseBean> getBanner(@Body RequestBody body);

    // 获取荣耀会的个人信息
    @POST("user/login")
    Observable<FullLoginResponseBean> appLogin(@Body RequestBody body);

    // 获取协议id
    @POST("user/newpact")
    Observable<ProtocolResponseBean> getLatestProtocol();

    // 获取协议内容
    @POST("user/protocol/content")
    Observable<ProtocolContentResponseBean> getLatestProtocolContent(@Body RequestBody body);

    // 更新协议状态
    @POST("user/userpact/update")
    Observable<BaseResponseBean> updateProtocolStatus(@Body RequestBody body);

    // 查询是否签署最新协议
    @POST("user/issigned")
    Observable<BaseResponseBean> isSignedProtocol(@Body RequestBody body);

    // 登出API
    @POST("user/logout")
    Observable<BaseResponseBean> logout(@Body RequestBody body);

}
