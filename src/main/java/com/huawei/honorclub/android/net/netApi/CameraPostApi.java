/*
 * Retrofit declarations for camera post lists. Forum lists and personal center lists use different
 * request bean types, and every call returns an Observable of a ListResponseBean of
 * CameraPostBean.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestCameraPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestMyCameraPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestUsersCameraPostBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CameraPostApi {
    /**
     * Hot, new and classify lists all use this endpoint; only the request bean sent differs
     * between them.
     */
    @POST("forum/getReadilyTakeForumPost")
    Observable<ListResponseBean<CameraPostBean>> getPost(@Body RequestCameraPostBean requestCameraPostBean);

    /**
     * The request bean carries the activity id that selects which activity's posts come back.
     */
    @POST("forum/getActivityPost")
    Observable<ListResponseBean<CameraPostBean>> getActivity(@Body RequestCameraPostBean requestCameraPostBean);

    /**
     * Takes a RequestMyCameraPostBean, which the helper builds from a page number alone.
     */
    @POST("center/getTargetTakePost")
    Observable<ListResponseBean<CameraPostBean>> getTargetTakePost(@Body RequestMyCameraPostBean requestCameraPostBean);

    /**
     * Takes a RequestUsersCameraPostBean, which carries a user id and a page.
     */
    @POST("center/getTargetReadilyTakePost")
    Observable<ListResponseBean<CameraPostBean>> getTargetReadilyTakePost(@Body RequestUsersCameraPostBean requestCameraPostBean);
}
