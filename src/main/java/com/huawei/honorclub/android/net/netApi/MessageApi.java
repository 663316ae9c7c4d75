/*
 * Declares the Retrofit POST endpoints behind the message center and private chat. They cover
 * paged message lists, chat history and sending, deletions and the latest app version lookup. Each
 * call returns an RxJava Observable of the decoded response.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.CommentMessageBean;
import com.huawei.honorclub.android.bean.PrivateMessageBean;
import com.huawei.honorclub.android.bean.SystemMessageBean;
import com.huawei.honorclub.android.bean.request_bean.RequestAppVersionBean;
import com.huawei.honorclub.android.bean.request_bean.RequestChatBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSendChatBean;
import com.huawei.honorclub.android.bean.response_bean.AppVersionResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ChatBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendChatBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * List calls and both deletes take a RequestBody that Retrofit sends unchanged. The version, chat
 * and send calls take typed request beans that the converter registered on the Retrofit instance
 * serialises, so their field names come from those bean classes rather than from a map.
 */
public interface MessageApi {
    /**
     * 获取应用最新版本信息
     */
    @POST("message/getAppVersion")
    Observable<AppVersionResponseBean> getAppVersion(@Body RequestAppVersionBean requestAppVersionBean);

    /**
     * 消息中心-获取评论消息列表接口
     */
    @POST("forum/getMyTopicReply")
    Observable<ListResponseBean<CommentMessageBean>> getCommentMessage(@Body RequestBody p);

    /**
     * 消息中心-获取私信消息列表接口
     */
    @POST("message/getPrivateMessage")
    Observable<ListResponseBean<PrivateMessageBean>> getPrivateMessage(@Body RequestBody p);

    /**
     * 消息中心-获取系统消息列表接口
     */
    @POST("message/getSystemMessage")
    Observable<ListResponseBean<SystemMessageBean>> getSystemMessage(@Body RequestBody p);

    /**
     * 我的消息-私信-获取聊天内容
     */
    @POST("message/getTargetMessage")
    Observable<ListResponseBean<ChatBean>> getChatMessage(@Body RequestChatBean requestChatBean);

    /**
     * 我的消息-私信-发送私信
     */
    @POST("message/sendMessage")
    Observable<SendChatBean> sendMessage(@Body RequestSendChatBean requestChatBean);

    /**
     * 我的消息-私信-删除聊天内容
     */
    @POST("message/deleteMyLetter")
    Observable<BaseResponseBean> deleteChatMessage(@Body RequestBody p);

    /**
     * 系统消息-删除系统消息
     */
    @POST("message/deletePrivateMessage")
    Observable<BaseResponseBean> deleteSystemMessage(@Body RequestBody p);
}
