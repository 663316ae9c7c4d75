/*
 * Response wrapper that extends BaseResponseBean with a list of FollowingBean and a total kept as
 * a string.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class FollowingListBean extends BaseResponseBean {

    /**
     * Has package-level access, unlike totalFollowings, so classes in this package can replace the
     * list without calling setFollowings.
     */
    List<FollowingBean> followings;
    private String totalFollowings;

    public List<FollowingBean> getFollowings() {
        return followings;
    }

    public String getTotalFollowings() {
        return totalFollowings;
    }

    public void setFollowings(List<FollowingBean> followings) {
        this.followings = followings;
    }

    public void setTotalFollowings(String totalFollowings) {
        this.totalFollowings = totalFollowings;
    }
}
