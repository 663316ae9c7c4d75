/*
 * Holds one post as read from a server response, together with nested types for its attachments,
 * topic stamp and images, and turns raw string fields into display-ready values. The count getters
 * replace null or empty text with "0", and the praise count also replaces the literal text "null".
 * getPraiseNumInt parses that normalized string, and setPraiseNum writes a clamped count back as a
 * string, so the two stay in step. The three context checks compare contextFlag against the
 * CONTEXT_FLAG_ constants to choose how the post body is shown, and an empty flag means full text.
 * getPostSource also substitutes a default, "1", when postSource is empty.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostElementtBean {

    private int id;

    private String userId;
    private String nickName;
    private String headImg;
    private String level;
    private String levelName;
    private String createTime;
    private String model;
    private String originalModel;
    private String title;
    private String replyNum;
    private String praiseNum;
    private String browseNum;
    private String status;
    private String groupName;
    private String postUrl;
    /**
     * The class does not extend BaseResponseBean, so it declares its own resultCode and
     * resultDesc, each with a getter and setter, to carry a result status.
     */
    private String resultCode;
    private String resultDesc;

    /**
     * Kept as an int although setIsVote takes a boolean: true is stored as 1 and false as 0, so
     * after any setter call getIsVote returns only 1 or 0.
     */
    private int isVote;//是否投过票
    private String context;
    private String special;
    private String img_path;
    private String postSource; // 帖子来源,为空时按"1"处理
    private String contextFlag;
    private String attachFlag;
    private String handleContext;
    private List<CommentBean> suvPostList;
    private List<AttachmentBean> attachmentList;
    private List<ImageVOListBean> imageVOList;
    private TopicStampVOBean topicStampVO;

    private String categoryId;
    private String tagId;
    private String postId;
    private String topicId;
    private String topicType;
    private String forumId;
    private String postType;

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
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

    /**
     * These are the only values the three context checks recognise. A flag outside them, such as
     * "5", makes shouldShowFullContext, shouldShowEditFullContext and shouldHideContext all return
     * false.
     */
    public static final String CONTEXT_FLAG_FULL = "0"; // 0 表示全文
    public static final String CONTEXT_FLAG_HIDE = "1"; // 1 表示隐藏帖子内容
    public static final String CONTEXT_FLAG_AUTHER = "2"; // 2 表示显示可编辑的全文

    private String imgPath1;
    private String imgPath2;
    private String imgPath3;

    /**
     * 帖子来源，未设置时返回 "1"
     */
    public String getPostSource() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one yields "1". Any other
        // string, including whitespace, is returned unchanged.
        return TextUtils.isEmpty(postSource) ? "1" : postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public TopicStampVOBean getTopicStampVO() {
        return topicStampVO;
    }

    public void setTopicStampVO(TopicStampVOBean topicStampVO) {
        this.topicStampVO = topicStampVO;
    }

    public List<ImageVOListBean> getImageVOList() {
        return imageVOList;
    }

    public void setImageVOList(List<ImageVOListBean> imageVOList) {
        this.imageVOList = imageVOList;
    }

    /**
     * No setters for these two exist in this class, so a non-zero value can only come from
     * deserialization. Otherwise both keep the int default of 0.
     */
    private int countTopic, countUser;

    public int getCountUser() {
        return countUser;
    }

    public int getCountTopic() {
        return countTopic;
    }

    public String getImgPath1() {
        return imgPath1;
    }

    public List<CommentBean> getSuvPostList() {
        return suvPostList;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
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

    public String getModel() {
        return model;
    }

    public String getOriginalModel() {
        return originalModel;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A missing count is shown as "0" rather than blank. Any other string passes through
     * unchanged, whether it is numeric or not.
     */
    public String getReplyNum() {
        return TextUtils.isEmpty(replyNum) ? "0" : replyNum;
    }

    public String getPraiseNum() {

        // TextUtils.isEmpty is tested first, so equalsIgnoreCase never runs on null. The literal
        // text "null" in any letter case also maps to "0": for example "NULL" gives "0", while
        // "12" stays "12".
        return TextUtils.isEmpty(praiseNum)
                || praiseNum.equalsIgnoreCase("null") ? "0" : praiseNum;
    }

    /**
     * The same empty-to-"0" substitution as the reply count. Unlike getPraiseNum, the text "null"
     * is not replaced here.
     */
    public String getBrowseNum() {
        return TextUtils.isEmpty(browseNum) ? "0" : browseNum;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setContext(String context){
        this.context = context;
    }

    public String getContext() {
        return context;
    }

    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(boolean isVote) {
       this.isVote = isVote ? 1 : 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Parses the already normalized string from getPraiseNum, so empty and "null" values arrive as
     * "0" and give 0. Any text that is still unparsable, such as "1.2k" or a number beyond int
     * range, is caught and also returns 0.
     */
    public Integer getPraiseNumInt() {
        try {
            return Integer.parseInt(getPraiseNum());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Negative input is clamped before conversion, so -3 stores "0" and 7 stores "7". The stored
     * value is therefore a non-negative decimal string that getPraiseNumInt parses back to the
     * same number.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = String.valueOf(praiseNum > 0 ? praiseNum : 0);
    }

    public List<AttachmentBean> getAttachmentList() {
        return attachmentList;
    }

    public String getContextFlag() {
        return contextFlag;
    }

    /**
     * 如果contextFlag为空或==0则显示全文
     */
    public boolean shouldShowFullContext() {
        // Null and "" both count as full text, so a post that arrives without a flag is shown in
        // full.
        if (TextUtils.isEmpty(contextFlag)) {
            return true;
        } else {
            // contextFlag is known to be non-empty at this point, so calling equals on it cannot
            // meet null.
            return contextFlag.equals(CONTEXT_FLAG_FULL);
        }
    }

    /**
     * 如果contextFlag==2则显示可编辑的全文
     */
    public boolean shouldShowEditFullContext() {
        // For an empty flag this returns false while shouldShowFullContext returns true, so
        // exactly one of the three checks holds in that case.
        if (TextUtils.isEmpty(contextFlag)) {
            return false;
        } else {
            return contextFlag.equals(CONTEXT_FLAG_AUTHER);
        }
    }

    /**
     * 如果contextFlag==1则隐藏帖子内容
     */
    public boolean shouldHideContext() {
        // Like the edit check, an empty flag is not treated as hidden here; only the exact string
        // "1" hides the body.
        if (TextUtils.isEmpty(contextFlag)) {
            return false;
        } else {
            return contextFlag.equals(CONTEXT_FLAG_HIDE);
        }
    }

    public String getAttachFlag() {
        return attachFlag;
    }

    public String getHandleContext() {
        return handleContext;
    }

    public void setContextFlag(String contextFlag) {
        this.contextFlag = contextFlag;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Pairs an attachment name with its URL. The fields are package-private and have no setters,
     * so code outside the package can set them only through this constructor.
     */
    public static  class AttachmentBean {
        public AttachmentBean(String attachmentName, String attachmentURL) {
            this.attachmentName = attachmentName;
            this.attachmentURL = attachmentURL;
        }

        String attachmentName;
        String attachmentURL;
        public String getAttachmentName() {
            return attachmentName;
        }

        public String getAttachmentURL() {
            return attachmentURL;
        }
    }

    /**
     * Fifteen of the fields are typed Object, so each keeps whatever form the parser produced for
     * its JSON value, and callers must cast or convert them. Only stamp_img (a String) and
     * sgin_imgs (a List of String) have concrete types.
     */
    public static class TopicStampVOBean {

        private Object id;
        private Object create_time;
        private Object creater_id;
        private Object update_time;
        private Object update_id;
        private Object sort;
        private Object order;
        private Object sign_id;
        private Object stamp_id;
        private Object topic_id;
        private String stamp_img;
        private Object sgin_img;
        private Object sgin_ids;
        private Object begin_date;
        private Object end_date;
        private List<String> sgin_imgs;
        private Object totalPosts;

        public Object getTotalPosts() {
            return totalPosts;
        }

        public void setTotalPosts(Object totalPosts) {
            this.totalPosts = totalPosts;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getCreate_time() {
            return create_time;
        }

        public void setCreate_time(Object create_time) {
            this.create_time = create_time;
        }

        public Object getCreater_id() {
            return creater_id;
        }

        public void setCreater_id(Object creater_id) {
            this.creater_id = creater_id;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public Object getUpdate_id() {
            return update_id;
        }

        public void setUpdate_id(Object update_id) {
            this.update_id = update_id;
        }

        public Object getSort() {
            return sort;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public Object getOrder() {
            return order;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public Object getSign_id() {
            return sign_id;
        }

        public void setSign_id(Object sign_id) {
            this.sign_id = sign_id;
        }

        public Object getStamp_id() {
            return stamp_id;
        }

        public void setStamp_id(Object stamp_id) {
            this.stamp_id = stamp_id;
        }

        public Object getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(Object topic_id) {
            this.topic_id = topic_id;
        }

        public List<String> getSgin_imgs() {
            return sgin_imgs;
        }

        public void setSgin_imgs(List<String> sgin_imgs) {
            this.sgin_imgs = sgin_imgs;
        }

        public String getStamp_img() {
            return stamp_img;
        }

        public void setStamp_img(String stamp_img) {
            this.stamp_img = stamp_img;
        }

        public Object getSgin_img() {
            return sgin_img;
        }

        public void setSgin_img(Object sgin_img) {
            this.sgin_img = sgin_img;
        }

        public Object getSgin_ids() {
            return sgin_ids;
        }

        public void setSgin_ids(Object sgin_ids) {
            this.sgin_ids = sgin_ids;
        }

        public Object getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(Object begin_date) {
            this.begin_date = begin_date;
        }

        public Object getEnd_date() {
            return end_date;
        }

        public void setEnd_date(Object end_date) {
            this.end_date = end_date;
        }
    }

    /**
     * Holds one image's width and height, its image_path typed as Object, the two comprass path
     * strings, the owning post_id and four zip dimension ints, each with a getter and setter.
     */
    public static class ImageVOListBean {

        /**
         * The JSON key "id" fills idX through Gson's SerializedName, so the Java field name can
         * differ from the key. Changing the annotation value changes which key is read into it.
         */
        @SerializedName("id")
        private int idX;
        private int width;
        private int height;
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
