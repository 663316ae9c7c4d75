/*
 * An event object telling which post changed and how. Only the constructors set its fields, so an
 * event cannot change after it is posted.
 */
package com.huawei.honorclub.android.bean;

/**
 * Posted when a post is published (type 0), deleted (1) or edited (2).
 */
public class PostEditEvent {
    private int type;
    private String postId;
    private String postTitle;

    /**
     * Leaves postTitle null, so getPostTitle returns null for events built this way.
     */
    public PostEditEvent(int type, String postId) {
        this.type = type;
        this.postId = postId;
    }

    public PostEditEvent(int type, String postId, String postTitle) {
        this.type = type;
        this.postId = postId;
        this.postTitle = postTitle;
    }

    public int getType() {
        return type;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }
}
