package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * Marks a reply as the accepted answer of its question post.
 */
public class RequestAcceptReplyBean extends RequestBaseBean {
    /**
     * The id of the reply itself; this class adds no other field.
     */
    private String postId;

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
