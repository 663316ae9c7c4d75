/*
 * Holds one boot page image entry: image URL, sort key, like value and type and id strings, all
 * kept as text. Only the image URL has a setter, so the other fields can only be read from outside
 * the class.
 */
package com.huawei.honorclub.android.bean.response_bean;

/**
 * 引导页、开机页返回对象
 */

public class BootPageResultBean {

    private String imgUrl;
    private String imgSort;
    private String like;
    private String urlType;
    private String appType;
    private String valuesId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgSort() {
        return imgSort;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getLike() {
        return like;
    }

    public String getAppType() {
        return appType;
    }

    public String getValuesId() {
        return valuesId;
    }
}
