/*
 * Request body for publishing a topic. The string constants name the topic-type codes a caller
 * passes in. Besides the four values set through the constructor, it carries forum and sub-forum
 * ids, a comma-separated image list, draft and original-topic ids, mentioned users, a ballot for
 * voting topics and device details. Several fields are prefilled with defaults when the object is
 * created.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.List;

/**
 * 发布帖子的请求体
 */
@SuppressWarnings("all")
public class RequestSendTopicBean extends RequestBaseBean {
    /**
     * 普通帖子
     */
    public static final String TOPIC_TYPE_NORMAL = "1";

    /**
     * 投票帖子
     */
    public static final String TOPIC_TYPE_VOTING = "3";

    /**
     * AG帖子
     */
    public static final String TOPIC_TYPE_AG = "20";

    /**
     * Question topic type code.
     */
    public static final String TOPIC_TYPE_QUESTION = "5";
    /**
     * Snapshot topic type code, not listed in the topicType field comment.
     */
    public static final String TOPIC_TYPE_SNAPSHOT = "17"; //快照贴

    //登录用户ID
    private String loginUserId;

    //话题类型 1，普通；3，投票；20，AG
    private String topicType;

    //话题标题
    private String topicTitle;

    //话题正文
    private String topicText;

    //专区ID
    private String forumId;

    //图片地址,逗号分隔
    private String imageList;

    // 是否草稿 0,不是 1是草稿
    private String isDraft = "0";
    /**
     * 在草稿箱需要
     */
    private String draftTopicId;

    /**
     * 原帖子id
     */
    private String originalTopicId;

    /**
     * 子专区ID
     */
    private String subForumId;

    /**
     * @人id
     */
    private List<String> mentionUsers;

    /**
     * 手机型号
     */
    private String mobileStyle = SystemUtil.getSystemModel();

    /**
     * 是否app 1是
     */
    private String isApp = "1";

    /**
     * 原生标题
     */
    private String appContents;

    /**
     * Id of an existing topic; it is set only through its setter.
     */
    private String topicId;

    /**
     * Only meaningful when topicType is TOPIC_TYPE_VOTING; otherwise it may stay null.
     */
    private BallotInfo ballotInfo;//投票帖子需要的参数


    /**
     * Field initializers run before this body, so each new bean already has isDraft "0", isApp "1"
     * and mobileStyle set from SystemUtil.getSystemModel() at the moment of construction. Only the
     * four arguments are assigned here, and the other fields stay null until their setters are
     * called.
     */
    public RequestSendTopicBean(String loginUserId,String topicType,String topicTitle,String topicText){
        this.loginUserId = loginUserId;
        this.topicType  = topicType;
        this.topicTitle = topicTitle;
        this.topicText = topicText;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getImageList() {
        return imageList;
    }

    /**
     * Expects one string of URLs joined by commas, not a list; RequestSendPostBean.getImgUrls
     * produces the list that a caller would join.
     */
    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getIsDraft() {
        return isDraft;
    }

    /**
     * Takes "0" for a normal topic and "1" for a draft, matching the field's default of "0".
     */
    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public String getDraftTopicId() {
        return draftTopicId;
    }

    public void setDraftTopicId(String draftTopicId) {
        this.draftTopicId = draftTopicId;
    }

    public String getOriginalTopicId() {
        return originalTopicId;
    }

    public void setOriginalTopicId(String originalTopicId) {
        this.originalTopicId = originalTopicId;
    }

    public String getSubForumId() {
        return subForumId;
    }

    public void setSubForumId(String subForumId) {
        this.subForumId = subForumId;
    }


    public List<String> getMentionUsers() {
        return mentionUsers;
    }

    /**
     * The list is stored as given, so later changes to it by the caller show in this request.
     */
    public void setMentionUsers(List<String> mentionUsers) {
        this.mentionUsers = mentionUsers;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    /**
     * Overrides the device model captured at construction.
     */
    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public String getAppContents() {
        return appContents;
    }

    public void setAppContents(String appContents) {
        this.appContents = appContents;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public BallotInfo getBallotInfo() {
        return ballotInfo;
    }

    public void setBallotInfo(BallotInfo ballotInfo) {
        this.ballotInfo = ballotInfo;
    }
}
