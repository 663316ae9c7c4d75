/*
 * Carries a list of ActivityBean items on top of BaseResponseBean.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.ActivityBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * 活动列表返回对象
 */

public class ActivityListResponseBean extends BaseResponseBean {

    /**
     * The accessors are named activityList, but they read and write this resultList field, so
     * anything that binds by field name sees resultList.
     */
    private List<ActivityBean> resultList;

    public List<ActivityBean> getActivityList() {
        return resultList;
    }

    public void setActivityList(List<ActivityBean> resultList) {
        this.resultList = resultList;
    }
}
