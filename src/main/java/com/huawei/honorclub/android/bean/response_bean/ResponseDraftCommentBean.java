/*
 * Wraps a saved comment draft from a response and lets callers classify and compare drafts. Detail
 * holds the draft's fields as strings. getCommentType uses superPostId and replyPostId to choose
 * one of the three COMMENT_TYPE_ constants. equals decides draft identity by draftPostId when
 * either side has one, and otherwise by creation time, topic and text. Both the outer bean and
 * Detail implement Serializable, so a draft can be serialized as one object.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.io.Serializable;

public class ResponseDraftCommentBean extends BaseResponseBean implements Serializable {

    public static final int COMMENT_TYPE_REPLY = 1; // 回帖
    public static final int COMMENT_TYPE_SUB_REPLY = 2; // 楼层回复
    public static final int COMMENT_TYPE_SUB_SUB_REPLY = 3; // 楼中楼回复

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail implements Serializable {
        String draftPostId;
        String topicId;
        String forumId;
        String topicSubject;
        String topicType;
        String summary;
        String mobileStyle;
        String postText;
        String createTime;
        String createrId;
        String updateTime;
        String updateId;
        String imageIds;
        String imageUrls;

        String superPostId;
        String replyPostId;

        /**
         * If either side has a draftPostId, both must have one and the two must match. For
         * example, "12" against an empty id is unequal even when every other field agrees. Only
         * when both ids are empty does the method compare createTime, topicId and postText
         * instead.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof Detail) {
                Detail detail = (Detail) o;
                if (!TextUtils.isEmpty(draftPostId)
                        || !TextUtils.isEmpty(detail.getDraftPostId())) {
                    return !TextUtils.isEmpty(draftPostId)
                            && !TextUtils.isEmpty(detail.getDraftPostId())
                            && draftPostId.equals(detail.getDraftPostId());
                } else {
                    return createTime.equals(detail.getCreateTime())
                            && topicId.equals(detail.getTopicId())
                            && postText.equals(detail.getPostText());
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * An empty or non-positive id means a plain reply: for example, superPostId "0" gives
         * COMMENT_TYPE_REPLY. Equal positive ids, such as "5" and "5", give
         * COMMENT_TYPE_SUB_REPLY, and different ones, such as "5" and "9", give
         * COMMENT_TYPE_SUB_SUB_REPLY. The last step compares the strings, not the parsed numbers,
         * so "05" and "5" count as different.
         */
        public int getCommentType() {
            if (TextUtils.isEmpty(superPostId)
                    || TextUtils.isEmpty(replyPostId)) {
                return COMMENT_TYPE_REPLY;
            }
            if (Integer.parseInt(superPostId) <= 0 || Integer.parseInt(replyPostId) <= 0) {
                return COMMENT_TYPE_REPLY;
            }
            if (superPostId.equals(replyPostId)) {// 楼层回复
                return COMMENT_TYPE_SUB_REPLY;
            } else {// 楼中楼回复
                return COMMENT_TYPE_SUB_SUB_REPLY;
            }
        }

        public String getDraftPostId() {
            return draftPostId;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getForumId() {
            return forumId;
        }

        public String getTopicSubject() {
            return topicSubject;
        }

        public String getTopicType() {
            return topicType;
        }

        public String getSummary() {
            return summary;
        }

        public String getMobileStyle() {
            return mobileStyle;
        }

        public String getPostText() {
            return postText;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreaterId() {
            return createrId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdateId() {
            return updateId;
        }

        public String getImageIds() {
            return imageIds;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public String getSuperPostId() {
            return superPostId;
        }

        public String getReplyPostId() {
            return replyPostId;
        }

        public void setDraftPostId(String draftPostId) {
            this.draftPostId = draftPostId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setTopicSubject(String topicSubject) {
            this.topicSubject = topicSubject;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setMobileStyle(String mobileStyle) {
            this.mobileStyle = mobileStyle;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public void setImageIds(String imageIds) {
            this.imageIds = imageIds;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public void setSuperPostId(String superPostId) {
            this.superPostId = superPostId;
        }

        public void setReplyPostId(String replyPostId) {
            this.replyPostId = replyPostId;
        }
    }
}
