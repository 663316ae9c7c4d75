/*
 * Describes one user in a follow list, with counters for followers, followings, topics and likes,
 * two follow markers and two UserInfoBean slots. The counters and markers are strings that are
 * never parsed here, so "1200" and an empty value are both accepted. attentionUsers and fansUsers
 * are separate references, and the class never sets one from the other, so each stays null until
 * its own setter runs.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.UserInfoBean;

public class FollowingBean {

    private String followers;
    /**
     * Kept alongside isFollow; the class stores both without relating them.
     */
    private String followStatus;
    /**
     * Shared by reference, so changes made through the returned UserInfoBean show up in this
     * object.
     */
    private UserInfoBean attentionUsers;
    private String displayName;
    private String followings;
    private String levelName;
    private String topics;
    private String likes;
    private String isFollow;
    private UserInfoBean fansUsers;

    public void setFansUsers(UserInfoBean fansUsers) {
        this.fansUsers = fansUsers;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public UserInfoBean getFansUsers() {
        return fansUsers;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public UserInfoBean getAttentionUsers() {
        return attentionUsers;
    }

    public void setAttentionUsers(UserInfoBean attentionUsers) {
        this.attentionUsers = attentionUsers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getLikes() {
        return likes;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getTopics() {
        return topics;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }
}
