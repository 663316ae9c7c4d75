/*
 * Holds one comment or post record: author and target user, counters, images, moderation flags and
 * a list of replies in suvPostList, which reuses this same type so a comment can carry nested
 * replies. Many fields have only getters, and the three constructors fill just the author, time
 * and text, optionally with the target nickname and post id. Several getters turn raw strings into
 * display values: an empty praise count reads as "0", a model gets two leading spaces, and the int
 * ids come back as text. The nested ImageVOListBean describes one attached image.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentBean {
    private String title;
    private String createTime;
    private String userId;
    private String nickName;
    private String toUserId;    // 评论的对方的userId
    private String toNickName;  // 评论的对方的nickName
    private String headImg;
    /**
     * Starts as an empty string rather than null, as do img_path, special and isDelete.
     */
    private String groupName = "";
    private String img_path = "";
    private String level;
    private String levelName;
    private String browseNum;
    private String replyNum;
    private String praiseNum;
    private String model;
    private List<ImageVOListBean> imageVOList;
    private String postSource;
    private String totalPosts;
    private String id;
    /**
     * These snake-case fields are separate from createTime and userId; none of the constructors
     * set them, and each is read only through its own getter.
     */
    private String create_time;
    private String creater_id;
    private String update_time;
    private String update_id;
    private String sort;
    private String order;

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    private String subTitle;
    private String special = "";
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;
    /**
     * Kept as a string flag; isDelete() parses it, and the empty default reads as not deleted.
     */
    private String isDelete = "";
    private String postUrl;
    /**
     * topicId and postId are ints, so an unset value is 0 and getTopicId() or getPostId() return
     * "0" rather than null.
     */
    private int    topicId;
    private String context;
    private int imageNum;
    private String stickFlag;
    private List<String> urlList;
    private int postId;

    private String targetUserId;
    private int isVote;
    /**
     * Replies under this comment, each a CommentBean that can hold its own list; stays null until
     * set.
     */
    private List<CommentBean> suvPostList;
    private int postIndex;
    private int floorNum;
    private String topicType;
    /**
     * Starts at -1, as does isPossibleAdop, so an instance that never got a value can be told
     * apart from one set to 0.
     */
    private int isReplyAccept = -1;
    private int isPossibleAdop = -1;

    /**
     * Fills author, time, avatar and text only; toNickName stays null and postId stays 0.
     */
    public CommentBean(String createTime, String userId, String nickName, String headImg, String context) {
        this.createTime = createTime;
        this.userId = userId;
        this.nickName = nickName;
        this.context = context;
        this.headImg = headImg;
    }

    /**
     * Adds the target nickname and post id, but toUserId is left null even though toNickName is
     * set.
     */
    public CommentBean(String createTime, String userId, String nickName, String toNickName, String headImg, String context, int postId) {
        this.createTime = createTime;
        this.userId = userId;
        this.nickName = nickName;
        this.context = context;
        this.headImg = headImg;
        this.toNickName = toNickName;
        this.postId=postId;
    }

    /**
     * Same fields as the seven-argument constructor except postId, which stays 0.
     */
    public CommentBean(String createTime, String userId, String nickName, String toNickName, String headImg, String context) {
        this.createTime = createTime;
        this.userId = userId;
        this.nickName = nickName;
        this.context = context;
        this.headImg = headImg;
        this.toNickName = toNickName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public List<ImageVOListBean> getImageVOList() {
        return imageVOList;
    }

    public String getPostSource() {
        return postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public void setImageVOList(List<ImageVOListBean> im) {
        this.imageVOList = im;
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

    public String getBrowseNum() {
        return browseNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    /**
     * Never returns null or empty: a missing count becomes "0", which getPraiseNumInt then parses
     * to 0.
     */
    public String getPraiseNum() {
        return TextUtils.isEmpty(praiseNum) ? "0" : praiseNum;
    }

    public String getModel() {
        // Empty or null gives an empty string; otherwise two spaces are prefixed, e.g. "X1"
        // returns "  X1".
        return TextUtils.isEmpty(model) ? "" : ("  " + model);
    }

    public String getTopicId() {
        return String.valueOf(topicId);
    }

    public String getPostId() {
        // Text form of the int id, "0" when unset; getPostIdInt returns the raw int.
        return String.valueOf(postId);
    }

    public int getPostIdInt() {
        return postId;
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

    public void setImgPath1(String imgPath1) {
        this.imgPath1 = imgPath1;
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

    private String site;
    private String forumId;

    public String getSite() {
        return site;
    }

    public String getForumId() {
        return forumId;
    }

    private String selelctType;
    private String tagId;

    public String getSelelctType() {
        return selelctType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getForumType() {
        return forumType;
    }

    private String forumType;

    public String getTargetUserId() {
        return targetUserId;
    }

    public int getIsVote() {
        return isVote;
    }

    public List<CommentBean> getSuvPostList() {
        return suvPostList;
    }

    public void setSuvPostList(List<CommentBean> suvPostList) {
        this.suvPostList = suvPostList;
    }

    public boolean isDelete() {
        // Empty or null means not deleted; any other value must parse as an integer, and
        // non-numeric text throws NumberFormatException. Only 1 counts, so "2" returns false.
        return !TextUtils.isEmpty(isDelete) && Integer.parseInt(isDelete) == 1;
    }

    /**
     * Starts false and changes only through setAppIsExpanded.
     */
    private boolean appIsExpanded = false;   //展开  收起

    public boolean isAppIsExpanded() {
        return appIsExpanded;
    }

    public void setAppIsExpanded(boolean appIsExpanded) {
        this.appIsExpanded = appIsExpanded;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public int getPostIndex() {
        return postIndex;
    }

    public void setPostIndex(int postIndex) {
        this.postIndex = postIndex;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public String getStickFlag() {
        return stickFlag;
    }

    public boolean getIsStickFlag() {
        // True only for the exact string "1"; "01" or " 1" return false.
        return !TextUtils.isEmpty(stickFlag) && stickFlag.equals("1");
    }

    public void setStickFlag(String stickFlag) {
        this.stickFlag = stickFlag;
    }

    /**
     * Parses the value from getPraiseNum, so an empty count gives 0; any other failure, such as
     * "1k", is caught and also gives 0.
     */
    public Integer getPraiseNumInt() {
        try {
            return Integer.parseInt(getPraiseNum());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Negative values are ignored and keep the old count, e.g. setPraiseNum(-1) after 5 leaves
     * "5". A null Integer throws when unboxed for the comparison.
     */
    public void setPraiseNum(Integer praiseNum) {
        if (praiseNum >= 0) {
            this.praiseNum = String.valueOf(praiseNum);
        }
    }

    /**
     * Parses first, so null or non-numeric text throws NumberFormatException before the sign check
     * in the Integer overload runs.
     */
    public void setPraiseNum(String rateNum) {
        setPraiseNum(Integer.parseInt(rateNum));
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public int getIsReplyAccept() {
        return isReplyAccept;
    }

    public void setIsReplyAccept(int isReplyAccept) {
        this.isReplyAccept = isReplyAccept;
    }

    public int getIsPossibleAdop() {
        return isPossibleAdop;
    }

    public void setIsPossibleAdop(int isPossibleAdop) {
        this.isPossibleAdop = isPossibleAdop;
    }


    public static class ImageVOListBean {
        @SerializedName("id")
        private int idX;
        private int width;
        private int height;
        /**
         * Typed Object, so Gson picks the runtime type from the JSON value, such as a String, a
         * Double, a map or a list.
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
