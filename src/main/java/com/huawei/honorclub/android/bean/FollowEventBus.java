/*
 * Wraps one follow string, set by the constructor and replaceable later through setFollow.
 */
package com.huawei.honorclub.android.bean;

/**
 * 用于通知
 */
public class FollowEventBus {
    private String follow;

    public FollowEventBus(String follow) {
        this.follow = follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getFollow() {
        return follow;
    }
}
