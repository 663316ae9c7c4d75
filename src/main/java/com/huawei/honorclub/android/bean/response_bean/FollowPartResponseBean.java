/*
 * Wraps one follow status; isFollowed is true only for 1, so the unset 0 or any other value reads
 * false.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class FollowPartResponseBean extends BaseResponseBean {

    private int status;  // 0未关注，1正在关注

    public boolean isFollowed() {
        return status == 1;
    }

}
