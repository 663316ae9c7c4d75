/*
 * Groups one ballot's voter, timing, option list and counters. Every scalar, including the counts,
 * the times and the isBallot and isExpired flags, is a String that the class never parses. Numeric
 * comparison and flag tests are left to callers, and a null or non-numeric value passes through
 * unchanged. ballotItems holds the per-option BallotItem entries and is stored and returned by
 * reference.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.UserInfoBean;

import java.util.List;

/**
 * 投票结果对象
 */public class BallotInfo {
     /**
      * The voting user, held as a UserInfoBean reference shared with whoever set it.
      */
     private UserInfoBean ballotUser;
     private String ballotTime;

    /**
     * 当前用户input状态对象集合
     */
    private List<BallotItem> ballotItems;
    /**
     * Kept as text, so parse it before any arithmetic or ordering: compared as strings, "10" sorts
     * before "9".
     */
    private String checkCount;
    private String startTime;
    private String endTime;
    private String isBallot;
    private String ballotCount;
    private String isExpired;
    private String ballotTitle;
    /**
     * The accessor names follow this field name exactly, as getBalloUserCount and
     * setBalloUserCount.
     */
    private String balloUserCount;
    /**
     * Stored as text with no range check; nothing in this class compares it against any other
     * value.
     */
    private String pointLowerLimit;

    public UserInfoBean getBallotUser() {
        return ballotUser;
    }

    public void setBallotUser(UserInfoBean ballotUser) {
        this.ballotUser = ballotUser;
    }

    public String getBallotTime() {
        return ballotTime;
    }

    public void setBallotTime(String ballotTime) {
        this.ballotTime = ballotTime;
    }


    public List<BallotItem> getBallotItems() {
        return ballotItems;
    }

    public void setBallotItems(List<BallotItem> ballotItems) {
        this.ballotItems = ballotItems;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsBallot() {
        return isBallot;
    }

    public void setIsBallot(String isBallot) {
        this.isBallot = isBallot;
    }

    public String getBallotCount() {
        return ballotCount;
    }

    public void setBallotCount(String ballotCount) {
        this.ballotCount = ballotCount;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getBallotTitle() {
        return ballotTitle;
    }

    public void setBallotTitle(String ballotTitle) {
        this.ballotTitle = ballotTitle;
    }

    public String getBalloUserCount() {
        return balloUserCount;
    }

    public void setBalloUserCount(String balloUserCount) {
        this.balloUserCount = balloUserCount;
    }

    public String getPointLowerLimit() {
        return pointLowerLimit;
    }

    public void setPointLowerLimit(String pointLowerLimit) {
        this.pointLowerLimit = pointLowerLimit;
    }
}
