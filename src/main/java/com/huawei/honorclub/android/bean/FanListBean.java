/*
 * Response wrapper that extends BaseResponseBean with a list of FollowingBean entries and a
 * separate total. totalFollowers is a string set independently of the list, so nothing ties it to
 * the list size: a page of 20 entries can carry a total of "135".
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class FanListBean extends BaseResponseBean {

    private List<FollowingBean> followers;
    private String totalFollowers;

    public List<FollowingBean> getFollowers() {
        return followers;
    }

    public void setFollowers(List<FollowingBean> followers) {
        this.followers = followers;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }
}
