/*
 * Retrofit declarations for the forum activity endpoints. Each call posts a prebuilt RequestBody
 * and returns an RxJava Observable of the parsed response.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.response_bean.ActivityDetailResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ActivityListResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ActivityApi {

    @POST("home/forum/activity")
    Observable<ActivityDetailResponseBean> getActivityDetail(
            @Body RequestBody body
    );

    @POST("home/forum/user/activities")
    Observable<ActivityListResponseBean> getActivityList(
            @Body RequestBody body
    );

    /**
     * Carries the attend state change built by ActivityApiHelper.updateActivityStatus; only the
     * base response fields come back.
     */
    @POST("home/forum/activity/merge")
    Observable<BaseResponseBean> editActivityStatus(
            @Body RequestBody body
    );
}
