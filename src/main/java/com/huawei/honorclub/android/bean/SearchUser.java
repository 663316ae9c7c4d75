/*
 * Holds one user entry from a search result and is read-only here: the fields have getters but no
 * setters, so they are filled by whatever builds the object. isSpecial turns the special flag into
 * a boolean.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

public class SearchUser {

    public boolean isSpecial() {
        // True only for exactly "Y". TextUtils.equals accepts null, so a missing flag gives false
        // rather than an error.
        return TextUtils.equals("Y", special);
    }

    private int userId;
    private String userName;
    private String headImg;
    /**
     * The follower count is an int while followings is a String, so the two are read differently.
     */
    private int follwers;
    private int cancelState;
    private String levelName;
    private String followings;
    private String special;
    private String dataType;
    private String site;
    private String tagType;
    private String groupUrl;
    private String groupName;
    private String highlightText;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getFollwers() {
        return follwers;
    }

    public int getCancelState() {
        return cancelState;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getFollowings() {
        return followings;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSite() {
        return site;
    }

    public String getTagType() {
        return tagType;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getSpecial() {
        return special;
    }
}
