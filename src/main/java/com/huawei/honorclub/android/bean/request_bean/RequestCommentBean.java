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
     * Sets only topicId; all paging fields stay 0.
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

    /**
     * Accepts a String or an Integer topic id; any other type, null included, leaves topicId null.
     * Top-level replies come 5 per page, with up to 9999 nested comments asked for under each. A
     * null pageIndex leaves it at 0.
     */
    public static RequestCommentBean newCommentBeanInstance(Object topicId, @Nullable Integer pageIndex) {
        RequestCommentBean requestForumPostBean = new RequestCommentBean();
        if (topicId instanceof String) {
            requestForumPostBean.topicId = (String) topicId;
        } else if (topicId instanceof Integer) {
            requestForumPostBean.topicId = String.valueOf(topicId);
        }
        requestForumPostBean.subPageSize = 9999;
        requestForumPostBean.pageSize = 5;
        if (pageIndex != null) {
            requestForumPostBean.pageIndex = pageIndex;
        }
        return requestForumPostBean;
    }

    /**
     * Same as the two-argument form, except that a non-null pageSize replaces the default of 5.
     */
    public static RequestCommentBean newCommentBeanInstance(Object topicId, @Nullable Integer pageIndex, @Nullable Integer pageSize) {
        RequestCommentBean requestForumPostBean = new RequestCommentBean();
        if (topicId instanceof String) {
            requestForumPostBean.topicId = (String) topicId;
        } else if (topicId instanceof Integer) {
            requestForumPostBean.topicId = String.valueOf(topicId);
        }
        requestForumPostBean.subPageSize = 9999;
        if (pageSize != null) {
            requestForumPostBean.pageSize = pageSize;
        } else {
            requestForumPostBean.pageSize = 5;
        }
        if (pageIndex != null) {
            requestForumPostBean.pageIndex = pageIndex;
        }
        return requestForumPostBean;
    }




    /**
     * Keys the request by postId instead of topicId; pageSize and subPageSize stay 0.
     */
    public static RequestCommentBean newSubCommentBeanInstance(Object postId, @Nullable Integer pageIndex) {
        RequestCommentBean requestForumPostBean = new RequestCommentBean();
        if (postId instanceof String) {
            requestForumPostBean.postId = (String) postId;
        } else if (postId instanceof Integer) {
            requestForumPostBean.postId = String.valueOf(postId);
        }
        if (pageIndex != null) {
            requestForumPostBean.pageIndex = pageIndex;
        }
        return requestForumPostBean;
    }


}
