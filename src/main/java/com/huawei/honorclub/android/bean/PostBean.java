/*
 * Flat holder for one post entry, with author details, counters, up to three image paths, an image
 * URL list and an optional nested stamp object. Most identifier, flag and timestamp fields are
 * typed Object, so they hold whatever value is put in, and callers must check the type before
 * using one. It implements the adapter library's MultiItemEntity, and getItemType always returns
 * 2. A multi-type adapter therefore treats every PostBean as the same view type, whatever its
 * content. The nested TopicStampVOBean is another plain holder, and every one of its fields is
 * untyped except one list.
 */
package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @Description : 帖子
 */
public class PostBean implements MultiItemEntity {

    /**
     * Object-typed fields such as this one make no promise about their contents: a value may
     * arrive as a String, a number or null. Code reading them must check with instanceof or
     * convert through String.valueOf, not cast blindly.
     */
    private Object forumId;
    private String postSource;
    private Object totalPosts;
    private Object status;
    private Object site;
    private Object selectType;
    /**
     * browseNum, replyNum and praiseNum are strings, not numbers; nothing here parses them, so
     * display code can show them as they are but must parse and handle null before doing any
     * arithmetic.
     */
    private String browseNum;
    /**
     * Three fixed image slots, each null until set; they are independent of urlList, img_path and
     * imageNum, and nothing keeps these fields in agreement.
     */
    private String imgPath1;
    private String imgPath2;
    private String imgPath3;
    private Object tagId;
    private Object forumType;
    /**
     * Primitive int, so it reads 0 when never set, and a count of zero cannot be told apart from a
     * missing one.
     */
    private int imageNum;
    private String replyNum;
    private String userId;
    private Object postId;
    /**
     * Stored as an int here, with 0 as the unset value; Post keeps its own isVote as a string, so
     * the two classes cannot be compared directly.
     */
    private int isVote;
    private Object context;
    private String special;
    private Object targetUserId;
    private Object order;
    private Object countUser;
    private String praiseNum;
    private String nickName;
    private Object countTopic;
    private String topicType;
    private Object handleContext;
    private Object toNickName;
    private Object attachFlag;
    private Object sort;
    private Object dbAttachFlag;
    private Object stickFlag;
    private String level;
    private Object suvPostList;
    private Object dbContext;
    /**
     * createTime and create_time are separate fields with separate accessors, and dbCreateTime is
     * a third, untyped one; setting one never updates the others.
     */
    private String createTime;
    private Object creater_id;
    private Object update_time;
    private Object contextFlag;
    private Object update_id;
    /**
     * Null unless setTopicStampVO is called, so callers must null-check before reading any stamp
     * field.
     */
    private TopicStampVOBean topicStampVO;
    /**
     * Primitive int id, defaulting to 0, unlike postId, topicId and superPostId, which are typed
     * Object or String.
     */
    private int id;
    private String model;
    private String topicId;
    private Object toUserId;
    private Object superPostId;
    private String create_time;
    private Object searchKey;
    private String title;
    private String groupName;
    private String headImg;
    private Object currentPoints;
    private Object postIndex;
    private Object attachmentList;
    private String levelName;
    private String img_path;
    /**
     * List of image URLs kept apart from the imgPath slots; it may be null, and the class does not
     * copy the list it is given.
     */
    private List<String> urlList;
    private Object dbCreateTime;

    public String getPostSource() {
        return postSource;
    }

    public void setPostSource(String postSource) {
        this.postSource = postSource;
    }

    public Object getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(Object totalPosts) {
        this.totalPosts = totalPosts;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getToUserId() {
        return toUserId;
    }

    public void setToUserId(Object toUserId) {
        this.toUserId = toUserId;
    }

    public Object getToNickName() {
        return toNickName;
    }

    public void setToNickName(Object toNickName) {
        this.toNickName = toNickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getDbCreateTime() {
        return dbCreateTime;
    }

    public void setDbCreateTime(Object dbCreateTime) {
        this.dbCreateTime = dbCreateTime;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Object getPostId() {
        return postId;
    }

    public void setPostId(Object postId) {
        this.postId = postId;
    }

    public Object getSuperPostId() {
        return superPostId;
    }

    public void setSuperPostId(Object superPostId) {
        this.superPostId = superPostId;
    }

    /**
     * Declared here among the methods, but it is an ordinary instance field like those at the top
     * of the class.
     */
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Like subTitle, declared among the methods; it starts null until setPostUrl is called.
     */
    private String postUrl;

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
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

    public void setImgPath2(String imgPath2) {
        this.imgPath2 = imgPath2;
    }

    public String getImgPath3() {
        return imgPath3;
    }

    public void setImgPath3(String imgPath3) {
        this.imgPath3 = imgPath3;
    }

    public Object getDbContext() {
        return dbContext;
    }

    public void setDbContext(Object dbContext) {
        this.dbContext = dbContext;
    }

    public Object getHandleContext() {
        return handleContext;
    }

    public void setHandleContext(Object handleContext) {
        this.handleContext = handleContext;
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public Object getContextFlag() {
        return contextFlag;
    }

    public void setContextFlag(Object contextFlag) {
        this.contextFlag = contextFlag;
    }

    public Object getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(Object attachFlag) {
        this.attachFlag = attachFlag;
    }

    public Object getDbAttachFlag() {
        return dbAttachFlag;
    }

    public void setDbAttachFlag(Object dbAttachFlag) {
        this.dbAttachFlag = dbAttachFlag;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * Untyped here, while Post keeps postIndex as a String; code moving values between the two
     * classes must convert.
     */
    public Object getPostIndex() {
        return postIndex;
    }

    public void setPostIndex(Object postIndex) {
        this.postIndex = postIndex;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public Object getSite() {
        return site;
    }

    public void setSite(Object site) {
        this.site = site;
    }

    public Object getForumId() {
        return forumId;
    }

    public void setForumId(Object forumId) {
        this.forumId = forumId;
    }

    public Object getSelectType() {
        return selectType;
    }

    public void setSelectType(Object selectType) {
        this.selectType = selectType;
    }

    public Object getTagId() {
        return tagId;
    }

    public void setTagId(Object tagId) {
        this.tagId = tagId;
    }

    public Object getForumType() {
        return forumType;
    }

    public void setForumType(Object forumType) {
        this.forumType = forumType;
    }

    /**
     * Returns the raw int; callers decide which values mean voted, because the class defines none.
     */
    public int getIsVote() {
        return isVote;
    }

    public void setIsVote(int isVote) {
        this.isVote = isVote;
    }

    public Object getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Object targetUserId) {
        this.targetUserId = targetUserId;
    }

    public Object getCountUser() {
        return countUser;
    }

    public void setCountUser(Object countUser) {
        this.countUser = countUser;
    }

    public Object getCountTopic() {
        return countTopic;
    }

    public void setCountTopic(Object countTopic) {
        this.countTopic = countTopic;
    }

    public Object getSuvPostList() {
        return suvPostList;
    }

    public void setSuvPostList(Object suvPostList) {
        this.suvPostList = suvPostList;
    }

    public Object getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(Object attachmentList) {
        this.attachmentList = attachmentList;
    }

    public Object getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(Object searchKey) {
        this.searchKey = searchKey;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public Object getStickFlag() {
        return stickFlag;
    }

    public void setStickFlag(Object stickFlag) {
        this.stickFlag = stickFlag;
    }

    public TopicStampVOBean getTopicStampVO() {
        return topicStampVO;
    }

    public void setTopicStampVO(TopicStampVOBean topicStampVO) {
        this.topicStampVO = topicStampVO;
    }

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

    public Object getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(Object currentPoints) {
        this.currentPoints = currentPoints;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Always 2, whatever the fields hold. Adapter code that registers layouts by item type must
     * register one for type 2, or PostBean rows will not find a matching layout.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Nested holder for one stamp record. Every field is Object except sgin_imgs, which is a List
     * of strings, so any id, date or image value needs a type check before use.
     */
    public static class TopicStampVOBean {
        private Object begin_date;
        private Object create_time;
        private Object creater_id;
        private Object end_date;
        private Object id;
        private Object order;
        private Object sgin_ids;
        private Object sgin_img;
        private Object sort;
        private Object update_time;
        private Object stamp_id;
        private Object sign_id;
        private Object totalPosts;

        private Object update_id;
        private Object topic_id;

        /**
         * The list sgin_imgs and the single sgin_img are separate fields with separate accessors;
         * setting one does not fill the other.
         */
        private List<String> sgin_imgs;
        private Object stamp_img;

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

        public Object getStamp_img() {
            return stamp_img;
        }

        public void setStamp_img(Object stamp_img) {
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

        /**
         * begin_date and end_date are untyped; nothing here checks their order or format.
         */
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
}
