/*
 * Request parameters for an activity detail call, built by the no-argument constructor and filled
 * through four setters. Every field is a String and stays null until its setter runs.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestAgActivityDetailBean  extends RequestBaseBean{
    private String loginUserId;
    private String topicId;
    private String attendState;
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setAttendState(String attendState) {
        this.attendState = attendState;
    }
}
