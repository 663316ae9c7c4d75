/*
 * Holds one post draft as string fields plus two boolean markers, isSelected and isLocal, both of
 * which start false. The fields have package-level access, so code in this package can read or
 * write them directly without the accessors. topicText and portraitUrl have getters but no
 * setters, so outside this package they can only be read. Nothing is parsed or validated: ids,
 * times and image lists stay as the strings given.
 */
package com.huawei.honorclub.android.bean;

public class DraftBean {
    String topicDraftId;
    String forumId;
    String topicSubject;
    String topicType;
    String topicFirstPostId;
    String createTime;
    String createrId;
    String tagsId;
    /**
     * A single string that is never split here; any list format inside it is set and read
     * elsewhere.
     */
    String topicImageIds;
    String summary;
    String originTopicId;
    String mobileStyle;
    String dataFlag;
    String topicId;
    String postText;
    /**
     * Like topicImageIds, a single string that this class never splits.
     */
    String imgUrls;
    String topicText;
    String portraitUrl;
    /**
     * Defaults to false; setSelected and isSelected are its only accessors.
     */
    boolean isSelected;

    public String getTopicDraftId() {
        return topicDraftId;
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

    public String getTopicFirstPostId() {
        return topicFirstPostId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public String getTopicImageIds() {
        return topicImageIds;
    }

    public String getSummary() {
        return summary;
    }

    public String getOriginTopicId() {
        return originTopicId;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostText() {
        return postText;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public String getTopicText() {
        return topicText;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Declared apart from the other fields and set explicitly to false, which matches the default
     * for an unset boolean; among the accessors, only setLocal changes it.
     */
    boolean isLocal = false;

    public boolean isLocal() {
        return isLocal;
    }

    public void setTopicDraftId(String topicDraftId) {
        this.topicDraftId = topicDraftId;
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

    public void setTopicFirstPostId(String topicFirstPostId) {
        this.topicFirstPostId = topicFirstPostId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public void setTopicImageIds(String topicImageIds) {
        this.topicImageIds = topicImageIds;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setOriginTopicId(String originTopicId) {
        this.originTopicId = originTopicId;
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    /**
     * The parameter is named local, so the bare name isLocal refers to the field and needs no this
     * prefix.
     */
    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
