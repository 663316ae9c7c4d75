/*
 * Request to publish a reply on a post at one of three depths, chosen by constructor. The depths
 * are a first-level reply on topicId, a nested reply under superPostId, or a nested reply that
 * also names the reply being answered through replyerId and replyerPostId. Every constructor
 * stamps mobileStyle with the device model from SystemUtil at construction time, and
 * setMobileStyle can later overwrite it. Fields a constructor does not take stay null.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.List;

/**
 * 发帖
 */
public class RequestCreatePostBean extends RequestBaseBean {
    private String loginUserId;
    private String topicId;
    private String superPostId;
    private String postText;
    private String replyerId;
    private String replyerPostId;
    /**
     * Ids of users mentioned in the text. The constructors keep the caller's list itself, so later
     * changes to that list show up here.
     */
    private List<Integer> mentionUsers;
    private String mobileStyle;

    /** 构造一级回复的Bean */
    public RequestCreatePostBean(String loginUserId, String topicId, String postText, List<Integer> mentionUsers) {
        this.loginUserId = loginUserId;
        this.topicId = topicId;
        this.postText = postText;
        this.mentionUsers = mentionUsers;
        mobileStyle = SystemUtil.getSystemModel();
    }

    /** 构造楼中楼回复的Bean */
    public RequestCreatePostBean(String loginUserId, String topicId, String superPostId, String postText, List<Integer> mentionUsers) {
        this.loginUserId = loginUserId;
        this.topicId = topicId;
        this.postText = postText;
        this.superPostId = superPostId;
        this.mentionUsers = mentionUsers;
        mobileStyle = SystemUtil.getSystemModel();
    }

    /** 构造楼中楼回复的 给回复添加回复的Bean */
    public RequestCreatePostBean(String loginUserId, String topicId, String superPostId, String postText, String replyerId, String replyerPostId, List<Integer> mentionUsers) {
        this.loginUserId = loginUserId;
        this.topicId = topicId;
        this.postText = postText;
        this.superPostId = superPostId;
        this.replyerId = replyerId;
        this.replyerPostId = replyerPostId;
        this.mentionUsers = mentionUsers;
        mobileStyle = SystemUtil.getSystemModel();
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getSuperPostId() {
        return superPostId;
    }

    public void setSuperPostId(String superPostId) {
        this.superPostId = superPostId;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(String replyerId) {
        this.replyerId = replyerId;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public void setReplyerPostId(String replyerPostId) {
        this.replyerPostId = replyerPostId;
    }
}
