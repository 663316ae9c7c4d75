/*
 * Declares the Retrofit POST endpoints used by post and topic detail screens. They load detail
 * content, page comments, record praise and votes, post replies, accept a best answer, delete a
 * comment and fetch suggestions. Every method takes a typed request bean serialised by the
 * Retrofit converter, except deleteComment, which takes a RequestBody sent as built.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestAcceptReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPostDetailBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPraiseBean;
import com.huawei.honorclub.android.bean.request_bean.RequestReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSetPraiseBean;
import com.huawei.honorclub.android.bean.request_bean.RequestTopicDetailBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.GuessBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.bean.response_bean.PostTypeBean;
import com.huawei.honorclub.android.bean.response_bean.ReplyResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The three detail calls all decode to ListResponseBean<PostElementtBean>, so callers handle post,
 * contest and vote details with one element type. getCommnet and getSubCommnet share
 * RequestCommentBean and the CommentBean list. reply and subReply share RequestReplyBean and
 * ReplyResponseBean.
 */
public interface PostDetailApi {
    /**
     * 获取帖子详情
     */
    @POST("forum/postDetailed")
    Observable<ListResponseBean<PostElementtBean>> getPostDetail(@Body RequestPostDetailBean requestPostDetailBean);

    /**
     * 获取参赛详情
     */
    @POST("forum/postPhotophyDetailed")
    Observable<ListResponseBean<PostElementtBean>> getActivityDetail(@Body RequestPostDetailBean requestPostDetailBean);

    /**
     * 获取投票详情
     */
    @POST("forum/topicDetailed")
    Observable<ListResponseBean<PostElementtBean>> getTopicDetail(@Body RequestTopicDetailBean requestPostDetailBean);

    /**
     * 获取评论
     */
    @POST("forum/getReplyByTopicId")
    Observable<ListResponseBean<CommentBean>> getCommnet(@Body RequestCommentBean requestCommentBean);

    /**
     * 获取子评论
     */
    @POST("forum/getSubReplyByPostId")
    Observable<ListResponseBean<CommentBean>> getSubCommnet(@Body RequestCommentBean requestCommentBean);

    /**
     * 点赞
     */
    @POST("common/praise")
    Observable<BaseResponseBean> setPraise(@Body RequestPraiseBean requestPraiseBean);

    /**
     * 回复
     */
    @POST("forum/reply")
    Observable<ReplyResponseBean> reply(@Body RequestReplyBean requestReplyBean);

    /**
     * 子回复
     */
    @POST("forum/subReply")
    Observable<ReplyResponseBean> subReply(@Body RequestReplyBean requestReplyBean);

    /**
     * 猜你喜欢
     */
    @POST("mobile/getRandomPost")
    Observable<ListResponseBean<GuessBean>> getGuess(@Body RequestBaseBean requestBaseBean);

    /**
     * 投票
     */
    @POST("forum/addVote")
    Observable<BaseResponseBean> clickOnTheThumb(@Body RequestSetPraiseBean requestSetPraiseBean);

    /**
     * 获取帖子类型
     */
    @POST("mobile/getTopicTypeById")
    Observable<PostTypeBean> getTopicType(@Body RequestPostDetailBean bodyModelBean);

    /**
     * 设置最佳答案
     */
    @POST("forum/acceptReply")
    Observable<BaseResponseBean> acceptReply(@Body RequestAcceptReplyBean bodyModelBean);

    /**
     * 删除评论
     */
    @POST("forum/post/deleteComment")
    Observable<BaseResponseBean> deleteComment(@Body RequestBody bodyModelBean);
}
