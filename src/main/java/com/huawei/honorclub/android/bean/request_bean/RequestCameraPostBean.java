/*
 * Paged request for camera post lists. Static factories pick the list kind by selectType, 1 for
 * hot and 2 for newest. The activity factory leaves selectType null and passes a tag id instead.
 */
package com.huawei.honorclub.android.bean.request_bean;

import androidx.annotation.Nullable;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestCameraPostBean extends RequestBaseBean {
    // 帖子列表类型
    private Integer selectType;
    // 页码
    private int pageIndex;

    /**
     * Set only by the activity factory or setTagId, because the hot and newest factories pass
     * null.
     */
    private String tagId;

    /**
     * 创建热榜的请求Bean
     */
    public static RequestCameraPostBean newHotInstance(int pageIndex) {
        return new RequestCameraPostBean(1, pageIndex, null);
    }

    /**
     * 创建最新的请求Bean
     */
    public static RequestCameraPostBean newNewInstance(int pageIndex) {
        return new RequestCameraPostBean(2, pageIndex, null);
    }

    /**
     * 创建活动的请求Bean
     */
    public static RequestCameraPostBean newActivityInstance(int pageIndex, String tagId) {
        // The two-argument constructor is used so that selectType stays null rather than holding
        // an int; getSelelctType then reports it as 0.
        return new RequestCameraPostBean(pageIndex, tagId);
    }

    public RequestCameraPostBean(int selectType, int pageIndex, @Nullable String tagId) {
        this.selectType = selectType;
        this.pageIndex = pageIndex;
        if (tagId!=null){ this.tagId = tagId; }
    }

    public RequestCameraPostBean(int pageIndex, @Nullable String tagId) {
        this.pageIndex = pageIndex;
        this.selectType = null;
        if (tagId!=null){ this.tagId = tagId; }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getSelelctType() {
        // Unboxing a null Integer would throw, so a null selectType is reported as 0, as for beans
        // from newActivityInstance.
        return selectType == null ? 0 : selectType;
    }

    public void setSelelctType(int selelctType) {
        this.selectType = selelctType;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
