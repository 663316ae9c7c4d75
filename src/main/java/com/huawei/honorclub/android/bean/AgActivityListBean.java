/*
 * Response wrapper that extends BaseResponseBean and adds one list of ActivityBean.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class AgActivityListBean extends BaseResponseBean {

    private List<ActivityBean> attendActivities;

    /**
     * Returns the stored list itself, not a copy, so edits made by callers change this object.
     */
    public List<ActivityBean> getAttendActivities() {
        return attendActivities;
    }

    public void setAttendActivities(List<ActivityBean> attendActivities) {
        this.attendActivities = attendActivities;
    }
}
