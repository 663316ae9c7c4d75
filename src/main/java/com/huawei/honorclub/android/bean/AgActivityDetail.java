/*
 * Carries the same activity fields as ActivityDetailBean plus appGalleryLink and sharingLink, but
 * as a standalone class that does not extend ActivityBean. It exposes getters only, and no code in
 * the class assigns its fields. Instances are therefore not interchangeable with ActivityBean and
 * lack isActivityAvailable, so any state check must compare activityState itself.
 */
package com.huawei.honorclub.android.bean;

public class AgActivityDetail {
    private String activityId;
    private String title;
    private String description;
    private String activityFlag;
    private String activityState;
    private String attendState;
    /**
     * Among the activity beans, only this class holds this link and sharingLink; neither has a
     * counterpart in ActivityBean or ActivityDetailBean.
     */
    private String appGalleryLink;
    private String sharingLink;
    private String packageName;
    private String endTime;
    private String gift;
    private String logoUrl;
    private String backUrl;
    private String step1Url;
    private String step2Url;
    private String topicId;
    private String startTime;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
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

    public String getPackageName() {
        return packageName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGift() {
        return gift;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getStep1Url() {
        return step1Url;
    }

    public String getStep2Url() {
        return step2Url;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSharingLink() {
        return sharingLink;
    }

    public String getAppGalleryLink() {
        return appGalleryLink;
    }
}
