/*
 * Parameters for saving a reply draft on a post. The constructor fixes source to "APP", records
 * the device model, and takes the topic id and text. Image ids, user IP and the draft id come
 * through setters and stay null until set.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

/**
 * 保存评论草稿接口
 */
public class RequestDraftCommentBean extends RequestBaseBean {
    // APP
    private String source ;
    // 帖子id
    private String topicId ;
    // 评论内容
    private String context ;
    // 图片id
    private String imgIds ;
    // 用户ip地址
    private String userIP ;
    // 草稿id
    private String draftPostId  ;
    // 移动设备型号
    private String model ;

    public RequestDraftCommentBean(String topicId, String context) {
        source = "APP";
        this.context = context;
        this.topicId = topicId;
        model = SystemUtil.getSystemModel();
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }

    public void setDraftPostId(String draftPostId) {
        this.draftPostId = draftPostId;
    }
}
