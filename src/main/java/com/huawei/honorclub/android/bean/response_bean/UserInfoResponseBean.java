/*
 * A response carrying a user's profile: the base UserInfoBean plus the group, level and counters,
 * all kept as strings. Only followStatus and isFollow have setters, so only they can change after
 * parsing.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

/**
 * A user's profile with counters; followStatus and isFollow are relative to the signed-in user.
 */
public class UserInfoResponseBean extends BaseResponseBean {
    /**
     * A nested profile with the basic user fields; it is null unless the response fills it.
     */
    private UserInfoBean user;
    private String groupName;
    private String levelName;
    /**
     * The points, topic and follower counts are strings; parse them before any arithmetic, such as
     * adding one after a new follow.
     */
    private String points;
    private String topics;
    private String totalFollower;
    private String totalFollowing;
    private String followStatus;
    private String isFollow;

    public UserInfoBean getUser() {
        return user;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPoints() {
        return points;
    }

    public String getTopics() {
        return topics;
    }

    public String getTotalFollower() {
        return totalFollower;
    }

    public String getTotalFollowing() {
        return totalFollowing;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    /**
     * Setting the follow state here does not adjust totalFollower; callers update counts
     * separately.
     */
    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getIsFollow() {
        return isFollow;
    }

    /**
     * Kept apart from followStatus, so callers that change one must decide whether to change the
     * other.
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
