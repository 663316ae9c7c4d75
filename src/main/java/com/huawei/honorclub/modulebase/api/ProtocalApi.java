/*
 * Retrofit service with two POSTs that have no body, both asking for the newest protocol; each
 * reply is parsed into its own bean type.
 */
package com.huawei.honorclub.modulebase.api;

import com.huawei.honorclub.modulebase.bean.ProtocalBean;
import com.huawei.honorclub.modulebase.bean.ProtocolBean2;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 协议相关
 */
public interface ProtocalApi {

    // 查询最新协议
    @POST("center/findProtocol")
    Observable<ProtocalBean> getProtocal();

    /**
     * Alternate endpoint whose reply maps to ProtocolBean2.
     */
    @POST("common/getProtocol")
    Observable<ProtocolBean2> getProtocalV2();
}
