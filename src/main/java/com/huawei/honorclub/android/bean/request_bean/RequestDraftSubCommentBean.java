/*
 * Parameters for saving a draft of a nested reply, naming the post, the reply it sits under and
 * the reply it answers. The constructor fixes source to "APP" and records the device model, while
 * draftPostId and userIP come only through setters.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

/**
 * 提交楼中楼回复的草稿接口
 */
public class RequestDraftSubCommentBean extends RequestBaseBean {
    private String source ;
    private String topicId ;
    private String postId ;
    private String replyPostId ;
    private String context ;
    private String userIP ;
    private String draftPostId  ;
    // 移动设备型号
    private String model ;

    public RequestDraftSubCommentBean(String topicId, String postId, String replyPostId, String context) {
        this.topicId = topicId;
        this.postId = postId;
        this.replyPostId    = replyPostId;
        this.context = context;
        source = "APP";
        model = SystemUtil.getSystemModel();
    }

    public void setDraftPostId(String draftPostId) {
        this.draftPostId = draftPostId;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }
}
