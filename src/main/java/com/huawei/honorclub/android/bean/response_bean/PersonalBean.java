/*
 * Holds one user's profile: id, nickname, avatar, level, points and follow state. Counter getters
 * turn an empty or null value into "0". The follow state is stored as a string, but it is read as
 * an int matching the FOLLOW_STATE_ constants, and a parse failure counts as no follow.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 单人用户信息
 */
public class PersonalBean {
    public static final int FOLLOW_STATE_EACH_UNFOLLOW = 0;      // 两者没关注对方
    public static final int FOLLOW_STATE_ONLY_FOLLOWING = 1;     // 当前用户关注选中的用户 中间状态
    public static final int FOLLOW_STATE_ONLY_FOLLOWED = 2;      // 选中的用户关注当前用户 中间状态
    public static final int FOLLOW_STATE_EACH_FOLLOWED = 3;      // 两者互相关注

    private String userId;
    /**
     * Gson fills this from either the key nickName or the alternate key userName; if both are
     * present, the last one read wins.
     */
    @SerializedName(value = "nickName", alternate = {"userName"})
    private String nickName;
    private String headImg;
    private String level;
    private String specia;
    private String groupName;
    private String levelName;
    private String currentPoints; // 贡献值(活跃分)
    private String rankValue;   // 等级积分
    private String flower;
    private String followedNum;  // 被关注数
    private String img_path;
    // 关注状态(0 --两者没关注对方；1 --当前用户关注选中的用户；2 --选中的用户关注当前用户；3 --两者互相关注)
    private String followStatus;

    public String getSpecia() {
        return specia;
    }

    public void setSpecia(String specia) {
        this.specia = specia;
    }

    /**
     * Empty or null gives "0"; any other text is returned as is, even if it is not numeric.
     */
    public String getRankValue() {
        return TextUtils.isEmpty(rankValue) ? "0" : rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getFollowedNum() {
        return TextUtils.isEmpty(followedNum)
                ? "0" : followedNum;
    }

    public void setFollowedNum(String followedNum) {
        this.followedNum = followedNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCurrentPoints() {
        return TextUtils.isEmpty(currentPoints) ? "0" : currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    /**
     * Null, empty or non-numeric text returns FOLLOW_STATE_EACH_UNFOLLOW. A numeric value is
     * returned unchecked, so "7" gives 7.
     */
    public int getFollowStatus() {
        try {
            return Integer.parseInt(followStatus);
        } catch (NumberFormatException e) {
            return FOLLOW_STATE_EACH_UNFOLLOW;
        }
    }

    /**
     * True only for values above 1, so FOLLOW_STATE_ONLY_FOLLOWING (1) reads false, while
     * FOLLOW_STATE_ONLY_FOLLOWED (2) and FOLLOW_STATE_EACH_FOLLOWED (3) read true. Unparsable text
     * gives false.
     */
    public boolean isFollowed() {
        try {
            return Integer.parseInt(followStatus) > 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    /**
     * Stores the int as decimal text, e.g. 3 becomes "3", so both setters feed the same parsing in
     * getFollowStatus and isFollowed.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus + "";
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }
}
