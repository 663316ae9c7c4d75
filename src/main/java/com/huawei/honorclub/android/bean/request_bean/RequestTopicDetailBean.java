/*
 * Request for a topic's details: the one-argument constructor leaves userId null, and postId stays
 * null with either constructor.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestTopicDetailBean extends RequestBaseBean {
    private String topicId; // 帖子ID

    private String postId;//带回复的参数

    private String userId;//用户Id参数

    public RequestTopicDetailBean(String topicId){
        this.topicId = topicId;
    }
    public RequestTopicDetailBean(String topicId,String userId){
        this.topicId = topicId;
        this.userId = userId;
    }
}
