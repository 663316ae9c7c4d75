/*
 * Request to praise a reply, identifying it by reply id and recording the client's IP address and
 * phone model.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestSetPraiseBean extends RequestBaseBean {

    private String postId;//回复帖子的ID

    private String userIp;//ip地址

    private String mobileStyle;//手机型号


    /**
     * All three values are set only here or through the setters; nothing is validated, so null is
     * accepted.
     */
    public RequestSetPraiseBean(String postId, String userIp, String mobileStyle) {
        this.postId = postId;
        this.userIp = userIp;
        this.mobileStyle = mobileStyle;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
