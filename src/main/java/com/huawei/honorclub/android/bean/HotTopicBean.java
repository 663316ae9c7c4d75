/*
 * Holds one hot topic as the server sends it; every field is a string and none has a setter.
 */
package com.huawei.honorclub.android.bean;

/**
 * A hot topic; topicType "17" or "S" marks a snapshot.
 */
public class HotTopicBean {
    private String topicId;
    private String title;
    private String imageUrl;
    private String forumId;
    private String forumName;
    /**
     * A string, not a number: the snapshot value "S" would fail Integer parsing, so compare it
     * with equals.
     */
    private String topicType;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getTopicType() {
        return topicType;
    }
}
