/*
 * Holds one forum topic for a multi-type list and fills in defaults for missing fields on read.
 * Flags such as top, digest, vote, newest and hot are stored as strings and read as booleans by
 * comparing them with "1". Several getters replace null with a default or run the text through
 * StringUtils.pureTextReturn. getItemType chooses a layout from the raw video path, separately
 * from getVideoPath's default.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TopicBean implements MultiItemEntity {

    private String topicId;
    private String subject;
    private UserInfoBean createUser;
    private String createDate;
    /**
     * View, vote and reply totals are strings returned as stored, without parsing or defaults.
     */
    private String totalViews;
    private String totalVotes;
    private String totalReplies;
    private String forumId;
    private String forumName;
    private String topicType;
    private String isNewest;
    private String levelDisplayName;
    private String thumbnailPath;
    private String isAllTop;
    private String isDigest;
    private String isHotTopic;
    private String isTop;
    private String isVote;
    private String videoPath;
    private String topicSummary;
    /**
     * Boxed Boolean, so it can be null when never set, and getIfLocked returns it unchanged.
     */
    private Boolean ifLocked;
    private String model;
    private List<ImageBean> imageList;
    private String checkStatus;

    /**
     * Posts attached to the topic, returned as stored and possibly null.
     */
    private List<Post> myPosts;

    public String getVideoPath() {
        // Null becomes an empty string, but getItemType reads the field directly rather than
        // through this getter.
        return videoPath == null ? "" : videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public List<Post> getMyPosts() {
        return myPosts;
    }

    public void setMyPosts(List<Post> myPosts) {
        this.myPosts = myPosts;
    }

    public boolean isTop() {
        // Each flag check is true only for exactly "1"; null, empty or any other text such as
        // "true" gives false.
        return TextUtils.isEmpty(isTop) ? false : isTop.equals("1");
    }

    public boolean isAllTop() {
        return TextUtils.isEmpty(isAllTop) ? false : isAllTop.equals("1");
    }

    public boolean isDigest() {
        return TextUtils.isEmpty(isDigest) ? false : isDigest.equals("1");
    }

    public boolean isVote() {
        return TextUtils.isEmpty(isVote) ? false : isVote.equals("1");
    }

    public boolean isNewest() {
        return TextUtils.isEmpty(isNewest) ? false : isNewest.equals("1");
    }

    public boolean isHotTopic() {
        return TextUtils.isEmpty(isHotTopic) ? false : isHotTopic.equals("1");
    }

    public String getModel() {
        // Null defaults to "PC"; an empty string is returned as is.
        return model == null ? "PC" : model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setIfLocked(Boolean ifLocked) {
        this.ifLocked = ifLocked;
    }

    public void setIsAllTop(String isAllTop) {
        this.isAllTop = isAllTop;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public void setIsDigest(String isDigest) {
        this.isDigest = isDigest;
    }

    public void setIsHotTopic(String isHotTopic) {
        this.isHotTopic = isHotTopic;
    }

    public void setIsNewest(String isNewest) {
        this.isNewest = isNewest;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public void setTopicSummary(String topicSummary) {
        this.topicSummary = topicSummary;
    }

    public Boolean getIfLocked() {
        return ifLocked;
    }

    public List<ImageBean> getImageList() {
        // Null gives a new empty list that is not stored, so items added to it are not kept on the
        // topic.
        return imageList == null ? new ArrayList<>() : imageList;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getIsAllTop() {
        return isAllTop;
    }

    public String getIsDigest() {
        return isDigest;
    }

    public String getIsHotTopic() {
        return isHotTopic;
    }

    public String getIsNewest() {
        return isNewest;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsVote() {
        return isVote;
    }

    public String getTopicSummary() {
        // Passed through pureTextReturn on every read; the stored summary is left unchanged.
        return StringUtils.pureTextReturn(topicSummary);
    }

    public String getTopicId() {

        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getSubject() {
        // Null is caught here and gives an empty string before pureTextReturn runs.
        return subject == null ? "" : StringUtils.pureTextReturn(subject);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public UserInfoBean getCreateUser() {
        // Null gives a new UserInfoBean that is not stored, so each such call returns a different
        // empty object.
        return createUser == null ? new UserInfoBean() : createUser;
    }

    public void setCreateUser(UserInfoBean createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        // Null falls back to a fixed string rather than an empty one.
        return createDate == null ? "1590388173000" : createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public String getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return StringUtils.pureTextReturn(forumName);
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getTopicType() {
        // Null becomes an empty string.
        return topicType == null ? "" : topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getLevelDisplayName() {
        return levelDisplayName;
    }

    public void setLevelDisplayName(String levelDisplayName) {
        this.levelDisplayName = levelDisplayName;
    }


    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }




    @Override
    public int getItemType() {
        // topics with an http video path use the video item layout
        if(videoPath==null){
            // A topic with no video path at all uses the default item type 101.
            return 101;
        }
        // Only a non-empty path containing "http" anywhere gives type 8, so a path starting with
        // "https" qualifies as well.
        if(!"".equals(videoPath)&&videoPath.contains("http")){
            return 8;
        }
        // Everything else, such as an empty string or a local path without "http", also gives 101.
        return 101;
    }
}
