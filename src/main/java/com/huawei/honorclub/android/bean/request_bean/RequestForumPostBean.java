/*
 * Query options for a forum post list. Unlike the other request types here, it implements
 * Serializable directly and does not extend RequestBaseBean. The constructor takes only the sort
 * method and query type, and setters can change both later. The creator, paging, image, category,
 * search and sub-forum options are optional Strings, or a String list, that stay null until set.
 * Paging values are Strings, so pageSize and pageIndex carry text such as "20" rather than
 * numbers.
 */
package com.huawei.honorclub.android.bean.request_bean;

import java.io.Serializable;
import java.util.List;

public class RequestForumPostBean implements Serializable {
    // 1.创建者id
    private String createrId;
    // 2.排序方式
    private String sortMethod;
    // 3.加载方式
    private String queryType;
    // 4.支持图片类型
    private String nextImageType;
    // 5.是否需要img属性
    private String needImgMeta;
    // 6.子分类
    private String classifyType;
    // 7.每页的数量
    private String pageSize;
    // 8. 当前用户的id
    private String loginUserId;
    // 9. 分类id
    private String categoryId;
    // 10. 搜索关键字
    private String searchKey;
    // 11. 子分类
    List<String> subForumIds;

    private String forumId;

    private String pageIndex;

    public RequestForumPostBean(String sortMethod, String queryType) {
        this.sortMethod = sortMethod;
        this.queryType = queryType;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setNeedImgMeta(String needImgMeta) {
        this.needImgMeta = needImgMeta;
    }

    public void setNextImageType(String nextImageType) {
        this.nextImageType = nextImageType;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public String getNeedImgMeta() {
        return needImgMeta;
    }

    public String getNextImageType() {
        return nextImageType;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getSortMethod() {
        return sortMethod;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public List<String> getSubForumIds() {
        return subForumIds;
    }

    /**
     * Keeps the caller's list reference, and getSubForumIds returns that same list, so edits
     * through either side change the request.
     */
    public void setSubForumIds(List<String> subForumIds) {
        this.subForumIds = subForumIds;
    }

    public void setSortMethod(String sortMethod) {
        this.sortMethod = sortMethod;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
}
