/*
 * Carries the data for sending a reply or post: ids for topic, column, forum, tag and reply, a
 * topic type and title, and a list of content items with text and image URLs. Two helpers scan the
 * content list: one reports whether any item has images, and the other flattens every item's
 * comma-separated image string into a single list. Draft fields are set only when the post comes
 * from the draft box, and the id of that draft is also kept so it can be removed.
 */
package com.huawei.honorclub.android.bean.request_bean;

import android.text.TextUtils;

import com.huawei.honorclub.android.bean.PostContentBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestSendPostBean {

    private String topicId; //帖子ID

    private String cloumnId; //栏目ID

    private String forumId; //专区ID

    private String tagsId; //标签ID

    private String postId;//回复帖子的ID

    /**
     * Holds one of the codes shown, kept as a String; RequestSendTopicBean defines the same codes
     * as constants.
     */
    private String topicType;//(1/3/20/5 普通帖/投票帖/AG帖/问题帖)

    private String title;


    private String model;

    /**
     * May be null; both image helpers treat a null list as having no images.
     */
    private List<PostContentBean> context; // 栏目及内容 或回复内容

    /**
     * 从草稿箱获取数据，需要传的参数
     */
    private String deleteDraftId ;//待删除草稿的id ，当从草稿箱进来才需要。
    private String draftDataType;//草稿传过来的数据类型
    /**
     * User ids as Integer, while RequestSendTopicBean keeps its mentioned users as String.
     */
    private List<Integer> mentionUsers;//@人



    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getCloumnId() {
        return cloumnId;
    }

    public void setCloumnId(String cloumnId) {
        this.cloumnId = cloumnId;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<PostContentBean> getContext() {
        return context;
    }

    public void setContext(List<PostContentBean> context) {
        this.context = context;
    }

    public String getDeleteDraftId() {
        return deleteDraftId;
    }

    public String getDraftDataType() {
        return draftDataType;
    }

    public void setDeleteDraftId(String deleteDraftId) {
        this.deleteDraftId = deleteDraftId;
    }

    public void setDraftDataType(String draftDataType) {
        this.draftDataType = draftDataType;
    }

    public void setMentionUsers(List<Integer> mentionUsers){
        this.mentionUsers = mentionUsers;
    }

    /**
     * Visits every item and sets the flag when any item's image string is neither null nor empty.
     * For example, items with "" and "a.jpg" give true. A null element in the list throws
     * NullPointerException.
     */
    public boolean isContextContainPic(){//是否包含图片
        boolean isContainPic = false;
        if (context != null ){
            for (int i = 0; i < context.size(); i++) {
                if (!TextUtils.isEmpty(context.get(i).getImageUrls())){
                    isContainPic = true;
                }
            }
        }
        return isContainPic;
    }

    /**
     * Splits each item's image string on commas and appends the pieces in list order. For example,
     * items "a.jpg,b.jpg" and "c.jpg" give [a.jpg, b.jpg, c.jpg]. String.split drops trailing
     * empties, so "a.jpg," yields only [a.jpg].
     */
    public List<String> getImgUrls(){//每项图片地址以逗号分隔
        List<String> imgUrls = new ArrayList<>();
        if (context != null){
            for (PostContentBean contentBean : context) {
                // An item whose getImageUrls() is null is skipped, and an empty string adds one
                // empty entry, so callers should check isContextContainPic or filter items first.
                if (contentBean.getImageUrls() != null) {
                    imgUrls.addAll(Arrays.asList(contentBean.getImageUrls().split(",")));
                }
            }
        }
        return imgUrls;
    }
    /**
     * Static nested holder whose public fields can be read directly or through the accessors;
     * getImageUrls and setImageUrls read and write the field imgUrls.
     */
    public static  class ContextBean{
        public String imgUrls;
        public String desc;

        public String getImageUrls() {
            return imgUrls;
        }

        public void setImageUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
