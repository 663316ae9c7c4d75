/*
 * Server response bean extending BaseResponseBean with string fields for a jump target. Most
 * accessors pass values through, but getUrlType parses its string and getTitle strips HTML.
 */
package com.huawei.honorclub.modulebase.bean;

import android.text.Html;

import java.io.Serializable;

/**
 * 社区APP跳转数据bean
 */
public class AppJumpBean extends BaseResponseBean implements Serializable {
    public String title;// 简介
    public String forumName;//帖名
    public String appType;
    public String like;
    public String valuesId;
    public String urlType;

    /**
     * A non-numeric value such as "abc" falls back to 2, and so does null, because parseInt(null)
     * throws NumberFormatException.
     */
    public int getUrlType() {
        try {
            return Integer.parseInt(urlType);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumName() {
        return forumName;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getValuesId() {
        return valuesId;
    }

    public void setValuesId(String valuesId) {
        this.valuesId = valuesId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        // Returns only the text of the HTML, so "a&amp;b" reads "a&b"; reading the public field
        // directly still gives the raw markup.
        return  Html.fromHtml(title).toString();
    }
}
