/*
 * Paged request for the chat with one target user. The three-argument constructor also sets
 * userId, which the two-argument form leaves null.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestChatBean extends RequestBaseBean {
    private String targetUserId;
    private int pageIndex;
    private String userId;


    public RequestChatBean(String targetUserId, int pageIndex) {
        this.targetUserId = targetUserId;
        this.pageIndex = pageIndex;
    }

    public RequestChatBean(String userId,String targetUserId, int pageIndex) {
        this.targetUserId = targetUserId;
        this.pageIndex = pageIndex;
        this.userId = userId;


    }
}
