/*
 * Request body for one page of the signed-in user's notifications. It has only setters, so callers
 * set the user id, kind, page index and page size before sending.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * One page of notifications of the kind given by selectType.
 */
public class RequestUserNotificationsBean extends RequestBaseBean {
    private String loginUserId;
    /**
     * A string code for the kind of notification; this class does not check its value.
     */
    private String selectType;
    private String pageIndex;
    private String pageSize;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
