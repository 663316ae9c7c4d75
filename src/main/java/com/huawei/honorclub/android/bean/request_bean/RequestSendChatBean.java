package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

import java.util.List;

/**
 * A letter to one user; imageIds are ids of images uploaded before.
 */
public class RequestSendChatBean extends RequestBaseBean {
    private String targetUserId;
    private String content;
    private List<String> imageIds;

    /**
     * Images are optional. Call setImageIds after the upload, or imageIds stays null.
     */
    public RequestSendChatBean(String targetUserId, String content) {
        this.targetUserId = targetUserId;
        this.content = content;
    }

    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
    }
}
