/*
 * Request parameter naming one forum by id. The no-argument constructor leaves forumId null, and
 * the field is package-private.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestAssortmentBean extends RequestBaseBean {

    String forumId;

    public RequestAssortmentBean(String forumId) {
        this.forumId = forumId;
    }

    public RequestAssortmentBean() {
    }

    public String getForumId() {
        return forumId;
    }
}
