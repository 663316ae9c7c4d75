/*
 * Asks for one post's details by topicId, optionally with a userId; the one-argument constructor
 * leaves userId null.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * 得到帖子详情接口
 */
public class RequestPostDetailBean extends RequestBaseBean {
    
    // 帖子id
    private String topicId;
    // 用户id
    private String userId;

    public RequestPostDetailBean(String topicId) {
        this.topicId = topicId;
    }

    public RequestPostDetailBean(String topicId, String userId) {
        this.topicId = topicId;
        this.userId = userId;
    }
}
