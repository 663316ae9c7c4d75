/*
 * Wraps a saved topic draft from a response, with Detail holding its fields as strings and
 * defining draft identity. Two Details count as the same draft when either has a draftTopicId and
 * the two ids match. When neither has an id, they match if createTime, topicType and topicSubject
 * are all equal. Both classes implement Serializable, so the whole draft can be serialized
 * together.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.io.Serializable;

public class ResponseDraftPostBean extends BaseResponseBean implements Serializable {

    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail implements Serializable {
        String draftTopicId;
        String forumId;
        String firstPostId;
        String topicSubject;
        String topicType;
        String summary;
        String mobileStyle;
        String originTopicId;
        String tagsId;
        String postText;
        String topicImageIds;
        String createTime;
        String createrId;
        String updateTime;
        String updateId;


        /**
         * A draft with a draftTopicId never equals one without an id: for example, "8" against
         * null gives false even when the content is identical. The fallback for two drafts without
         * ids compares topicType and topicSubject, not postText, so two such drafts with the same
         * time, type and subject but different text compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o instanceof Detail) {
                Detail detail = (Detail) o;
                if (!TextUtils.isEmpty(draftTopicId)
                        || !TextUtils.isEmpty(detail.getDraftTopicId())) {
                    return !TextUtils.isEmpty(draftTopicId)
                            && !TextUtils.isEmpty(detail.getDraftTopicId())
                            && draftTopicId.equals(detail.getDraftTopicId());
                } else {
                    return createTime.equals(detail.getCreateTime())
                            && topicType.equals(detail.getTopicType())
                            && topicSubject.equals(detail.getTopicSubject());
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public String getDraftTopicId() {
            return draftTopicId;
        }

        public String getForumId() {
            return forumId;
        }

        public String getFirstPostId() {
            return firstPostId;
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

        public String getOriginTopicId() {
            return originTopicId;
        }

        public String getTagsId() {
            return tagsId;
        }

        public String getPostText() {
            return postText;
        }

        public String getTopicImageIds() {
            return topicImageIds;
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

        public void setDraftTopicId(String draftTopicId) {
            this.draftTopicId = draftTopicId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setFirstPostId(String firstPostId) {
            this.firstPostId = firstPostId;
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

        public void setOriginTopicId(String originTopicId) {
            this.originTopicId = originTopicId;
        }

        public void setTagsId(String tagsId) {
            this.tagsId = tagsId;
        }

        public void setPostText(String postText) {
            this.postText = postText;
        }

        public void setTopicImageIds(String topicImageIds) {
            this.topicImageIds = topicImageIds;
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
    }
}
