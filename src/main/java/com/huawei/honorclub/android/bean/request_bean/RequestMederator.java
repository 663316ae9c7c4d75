package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * Asks for the moderators of a forum.
 */
public class RequestMederator extends RequestBaseBean {
    /**
     * The only field this class adds: the forum whose moderators are wanted.
     */
    private String forumId;

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }
}
