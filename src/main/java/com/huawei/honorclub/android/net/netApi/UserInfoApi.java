package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.bean.response_bean.FollowedPartListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.LikedPostsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @describe: 个人中心业务
 */
public interface UserInfoApi {

    /**
     * 获取帖子信息
     *
     * @return
     */
    @POST("center/getTargetUserPost")
    Observable<ListResponseBean<SimplePostBean>> getUserPost(@Body RequestBody body);

    /**
     * 获得我的帖子
     *
     * @param requestBody
     * @return
     */
    @POST("center/getUserPost")
    Observable<ListResponseBean<SimplePostBean>> getMyPost(@Body RequestBody requestBody);

    /**
     * @describe: 这个接口是获得用户的问答信息
     */
    @POST("center/getMyQuestionInfo")
    Observable<ListResponseBean<SimplePostBean>> getUserQuestionInfo(@Body RequestBody body);

    /**
     * @describe: 这个接口是获得他人的问答信息
     */
    @POST("center/getHeQuestionInfo")
    Observable<ListResponseBean<SimplePostBean>> getHisAnswerInfo(@Body RequestBody body);

    /**
     * @describe: 我关注的论坛
     */
    @POST("center/getMyFollowedForums")
    Observable<FollowedPartListResponseBean> getMyFollowedForums(@Body RequestBody body);

    /**
     * @describe: 我点赞的帖子
     */
    @POST("center/getMyLikedPosts")
    Observable<LikedPostsResponseBean> getMyLikedPosts(@Body RequestBody body);

}
