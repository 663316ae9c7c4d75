/*
 * Holds one topic's detail as received, keeping nearly every value, counts and yes/no flags
 * included, as the raw String it arrived in. Typed accessors parse those strings into ints or
 * booleans on each call and fall back to 0 or false whenever parsing fails, so callers never see a
 * parse error. Plain getters and setters beside them expose the unparsed strings and the nested
 * creator, ballot and image-list objects, which are stored and returned by reference without
 * checks.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;

import java.util.List;

/**
 * 帖子详情实体类
 */
public class TopicDetail {

    /*** 帖子Id*/
    private String topicId;
    /*** 帖子类型*/
    private String topicType;
    /*** 服务器帖子状态*/
    private String topicStatus;
    /*** 帖子标题*/
    private String topicSubject;
    /*** 帖子内容*/
    private String topicText;
    /*** 创帖人*/
    private UserInfoResponseBean createUser;
    /*** 创帖时间*/
    private String createTime;
    /*** 编辑时间*/
    private String editTime;
     /*** 板块Id*/
    private String forumId;
    /*** 板块名称*/
    private String forumName;
    /*** 总浏览次数*/
    private String totalViews;
    /*** 总回复数*/
    private String totalReplies;
    /*** 总投票数*/
    private String totalVotes;
    /*** 帖子是否投票*/
    private String isVote;
    /*** 判断回帖人是否是帖子创造者*/
    private String isTopicCreater;
    /*** 是否加精*/
    private String isDigest;
    /*** 超人贴*/
    private String isSuperman;
    /*** 是否置顶*/
    private String isAllTop;
    /*** hot topic*/
    private String isHotTopic;
    /*** 最新回复时间*/
    private String lastReplyTime;
    /*** 最新帖子用户名*/
    private String lastReplyUserName;
    /*** 是否版主*/
    private String isModerator;
    /*** 是否已收藏*/
    private String isCollected;
    /*** 标签id*/
    private String categoryId;
    /*** 标签名*/
    private String categoryName;
    /*** 分类类型*/
    private String classifyType;
    /**
     * Has no setter or raw getter here; it is read only through isNewest(), which treats a value
     * that parses to 1 as true.
     */
    private String isNewest;
    /*** 审核状态*/
    private String checkStatus;
    /*** 二级板块ID*/
    private String subForumId;
    /*** 二级板块名称*/
    private String subForumName;
    /*** topic url*/
    private String topicUrl;
    /*** 移动端类型*/
    private String mobileStyle;
    /*** 发帖内容*/
    private String plainText;

    /***投票bean实体类*/
    private BallotInfo ballotInfo;
    /*** 帖子带图片的内容*/
    private List<ImageBean> imageList;
    /**
     * Kept as a string and compared exactly against "1" by hasHideText(), unlike the other flags,
     * which are parsed as integers.
     */
    private String hasHideText;
    /**
     * Counts are stored as strings, so each call parses again: "12" gives 12, while null, "",
     * "1.5" or a value beyond the int range such as "3000000000" throws inside parseInt and yields
     * 0.
     */
    public int getTotalViews(){
        try {
            return Integer.parseInt(totalViews);
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Same parse-or-zero rule as getTotalViews(): a missing or malformed reply count reads as 0.
     */
    public int getTotalReplies(){
        try {
            return Integer.parseInt(totalReplies);
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Same parse-or-zero rule; a missing vote count reads as 0 and cannot be told apart from a
     * real zero.
     */
    public int getTotalVotes(){
        try {
            return Integer.parseInt(totalVotes);
        }catch (Exception e){
            return 0;
        }
    }
    /**
     * Flag getters parse the string and test for 1, so "1" and "01" both give true, while "0",
     * "true", null or any non-numeric text give false; getIsVote() still returns the raw string.
     */
    public boolean isVote(){
        try {
           return Integer.parseInt(isVote) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Same parse-and-compare-to-1 rule as isVote(); a missing flag means false.
     */
    public boolean isTopicCreater(){
        try {
            return Integer.parseInt(isTopicCreater) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Moderator flag with the same rule; any value that does not parse to 1 reads as false.
     */
    public boolean isModerator(){
        try {
            return Integer.parseInt(isModerator) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * The setter stores a raw string, so for this method to report true after a local change the
     * stored string must parse to 1.
     */
    public boolean isCollected(){
        try {
            return Integer.parseInt(isCollected) == 1;
        }catch (Exception e){
            return false;
        }
    }
    public boolean isDigest(){
        try {
            return Integer.parseInt(isDigest) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /*** 超人贴*/
    public boolean isSuperman(){
        try {
            return Integer.parseInt(isSuperman) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /**
     * Reads the separate isAllTop field, not topicStatus; isTop() answers from topicStatus
     * instead, so the two can disagree.
     */
    public boolean isAllTop(){
        try {
            return Integer.parseInt(isAllTop) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /*** 帖子是置顶*/
    public boolean isTop(){
        // Derives pinning from the server status rather than a flag: only a topicStatus that
        // parses to 2 returns true; any other number, null or text returns false.
        try {
            return Integer.parseInt(topicStatus) == 2;
        }catch (Exception e){
            return false;
        }
    }
    public boolean isNewest(){
        try {
            return Integer.parseInt(isNewest) == 1;
        }catch (Exception e){
            return false;
        }
    }
    /*** 帖子是否热点贴*/
    public boolean isHotTopic(){
        try {
            return Integer.parseInt(isHotTopic) == 1;
        }catch (Exception e){
            return false;
        }
    }
    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicSubject() {
        return topicSubject;
    }

    public void setTopicSubject(String topicSubject) {
        this.topicSubject = topicSubject;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public UserInfoResponseBean getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserInfoResponseBean createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    /**
     * Takes the raw string; the matching getter returns the parsed int, not this value.
     */
    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getIsTopicCreater() {
        return isTopicCreater;
    }

    public void setIsTopicCreater(String isTopicCreater) {
        this.isTopicCreater = isTopicCreater;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public String getLastReplyUserName() {
        return lastReplyUserName;
    }

    public void setLastReplyUserName(String lastReplyUserName) {
        this.lastReplyUserName = lastReplyUserName;
    }

    public String getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(String isModerator) {
        this.isModerator = isModerator;
    }

    public String getTopicStatus() {
        return topicStatus;
    }

    /**
     * topicStatus also drives isTop(), so storing a value that parses to 2 makes the topic read as
     * pinned.
     */
    public void setTopicStatus(String topicStatus) {
        this.topicStatus = topicStatus;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIsDigest() {
        return isDigest;
    }

    public void setIsDigest(String isDigest) {
        this.isDigest = isDigest;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getSubForumId() {
        return subForumId;
    }

    public void setSubForumId(String subForumId) {
        this.subForumId = subForumId;
    }

    public String getSubForumName() {
        return subForumName;
    }

    public void setSubForumName(String subForumName) {
        this.subForumName = subForumName;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public String getIsSuperman() {
        return isSuperman;
    }

    public void setIsSuperman(String isSuperman) {
        this.isSuperman = isSuperman;
    }

    public String getIsAllTop() {
        return isAllTop;
    }

    public void setIsAllTop(String isAllTop) {
        this.isAllTop = isAllTop;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public BallotInfo getBallotInfo() {
        return ballotInfo;
    }

    public void setBallotInfo(BallotInfo ballotInfo) {
        this.ballotInfo = ballotInfo;
    }

    public String getPlainText() {
        return plainText;
    }
    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
    /**
     * True only for the exact string "1"; null and empty give false through isEmpty, and "01" or "
     * 1" also give false because nothing is parsed here.
     */
    public boolean hasHideText(){
        return TextUtils.isEmpty(hasHideText)?false:TextUtils.equals("1",hasHideText);
    }
    public String getHasHideText() {
        return hasHideText;
    }
    public void setHasHideText(String hasHideText) {
        this.hasHideText = hasHideText;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    /**
     * Stores the given list by reference, so later changes to the caller's list show up here.
     */
    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }
}
