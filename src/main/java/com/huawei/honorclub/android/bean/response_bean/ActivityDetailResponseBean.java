/*
 * Carries a single ActivityDetailBean in resultList, on top of whatever BaseResponseBean holds;
 * the getter and setter read and write that field directly.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.ActivityDetailBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * 活动详情返回对象
 */

public class ActivityDetailResponseBean extends BaseResponseBean {

    private ActivityDetailBean resultList;

    public ActivityDetailBean getResultList() {
        return resultList;
    }

    public void setResultList(ActivityDetailBean resultList) {
        this.resultList = resultList;
    }
}
