/*
 * Request body for one page of letter contacts. Its three string fields are only set and never
 * read in this class.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * One page of the users the signed-in user has letters with.
 */
public class RequestLetterUserBean extends RequestBaseBean {
    private String loginUserId;
    /**
     * The page number and size are strings, so callers convert ints, for example with
     * String.valueOf, before setting them.
     */
    private String pageIndex;
    private String pageSize;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
