/*
 * Represents one post in a list that mixes view types: getItemType always reports 2, and the bean
 * exposes author, counters, images and forum or topic ids, mostly as text. The counter getters
 * turn empty values into "0", and getPraiseNumInt turns the praise count into a number, falling
 * back to 0, so display code can format counts without null checks. The praise count can change
 * locally through two setters, one taking text and one taking an int. Image data sits in three
 * imgPath fields, a URL list or ImageVOListBean entries that carry compressed image paths and
 * sizes.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CameraPostBean implements MultiItemEntity {

    private String status;

    private String id;

    /**
     * Snake-case timestamp kept apart from createTime; neither getter falls back to the other.
     */
    private String create_time;

    private String creater_id;

    /**
     * Kept apart from any camel-case field; it is read only through getUpdate_time.
     */
    private String update_time;

    private String update_id;

    private String sort;

    private String order;

    private String userId;

    private String nickName;

    private String toUserId;

    private String toNickName;

    private String headImg;

    private String level;

    private String levelName;

    private String createTime;

    /**
     * The three counters are stored as text, and their getters replace null or empty with "0".
     */
    private String replyNum;

    private String praiseNum;

    private String browseNum;

    private String site;

    private String forumId;

    private String selelctType;

    /**
     * Attachments reuse the AttachmentBean type nested in PostElementtBean rather than a type of
     * this class.
     */
    private List<PostElementtBean.AttachmentBean> attachmentList;

    private String tagId;

    private String topicId;

    private String forumType;

    private String suvPostList;

    private String targetUserId;

    private String topicType;

    private String totalPosts;

    private String model;

    private String subTitle;

    private String title;

    private String postUrl;

    private String imgPath1;

    private String imgPath2;

    private String imgPath3;

    /**
     * Starts as an empty string rather than null, like groupName and img_path below, so their
     * getters return "" until something else is stored.
     */
    private String special = "";

    /**
     * Stored as an int but handed out as text by getPostId, so an unset id reads as "0".
     */
    private int postId;

    private String context;

    private int imageNum;

    /**
     * Per-image details with compressed paths and sizes, held apart from the plain urlList and the
     * three imgPath fields.
     */
    private List<ImageVOListBean> imageVOList;
    private List<String> urlList;

    private String groupName = "";
    private String img_path="";

    private String postSource;

    /**
     * Int flag with its own setter, so vote state can change locally after the bean is built.
     */
    private int isVote;

    public List<ImageVOListBean> getImageVOList() {
        return imageVOList;
    }

    public void setImageVOList(List<ImageVOListBean> imageVOList) {
        this.imageVOList = imageVOList;
    }

    public String getPostSource() {
        return postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPosts() {
        return totalPosts;
    }

    public String getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_id() {
        return update_id;
    }

    public String getSort() {
        return sort;
    }

    public String getOrder() {
        return order;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReplyNum() {
        return TextUtils.isEmpty(replyNum) ? "0" : replyNum;
    }

    public String getPraiseNum() {
        // For example, a null praiseNum makes this return "0", which getPraiseNumInt then parses
        // as 0.
        return TextUtils.isEmpty(praiseNum) ? "0" : praiseNum;
    }

    public String getBrowseNum() {
        return TextUtils.isEmpty(browseNum) ? "0" : browseNum;
    }

    public String getModel() {
        return model;
    }

    public String getPostId() {
        return String.valueOf(postId);
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public String getImgPath2() {
        return imgPath2;
    }

    public String getImgPath3() {
        return imgPath3;
    }

    public String getContext() {
        return context;
    }

    public int getImageNum() {
        return imageNum;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public String getSite() {
        return site;
    }

    public String getForumId() {
        return forumId;
    }

    public String getSelelctType() {
        return selelctType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getForumType() {
        return forumType;
    }

    public int getIsVote() {
        return isVote;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getSuvPostList() {
        return suvPostList;
    }

    public List<PostElementtBean.AttachmentBean> getAttachmentList() {
        return attachmentList;
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Stores the text unchanged, even if it is empty; getPraiseNum then reports "0" for an empty
     * value.
     */
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraiseNum(int praise) {
        // Negative counts are ignored and the previous value is kept; for example,
        // setPraiseNum(-1) after "3" leaves "3", so a decrement never shows below zero.
        if (praise >= 0)
            this.praiseNum = String.valueOf(praise);
    }

    public Integer getPraiseNumInt() {
        // Parses the normalised text, so "" becomes "0" and then 0; text that will not parse, such
        // as "1.2k" or a value past the int range, also gives 0 through the catch.
        try {
            return Integer.parseInt(getPraiseNum());
        } catch (Exception e) {
            return 0;
        }
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    @Override
    public int getItemType() {
        // A fixed 2, so every post lands in the same view type of the multi-type adapter whatever
        // its fields hold.
        return 2;
    }

    /**
     * Describes one image of a post: its own size, the post it belongs to, and two compressed
     * paths with the length and width for each.
     */
    public static class ImageVOListBean {

        /**
         * Gson maps the JSON key "id" onto idX.
         */
        @SerializedName("id")
        private int idX;
        private int width;
        private int height;
        /**
         * Typed as Object, so callers must check its runtime type before they use it as a path.
         */
        private Object image_path;
        private String big_comprass_path;
        private String little_comprass_path;
        private int post_id;
        private int zip_Bimg_length;
        private int zip_Bimg_width;
        private int zip_Limg_length;
        private int zip_Limg_width;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Object getImage_path() {
            return image_path;
        }

        public void setImage_path(Object image_path) {
            this.image_path = image_path;
        }

        public String getBig_comprass_path() {
            return big_comprass_path;
        }

        public void setBig_comprass_path(String big_comprass_path) {
            this.big_comprass_path = big_comprass_path;
        }

        public String getLittle_comprass_path() {
            return little_comprass_path;
        }

        public void setLittle_comprass_path(String little_comprass_path) {
            this.little_comprass_path = little_comprass_path;
        }

        public int getPost_id() {
            return post_id;
        }

        public void setPost_id(int post_id) {
            this.post_id = post_id;
        }

        public int getZip_Bimg_length() {
            return zip_Bimg_length;
        }

        public void setZip_Bimg_length(int zip_Bimg_length) {
            this.zip_Bimg_length = zip_Bimg_length;
        }

        public int getZip_Bimg_width() {
            return zip_Bimg_width;
        }

        public void setZip_Bimg_width(int zip_Bimg_width) {
            this.zip_Bimg_width = zip_Bimg_width;
        }

        public int getZip_Limg_length() {
            return zip_Limg_length;
        }

        public void setZip_Limg_length(int zip_Limg_length) {
            this.zip_Limg_length = zip_Limg_length;
        }

        public int getZip_Limg_width() {
            return zip_Limg_width;
        }

        public void setZip_Limg_width(int zip_Limg_width) {
            this.zip_Limg_width = zip_Limg_width;
        }
    }
}
