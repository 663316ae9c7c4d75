/*
 * Parameters for saving a post draft. The constructor fixes source to "APP", stores the post type
 * and records the device model from SystemUtil. Every other field, from forum and tag ids to
 * title, content blocks, summary and draft ids, is filled through setters and read back through
 * matching getters. Any field not set stays null.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.List;

/**
 *
 * 保存帖子草稿接口
 *
 */
public class RequestDraftPostBean extends RequestBaseBean {
    // APP
    private String source ;

    // 帖子类型
    private String topicType;
    // 版块id
    private String forumId;
    // 话题标签id
    private String tagsId;
    // 帖子标题
    private String title;
    // 帖子内容
    private List<PostContentBean> context;
    // 帖子摘要
    private String summary  ;
    // 用户ip地址
    private String userIP ;
    // 话题id
    private String originTopicId;
    // 草稿id
    private String draftTopicId  ;
    // 移动设备型号
    private String model ;

    /**
     * source and model have getters but no setters, so they keep the values fixed here.
     */
    public RequestDraftPostBean(String topicType) {
        source = "APP";
        this.topicType = topicType;
        model = SystemUtil.getSystemModel();
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list of content blocks as is, so changes made to that list after this
     * call become part of the draft.
     */
    public void setContext(List<PostContentBean> context) {
        this.context = context;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUserIP(String userIP) {
        this.userIP = userIP;
    }



    public void setOriginTopicId(String originTopicId) {
        this.originTopicId = originTopicId;
    }

    public void setDraftTopicId(String draftTopicId) {
        this.draftTopicId = draftTopicId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTitle() {
        return title;
    }

    public String getModel() {
        return model;
    }

    public List<PostContentBean> getContext() {
        return context;
    }

    public String getSummary() {
        return summary;
    }

    public String getUserIP() {
        return userIP;
    }

    public String getOriginTopicId() {
        return originTopicId;
    }

    public String getSource() {
        return source;
    }

    public String getDraftTopicId() {
        return draftTopicId;
    }
}
