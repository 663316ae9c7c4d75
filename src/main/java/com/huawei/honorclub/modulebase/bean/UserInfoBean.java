/*
 * Holds a user's profile and group data as plain string fields. The getters for backImgUrl,
 * userName, headImg, levelName and groupName turn null into an empty string, while userId,
 * tagType, roleTag, groupUrl, groupType and special come back as stored, possibly null. isSpecial
 * turns the special string into a boolean flag.
 */
package com.huawei.honorclub.modulebase.bean;

import android.text.TextUtils;

public class UserInfoBean {
    private String userId;
    private String headImg;
    private String userName;
    private String levelName;
    private String tagType;//: 标签类型
    private String roleTag;//: 文字标签名称
    private String groupUrl;//: 群链接名称
    private String groupName;//: 群名称
    private String groupType;//: 群类型
    private String special;
    private String backImgUrl;


    public void setBackImgUrl(String backImgUrl) {
        this.backImgUrl = backImgUrl;
    }

    public String getBackImgUrl() {
        // Null becomes "" so callers can use the value without a null check.
        if (backImgUrl == null) {
            return "";
        }
        return backImgUrl;
    }

    public boolean isSpecial() {
        // True only for exactly "Y": "y", "N", "" or null all give false, since TextUtils.equals
        // is case-sensitive and accepts null.
        return TextUtils.isEmpty(special) ? false : TextUtils.equals("Y", special);
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;

    }

    public String getUserName() {
        if (userName == null) return "";
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;

    }

    public String getHeadImg() {
        if (headImg == null) {
            return "";
        }
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;

    }

    public String getLevelName() {
        if (levelName == null) return "";
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;

    }

    /**
     * Unlike the name getters, returns null when the field was never set.
     */
    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;

    }

    public String getRoleTag() {
        return roleTag;
    }

    public void setRoleTag(String roleTag) {
        this.roleTag = roleTag;

    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;

    }

    public String getGroupName() {
        if (groupName == null) return "";
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;

    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
