/*
 * Holds one post by a user: its id, content, creation date, owner type and a TopicOrPostInfo for
 * the owner. It has getters only and no setters.
 */
package com.huawei.honorclub.android.bean;

public class NewUserPost {
    private String postId;

    private String content;
    private String ownerType;

    private String createDate;

    private TopicOrPostInfo ownerInfo;

    public String getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public TopicOrPostInfo getOwnerInfo() {
        return ownerInfo;
    }
}
