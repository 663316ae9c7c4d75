/*
 * Extends AppJumpBean with an image URL, a sort key and an area string, all held as plain strings.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.AppJumpBean;

public class BannerBean extends AppJumpBean {
    private String imgUrl;
    private String imgSort;
    private String appArea;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgSort() {
        return imgSort;
    }

    public void setImgSort(String imgSort) {
        this.imgSort = imgSort;
    }

    /**
     * This is the only constructor, so every instance needs all three arguments. It also writes
     * the like field inherited from AppJumpBean, while appArea stays null until setAppArea runs.
     */
    public BannerBean(String imgUrl, String like, String imgSort) {
        this.imgUrl = imgUrl;
        this.like = like;
        this.imgSort = imgSort;
    }

    public String getAppArea() {
        return appArea;
    }

    public void setAppArea(String appArea) {
        this.appArea = appArea;
    }
}
