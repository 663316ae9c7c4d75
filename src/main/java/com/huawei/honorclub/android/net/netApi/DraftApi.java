package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestDraftSubCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftCommentBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftDeleteBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftSaveBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 *
 * 草稿箱相关接口
 */

public interface DraftApi {
    /**
     * 获取草稿箱列表
     *
     * @param body source
     * @return Observable<ListResponseBean < DraftBean>>
     */
    @POST("draft/topic/list")
    Observable<ListResponseBean<DraftBean>> getDraftList(@Body RequestBody body);

    /**
     * 保存帖子草稿
     *
     * @param postBean 帖子草稿实体类
     * @return ResponseDraftSaveBean
     */
    @POST("draft/topic/save")
    Observable<ResponseDraftSaveBean> savePostDraft(@Body RequestDraftPostBean postBean);

    /**
     * 保存主评论草稿
     *
     * @param commentBean 评论草稿实体类
     * @return ResponseDraftSaveBean
     */
    @POST("draft/post/save")
    Observable<ResponseDraftSaveBean> saveCommentDraft(@Body RequestDraftCommentBean commentBean);

    /**
     * 保存子评论草稿
     *
     * @param bean 子评论草稿实体类
     * @return ResponseDraftSaveBean
     */
    @POST("draft/subComment/save")
    Observable<ResponseDraftSaveBean> saveSubCommentDraft(@Body RequestDraftSubCommentBean bean);

    /**
     * 删除草稿
     *
     * @param body
     * @return
     */
    @POST("draft/delete")
    Observable<ResponseDraftDeleteBean> deleteDrafts(@Body RequestBody body);

    /**
     * 获取帖子草稿详细内容
     *
     * @param body draftTopicId,source
     * @return
     */
    @POST("draft/topic/detail")
    Observable<ResponseDraftPostBean> getPostDraftDetail(@Body RequestBody body);

    /**
     * 获取评论草稿详细内容
     *
     * @param body draftPostId，source
     * @return
     */
    @POST("draft/post/detail")
    Observable<ResponseDraftCommentBean> getCommentDraftDetail(@Body RequestBody body);
}
