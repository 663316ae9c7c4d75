/*
 * Adds a post identifier and the storey and subStorey strings to the common fields inherited from
 * BaseResponseBean. Each value has a plain getter and setter and stays null until it is set.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class PostResponseBean extends BaseResponseBean {
    private String postId;
    private String storey;
    private String subStorey;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public String getSubStorey() {
        return subStorey;
    }

    public void setSubStorey(String subStorey) {
        this.subStorey = subStorey;
    }
}
