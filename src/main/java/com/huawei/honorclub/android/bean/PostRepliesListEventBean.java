package com.huawei.honorclub.android.bean;

/**
 * Asks the post lists to reload with another post type.
 */
public class PostRepliesListEventBean {
    private String postType;

    /**
     * postType is passed on as given; nothing here checks its value.
     */
    public PostRepliesListEventBean(String postType) {
        this.postType = postType;
    }

    public String getPostType() {
        return postType;
    }
}
