/*
 * Holds one fan ranking entry for a multi-type list with fixed item type 4. It carries the level,
 * point totals for the current, week and month periods and the ones before, a description, group
 * details and the nested user. Point values stay strings. The follow and special flags are stored
 * as strings and turned into booleans by isFollowed and isSpecial.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

public class SuperFan implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 4;
    }

    private String levelName;
    /**
     * Points are kept as strings exactly as set; nothing here parses or sums them.
     */
    private String currentPoints;
    private String monthPoints;
    private String lastMonthPoints;
    private String weekPoints;
    private String lastWeekPoints;
    private String userDesc;
    private String isFollow;
    private String isSpecial;
    /**
     * Nested user details, returned as stored, so it may be null.
     */
    private UserInfoBean user;
    private String groupName;
    private String groupImg;

    public boolean isSpecial() {
        // True only for exactly "Y"; null or empty gives false.
        return TextUtils.isEmpty(isSpecial) ? false : isSpecial.equals("Y");
    }

    public boolean isFollowed(){
       // The flag is parsed as an integer, so "1" and "01" both count as followed, while "0" or an
       // empty value does not.
       return !TextUtils.isEmpty(isFollow) && Integer.parseInt(isFollow) == 1;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    public String getMonthPoints() {
        return monthPoints;
    }

    public void setMonthPoints(String monthPoints) {
        this.monthPoints = monthPoints;
    }

    public String getLastMonthPoints() {
        return lastMonthPoints;
    }

    public void setLastMonthPoints(String lastMonthPoints) {
        this.lastMonthPoints = lastMonthPoints;
    }

    public String getWeekPoints() {
        return weekPoints;
    }

    public void setWeekPoints(String weekPoints) {
        this.weekPoints = weekPoints;
    }

    public String getLastWeekPoints() {
        return lastWeekPoints;
    }

    public void setLastWeekPoints(String lastWeekPoints) {
        this.lastWeekPoints = lastWeekPoints;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }



    public String getIsFollow() {
        return isFollow;
    }

    /**
     * Stores the raw flag that isFollowed parses.
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    /**
     * Stores the raw flag that isSpecial compares with "Y".
     */
    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }
}
