package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Result of a follow or unfollow; followStatus is the new state after the request.
 */
public class FollowUserResponseBean extends BaseResponseBean {
    /**
     * Use this rather than toggling local state, since it is the state after the request.
     */
    private String followStatus;

    public String getFollowStatus() {
        return followStatus;
    }
}
