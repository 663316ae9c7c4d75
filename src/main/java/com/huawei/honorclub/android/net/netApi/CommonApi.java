/*
 * Declares the forum backend endpoints that share one request and reply style. Each method is a
 * POST to a path resolved against the Retrofit base URL, and it returns an RxJava Observable that
 * sends its request when subscribed. Most methods take a ready okhttp RequestBody, which
 * CommonApiHelper builds from a parameter map through HttpManager.bodyBuild. getForumPostList and
 * getMederatorList instead take typed request beans that the Retrofit converter serializes, and
 * getAllParts and getHotWords send no body at all. Replies are decoded into BaseResponseBean for
 * plain results, ListResponseBean for list data, or a dedicated bean where an endpoint has its own
 * reply shape.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.MederatorBean;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.MyInfoBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.ProclamationBean;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestMederator;
import com.huawei.honorclub.android.bean.response_bean.HmsForumPostListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.bean.response_bean.ResponsePushSettingBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation at runtime, here through HttpManager.getApi in
 * CommonApiHelper. Every path lacks a leading slash, so it is appended to the path of the base
 * URL, which Retrofit requires to end in a slash. To add an endpoint, add a new annotated method.
 * A RequestBody parameter is sent as it is, while any other body type goes through the converter
 * factory of the Retrofit instance.
 */
public interface CommonApi {

    /**
     * 关注用户，取消关注。
     *
     * @param body
     * @return
     */
    @POST("center/followUsers")
    Observable<BaseResponseBean> followUser(@Body RequestBody body);

    /**
     * 获取论坛的Banner信息
     *
     * @param body
     * @return
     */
    @POST("home/getHomeBanner")
    Observable<ListResponseBean<BannerBean>> getBanner(@Body RequestBody  body);


    /**
     * 获取论坛的一定数量的帖子列表。
     *
     * @param body
     * @return
     */
    @POST("forum/getForumPost")
    Observable<ListResponseBean<PostBean>> getForumPostList(@Body RequestForumPostBean body);

    /**
     * 获取置顶论坛帖子列表。
     *
     * @param body
     * @return
     */
    @POST("forum/getTopPost")
    Observable<ListResponseBean<PostBean>> getTopPostList(@Body RequestBody body);

    /**
     * 获取优选论坛帖子
     *
     * @param body
     * @return
     */
    @POST("forum/hmsforum/topics")
    Observable<HmsForumPostListResponseBean> getHmsForumPostList(@Body RequestBody body);

    /**
     * 获取分区
     *
     * @return 分区数据
     */
    @POST("forum/getAllColumn")
    Observable<ListResponseBean<AllPartBean>> getAllParts();

    /**
     * 获取所有在分区下的论坛
     *
     * @param body
     * @return
     */
    @POST("forum/getAllForumByColumnId")
    Observable<ListResponseBean<AllPartBean.PartBean>> getPartBean(@Body RequestBody body);

    /**
     * 获取某一论坛的问题列表
     *
     * @param body
     * @return
     */
    @POST("search/getQuestionPost")
    Observable<ListResponseBean<QuestionBean>> searchQuestions(@Body RequestBody body);

    /**
     * 获取某一论坛（或全站）的帖子
     *
     * @param body
     * @return
     */
    @POST("search/getAllPost")
    Observable<ListResponseBean<QuestionBean>> searchAllPost(@Body RequestBody body);

    /**
     * 获取某一用户的个人信息
     *
     * @param body
     * @return
     */
    @POST("center/getTargetUserCenter")
    Observable<ListResponseBean<PersonalBean>> getPersonalInfo(@Body RequestBody body);

    /**
     * 获取未读消息数量
     *
     * @param body
     * @return
     */
    @POST("message/getMessageNum")
    Observable<ListResponseBean<MessageNumBean>> getMessageNum(@Body RequestBody body);

    /**
     * 将消息列表标记为已读
     *
     * @param body
     * @return
     */
    @POST("message/readMessage")
    Observable<BaseResponseBean> setMsgRead(@Body RequestBody body);

    /**
     * 从搜索到版主列表
     *
     * @param body
     * @return
     */
    @POST("forum/findModerator")
    Observable<ListResponseBean<MederatorBean>> getMederatorList(@Body RequestMederator body);

    /**
     * 标记所有资讯、评论和话题为已读
     *
     * @param body
     * @return
     */
    @POST("message/readAllMessage")
    Observable<BaseResponseBean> setReadAllMessage(@Body RequestBody body);

    /**
     * 删除帖子
     *
     * @param body
     * @return
     */
    @POST("forum/post/delete")
    Observable<BaseResponseBean> deletePostDetail(@Body RequestBody body);

    /**
     * 获取论坛公告信息
     * @param body
     * @return
     */
    @POST("forum/getProclamation")
    Observable<ProclamationBean> getProclamation(@Body RequestBody body);

    /**
     * 获取当前登录用户信息
     * @param body
     * @return
     */
    @POST("center/getMyInfo")
    Observable<ListResponseBean<MyInfoBean>> getMyInfo(@Body RequestBody body);

    /**
     * 获取热点词
     * @return
     */
    @POST("search/getHotWords")
    Observable<ListResponseBean<HotWordsBean>> getHotWords();

    /**
     * 保存推送通知设置
     * @param body
     * @return
     */
    @POST("mobile/pushMsgEdit")
    Observable<BaseResponseBean> setPushNotification(@Body RequestBody body);

    /**
     * 获取论坛发帖可选的分类
     * @param body
     * @return
     */
    @POST("forum/getAllCategory")
    Observable<ListResponseBean<SubForums>> getForumCategory(@Body RequestBody body);

    /**
     * 获取推送通知设置信息
     * @param body
     * @return
     */
    @POST("mobile/pushMsg")
    Observable<ResponsePushSettingBean> getPushNotificationSetting(@Body RequestBody body);

}
