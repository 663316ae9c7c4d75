/*
 * Request body for a search by key, one page at a time. Callers fill it through setters. The user
 * id, key and forum can be read back, but the search type and the paging cannot.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * Search by key; searchType "Topic" or "User", forumId limits it to one forum.
 */
public class RequestSearchBean extends RequestBaseBean {
    private String loginUserId;
    /**
     * Stored as entered; nothing here trims the key or checks that it is empty.
     */
    private String searchKey;
    /**
     * No getter; the value is only sent.
     */
    private String searchType;
    private String forumId;
    /**
     * The page index and size are strings; convert numbers before setting them.
     */
    private String pageIndex;
    private String pageSize;

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
