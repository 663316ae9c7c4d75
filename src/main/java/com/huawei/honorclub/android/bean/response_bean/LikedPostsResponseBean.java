/*
 * Models a response that lists liked posts: a total count and a list of per-post entries. Each
 * entry is an inner, non-static class, so every LikedPost holds a reference to an enclosing
 * response and cannot be created without one. Every count, id, level and time is stored as a raw
 * string, with plain getters and setters that do no parsing, checking or defaulting.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class LikedPostsResponseBean extends BaseResponseBean {
    /**
     * Stored as text rather than a number, so callers must parse it and cope with null or
     * non-numeric values themselves.
     */
    private String totalLikes;
    /**
     * Stays null until set; no empty list is created by default, so callers should check for null
     * before iterating.
     */
    private List<LikedPost> resultList;

    public String getTotalLikes() {
        return totalLikes;
    }

    public List<LikedPost> getResultList() {
        return resultList;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public void setResultList(List<LikedPost> resultList) {
        this.resultList = resultList;
    }

    /**
     * Non-static inner class: code outside the response needs an outer instance, written as
     * response.new LikedPost(), to build one by hand.
     */
    public class LikedPost {

        private String topicId;
        private String title;
        private String postUrl;
        private String forumId;
        private String forumName;
        private String topicType;
        /**
         * Kept exactly as supplied; no date format is imposed or checked here.
         */
        private String createTime;
        /**
         * Browse and reply counts, like level, are strings, so sorting or summing them numerically
         * needs parsing first.
         */
        private String browseNum;
        private String replyNum;
        private String userId;
        private String nickName;
        private String headImg;
        private String level;
        private String levelName;

        public String getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public String getPostUrl() {
            return postUrl;
        }

        public String getForumId() {
            return forumId;
        }

        public String getForumName() {
            return forumName;
        }

        public String getTopicType() {
            return topicType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getLevel() {
            return level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPostUrl(String postUrl) {
            this.postUrl = postUrl;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setReplyNum(String replyNum) {
            this.replyNum = replyNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }
    }
}
