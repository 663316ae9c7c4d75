/*
 * Holds the parameters for reporting a topic or a reply: who is logged in, who reports, the
 * content type, the reason, and the forum, topic and reply ids. It implements Parcelable, so it
 * can travel between Android components. The Parcel constructor reads back the seven strings in
 * the same order that writeToParcel writes them.
 */
package com.huawei.honorclub.android.bean.request_bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * @Description: param for report post or topic
 */

public class RequestReportBean extends RequestBaseBean implements Parcelable {
    private String loginUserId;//用户id
    private String reportUserId;//举报人id
    private String reportType;//举报内容类型
    private String reason;//举报理由
    private String forumId;//举报帖子专区
    private String topicId;//举报帖子id
    private String postId;//举报回复id

    public RequestReportBean() {
    }

    /**
     * Copy constructor: it copies each of the seven fields through the source's getters, so the
     * new bean shares the same immutable String values; a null param throws NullPointerException.
     */
    public RequestReportBean(RequestReportBean param) {
        this.loginUserId = param.getLoginUserId();
        this.reportUserId = param.getReportUserId();
        this.reportType = param.getReportType();
        this.reason = param.getReason();
        this.forumId = param.getForumId();
        this.topicId = param.getTopicId();
        this.postId = param.getPostId();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other shifts every later value into the wrong field.
     */
    protected RequestReportBean(Parcel in) {
        loginUserId = in.readString();
        reportUserId = in.readString();
        reportType = in.readString();
        reason = in.readString();
        forumId = in.readString();
        topicId = in.readString();
        postId = in.readString();
    }

    /**
     * Android uses this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<RequestReportBean> CREATOR = new Creator<RequestReportBean>() {
        @Override
        public RequestReportBean createFromParcel(Parcel in) {
            return new RequestReportBean(in);
        }

        @Override
        public RequestReportBean[] newArray(int size) {
            return new RequestReportBean[size];
        }
    };

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setReportUserId(String reportUserId) {
        this.reportUserId = reportUserId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getReportUserId() {
        return reportUserId;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReason() {
        return reason;
    }

    public String getForumId() {
        return forumId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostId() {
        return postId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each writeString accepts null, and the matching readString in the Parcel constructor
        // returns null, so unset fields survive the round trip as null.
        parcel.writeString(loginUserId);
        parcel.writeString(reportUserId);
        parcel.writeString(reportType);
        parcel.writeString(reason);
        parcel.writeString(forumId);
        parcel.writeString(topicId);
        parcel.writeString(postId);
    }
}
