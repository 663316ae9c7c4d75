/*
 * Retrofit service for the user center's protocol endpoints. One call looks up the latest protocol
 * and the other records a user's acceptance of it; each takes a bean that is serialized as the
 * request body.
 */
package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestAcceptProtocolBean;
import com.huawei.honorclub.modulebase.bean.RequestFindProtocolBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PrivacyApi {

    // 向用户中心查询最新协议
    @POST("center/findProtocol")
    Observable<ProtocolResponseBean> findProtocol(@Body RequestFindProtocolBean requestFindProtocolBean);

    // 向用户中心同意最新协议
    @POST("center/acceptProtocol")
    Observable<BaseResponseBean> acceptProtocol(@Body RequestAcceptProtocolBean requestAcceptProtocolBean);
}
