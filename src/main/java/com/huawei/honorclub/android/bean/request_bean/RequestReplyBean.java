/*
 * Request to reply to a post or to a reply inside it, with static factories choosing the level.
 * newReplyBean targets topicId, optionally with image ids; newSubReplyBean targets postId; and
 * newSubSubbReplyBean also names the reply being answered by replyPostId. Each constructor records
 * the device model from SystemUtil as mobileStyle. Draft cleanup fields and mentioned users are
 * filled later through setters.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.List;

/**
 *  回复帖子
 */
public class RequestReplyBean extends RequestBaseBean {
    private String userId;
    private String topicId;
    private String postId;
    private String context;
    // 移动设备型号
    private String mobileStyle;

    private String userIP;

    // 回复的id
    private String replyPostId;
    // 图片的id
    private String imgIds;

    // 需要删除的草稿id
    private String deleteDraftId;
    // 草稿数据类型
    private String draftDataType;
    // 提到的用户ID列表
    private List<Integer> mentionUsers;



    public RequestReplyBean(String topicId, String userId, String context) {
        this.topicId = topicId;
        this.userId = userId;
        this.context = context;
        mobileStyle = SystemUtil.getSystemModel();
    }

    public RequestReplyBean(String topicId, String userId, String context, String imgIds) {
        this.topicId = topicId;
        this.userId = userId;
        this.context = context;
        this.imgIds = imgIds;
        mobileStyle = SystemUtil.getSystemModel();
    }

    /**
     * Sets neither topicId nor postId; the sub-reply factories write postId straight into the
     * field after construction.
     */
    public RequestReplyBean(String userId, String context) {
        this.userId = userId;
        this.context = context;
        mobileStyle = SystemUtil.getSystemModel();
    }

    /**
     * Equivalent to the four-argument constructor; the factories give each reply level a named
     * entry point.
     */
    public static RequestReplyBean newReplyBean(String topicId, String userId, String context, String imgIds) {
        return new RequestReplyBean(topicId, userId,context,imgIds);
    }

    public static RequestReplyBean newReplyBean(String topicId, String userId, String context) {
        return new RequestReplyBean(topicId, userId,context);
    }

    public static RequestReplyBean newSubReplyBean(String postId,  String userId,  String context) {
        RequestReplyBean replyBean = new RequestReplyBean( userId, context);
        replyBean.postId = postId;
        return replyBean;
    }
    /**
     * replyPostId arrives as an Integer and is stored as its decimal text, so 42 becomes "42",
     * while a null leaves the field null.
     */
    public static RequestReplyBean newSubSubbReplyBean(String postId,  String userId,  String context, Integer replyPostId) {
        RequestReplyBean replyBean = new RequestReplyBean( userId, context);
        replyBean.postId = postId;
        if (replyPostId!=null){
            replyBean.replyPostId = String.valueOf(replyPostId);
        }
        return replyBean;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public void setDeleteDraftId(String deleteDraftId) {
        this.deleteDraftId = deleteDraftId;
    }

    public void setDraftDataType(String draftDataType) {
        this.draftDataType = draftDataType;
    }

    public String getContext() {
        return context;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostId() {
        return postId;
    }

    public String getDeleteDraftId() {
        return deleteDraftId;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show in this request.
     */
    public void setMentionUsers(List<Integer> mentionUsers) {
        this.mentionUsers = mentionUsers;
    }
}
