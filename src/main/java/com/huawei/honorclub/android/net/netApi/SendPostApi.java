/*
 * Declares Retrofit POST endpoints for forum posts: one saves a post and returns a typed save
 * result, the other edits a post and returns only a base response. Both send the same request bean
 * as the body, so one bean type serves both create and edit.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.request_bean.RequestSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.SendTopicResponseBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SendPostApi {

    /**
     * 参数说明:
     * forumId：板块ID
     * id：整帖ID，编辑是填写
     * title：帖子标题
     * topicImgIds：整帖相关图片ID，多个以逗号分隔 （可选）
     * content：帖子内容json字符串(格式参考主帖编辑器)
     * topicTags：标签id组合，多个以逗号分隔
     * editor：编辑器类型：1为navi编辑器，2为h5帖子编辑器
     */
    @POST("forum/v2/postSave")
    Observable<SendTopicResponseBean> sendPost(@Body RequestSendPostBean bean);

    /**
     * 编辑帖子
     */
    @POST("forum/postEdit")
    Observable<BaseResponseBean> editPost(@Body RequestSendPostBean bean);
}
