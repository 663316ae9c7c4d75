/*
 * Declares the two startup-screen POST endpoints for Retrofit. Each one takes a request bean that
 * @Body passes to the configured converter as the request body, and each returns an RxJava
 * Observable. WelcomeApiHelper is the caller.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestBootPageBean;
import com.huawei.honorclub.android.bean.request_bean.RequestOpenScreenBean;
import com.huawei.honorclub.android.bean.response_bean.BootPageResultBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.OpenScreenBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @describe: 启动页相关接口编写
 */
public interface WelcomeApi {

    /**
     * The boot-page result arrives wrapped in ListResponseBean, unlike the open-screen call, which
     * has its own response type.
     */
    @POST("home/getBootPage")
    Observable<ListResponseBean<BootPageResultBean>> getBootPage(@Body RequestBootPageBean requestBootPageBean);

    /**
     * 获取开屏页图片
     *
     * @return
     */
    @POST("home/getOpenScreen")
    Observable<OpenScreenBean> getOpenScreen(@Body RequestOpenScreenBean params);
}
