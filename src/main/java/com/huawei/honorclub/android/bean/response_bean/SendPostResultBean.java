package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Result of publishing or editing a post: the id of the topic it went to.
 */
public class SendPostResultBean extends BaseResponseBean {
    /**
     * The id of the topic that now holds the post.
     */
    private String topicId;

    public String getTopicId() {
        return topicId;
    }
}
