/*
 * Retrofit declaration of the single ballot info endpoint. It posts a RequestBallotInfoBean as the
 * body and returns an Observable of BallotInfoResponseBean.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestBallotInfoBean;
import com.huawei.honorclub.android.bean.response_bean.BallotInfoResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BallotInfoApi {
    @POST("forum/ballot/ballotinfo")
    Observable<BallotInfoResponseBean> getBallotInfo(@Body RequestBallotInfoBean requestBallotInfoBean);

}
