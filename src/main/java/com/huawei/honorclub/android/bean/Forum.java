/*
 * Describes one forum: its identity, post counters, follow state, a tag list of the nested TagBean
 * and a banner list. Most getters return fields unchanged. getForumName passes the stored name
 * through StringUtils.pureTextReturn, and getForumType replaces null with an empty string, so
 * those two reads can differ from what was set. Forum and TagBean are both Serializable.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.Banner;

import java.io.Serializable;
import java.util.List;

public class Forum implements Serializable {
    /**
     * Fixed at 1L. Keep it unchanged for compatible edits such as adding a field, because a
     * different value makes previously serialized Forum data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String description;
    private String forumId;
    private String forumName;
    private String forumType;
    private String todayPost;
    private String totalPost;
    private String imageUrl;
    private String followStatus;
    private String lastDayTotalPost;
    private String followers;
    private String keyword;
    private String isDevice;
    private List<TagBean> tagList;
    private List<Banner> bannerList;
    /**
     * Being an int, it reads 0 until assigned; the class declares no setter for it.
     */
    private int categoryId;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getFollowers() {
        return followers;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }

    public String getIsDevice() {
        return isDevice;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setLastDayTotalPost(String lastDayTotalPost) {
        this. lastDayTotalPost = lastDayTotalPost;
    }

    public String getLastDayTotalPost() {
        return lastDayTotalPost;
    }

    public void setTodayPost(String todayPost) {
        this.todayPost = todayPost;
    }

    public String getTodayPost() {
        return todayPost;
    }

    public void setTotalPost(String totalPost) {
        this.totalPost = totalPost;
    }

    public String getTotalPost() {
        return totalPost;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        // Returns the processed value rather than the raw field, while setForumName stores
        // whatever it is given.
        return StringUtils.pureTextReturn(forumName);
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getForumType() {
        // Null maps to "", so callers can compare the result or call methods on it without a null
        // check; any non-null value, even a blank one, is returned as stored.
        return forumType==null?"":forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }
    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Static nested class, so a TagBean holds no reference to a Forum and can be built or
     * serialized on its own. It declares no serialVersionUID, so the runtime derives one from its
     * structure.
     */
    public static class TagBean implements Serializable {
         private String tagId;
         private String tagOrder;
         private String tagName;

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTagOrder(String tagOrder) {
            this.tagOrder = tagOrder;
        }

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagOrder() {
            return tagOrder;
        }
    }

}
