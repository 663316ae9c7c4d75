package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.NewPostBean;
import com.huawei.honorclub.android.bean.NewPostOneBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * A user's replies: userPostList for the user's own list, posts for the reply messages.
 */
public class UserCommentListResponseBean extends BaseResponseBean {
    /**
     * A string total; parse it before use.
     */
    private String totalPosts;
    /**
     * Read the list that matches the request made; the other one may be null.
     */
    private List<NewPostBean> userPostList;
    private List<NewPostOneBean> posts;

    public String getTotalPosts() {
        return totalPosts;
    }

    public List<NewPostBean> getUserPostList() {
        return userPostList;
    }

    public List<NewPostOneBean> getPosts() {
        return posts;
    }
}
