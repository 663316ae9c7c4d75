/*
 * A response holding the replies under one comment as Post objects; it has no setter, so the list
 * is null unless the response fills it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Replies under one comment.
 */
public class SubPostResponseBean extends BaseResponseBean {
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
