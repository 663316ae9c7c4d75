/*
 * Query parameters set one by one through setters after the default constructor: login user, query
 * type, target userId, topic type and paging. All are Strings that stay null until set, so page
 * index and size are passed as text.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestNewCommentBean extends RequestBaseBean {
    // 当前用户id
    private String loginUserId;
    // 查询方式
    private String queryType;

    private String pageIndex;

    private String pageSize;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    private String userId;

    // 通知消息类型
    private String topicType;

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
