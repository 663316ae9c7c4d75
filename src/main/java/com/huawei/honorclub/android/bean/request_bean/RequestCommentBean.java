/*
 * Request for replies on a post (by topicId) or for the comments under one reply (by postId),
 * built mostly through static factories. Each factory accepts the id as an Object: a String is
 * stored as is, an Integer goes through String.valueOf, and any other type leaves the id null. The
 * top-level factories set subPageSize to 9999 and default pageSize to 5, while the sub-comment
 * factory leaves both sizes at 0. A null pageIndex keeps the default 0.
 */
package com.huawei.honorclub.android.bean.request_bean;

import androidx.annotation.Nullable;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * 帖子回复及回复下评论的请求参数
 */
public class RequestCommentBean extends RequestBaseBean {

    private String topicId;
    private String postId;
    private int pageIndex;
    private int subPageSize;
    private int pageSize;


    /**
     * Leaves pageIndex, pageSize and subPageSize at 0, unlike the factories.
     */
    public RequestCommentBean(String topicId) {
        this.topicId = topicId;
    }


    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public RequestCommentBean() {
    }

    public static RequestCommentBean newCommentBeanInstance(Object topicId, @Nullable Integer pageIndex) {
        RequestCommentBean requestCommentBean = new RequestCommentBean();
        if (topicId instanceof String) {
            requestCommentBean.topicId = (String) topicId;
        } else if (topicId instanceof Integer) {
            requestCommentBean.topicId = String.valueOf(topicId);
        }
        requestCommentBean.subPageSize = 9999;
        requestCommentBean.pageSize = 5;
        if (pageIndex != null) {
            requestCommentBean.pageIndex = pageIndex;
        }
        return requestCommentBean;
    }

    /**
     * Same as the two-argument factory, except that a non-null pageSize replaces the default 5;
     * for example, pageSize 20 gives 20, while null gives 5.
     */
    public static RequestCommentBean newCommentBeanInstance(Object topicId, @Nullable Integer pageIndex, @Nullable Integer pageSize) {
        RequestCommentBean requestCommentBean = new RequestCommentBean();
        if (topicId instanceof String) {
            requestCommentBean.topicId = (String) topicId;
        } else if (topicId instanceof Integer) {
            requestCommentBean.topicId = String.valueOf(topicId);
        }
        requestCommentBean.subPageSize = 9999;
        if (pageSize != null) {
            requestCommentBean.pageSize = pageSize;
        } else {
            requestCommentBean.pageSize = 5;
        }
        if (pageIndex != null) {
            requestCommentBean.pageIndex = pageIndex;
        }
        return requestCommentBean;
    }




    /**
     * Fills postId instead of topicId, so topicId stays null and pageSize and subPageSize stay 0.
     */
    public static RequestCommentBean newSubCommentBeanInstance(Object postId, @Nullable Integer pageIndex) {
        RequestCommentBean requestCommentBean = new RequestCommentBean();
        if (postId instanceof String) {
            requestCommentBean.postId = (String) postId;
        } else if (postId instanceof Integer) {
            requestCommentBean.postId = String.valueOf(postId);
        }
        if (pageIndex != null) {
            requestCommentBean.pageIndex = pageIndex;
        }
        return requestCommentBean;
    }


}
