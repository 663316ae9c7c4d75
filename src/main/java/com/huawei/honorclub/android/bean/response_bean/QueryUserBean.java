/*
 * Groups three lists of PersonalBean that arrive in one response, each with its own getter and
 * setter. The fields have no initializer, so any list the response leaves out stays null, and
 * callers should check for null before iterating.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.ArrayList;

public class QueryUserBean extends BaseResponseBean {
    private  ArrayList<PersonalBean> recentContractUsers;//最近联系人
    private ArrayList<PersonalBean> followingUsers;//我的关注
    private ArrayList<PersonalBean> searchUsers;//@搜索用户

    public ArrayList<PersonalBean> getRecentContractUsers() {
        return recentContractUsers;
    }

    public void setRecentContractUsers(ArrayList<PersonalBean> recentContractUsers) {
        this.recentContractUsers = recentContractUsers;
    }

    public ArrayList<PersonalBean> getFollowingUsers() {
        return followingUsers;
    }

    public void setFollowingUsers(ArrayList<PersonalBean> followingUsers) {
        this.followingUsers = followingUsers;
    }

    public ArrayList<PersonalBean> getSearchUsers() {
        return searchUsers;
    }

    public void setSearchUsers(ArrayList<PersonalBean> searchUsers) {
        this.searchUsers = searchUsers;
    }
}
