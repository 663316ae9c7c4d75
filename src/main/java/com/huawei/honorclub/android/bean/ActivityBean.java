/*
 * Holds one activity record as plain string fields, read and written through matching getters and
 * setters, with one derived check on top. isActivityAvailable is the only method that interprets a
 * value. Every other field, including the start, end and attendance times, is stored and returned
 * exactly as given, with no parsing or validation. ActivityDetailBean extends this class, and
 * AgActivityListBean carries lists of it.
 */
package com.huawei.honorclub.android.bean;

public class ActivityBean {

    /**
     * Identifier of the activity; nothing here checks it for null, emptiness or uniqueness.
     */
    private String activityId;
    private String title; //活动标题
    private String logoUrl;

    private String activityFlag; //活动标识
    private String activityState; //活动开关
    private String attendState; //参加标识
    private String attendTime; //参与时间
    private String endTime; //活动结束日期
    private String gift; //活动奖品
    private String topicId;
    private String startTime; //活动开始日期

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public String getActivityState() {
        return activityState;
    }

    public String getAttendState() {
        return attendState;
    }

    public String getAttendTime() {
        return attendTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGift() {
        return gift;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    public void setAttendState(String attendState) {
        this.attendState = attendState;
    }

    public void setAttendTime(String attendTime) {
        this.attendTime = attendTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Case-insensitive match against "on", so "on", "ON" and "On" give true. "off", an empty
     * string or a null state give false, because the literal is the receiver and equalsIgnoreCase
     * returns false for a null argument.
     */
    public boolean isActivityAvailable() {
        return "on".equalsIgnoreCase(activityState);
    }
}
