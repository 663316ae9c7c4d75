/*
 * Paging request for the child replies under one parent reply, with sort order, page number and
 * page size.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * @Description: 获取帖子子回复
 */

public class RequestSubPostBean extends RequestBaseBean {

    private String loginUserId;//ID
    private String postId;//父级回复ID
    /**
     * The shown code does not constrain the sort value; it is passed through as given.
     */
    private String sortMethod;//排序方式
    /**
     * Page number and page size are kept as Strings, so the caller converts numbers, for example
     * "1" and "20".
     */
    private String pageIndex;//页码
    private String pageSize;//每页显示数量

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
