/*
 * Holds one post or reply as received: author and reply-target users, text, images, and a nested
 * list of child posts of the same type. Flags and counts are kept as strings. The is...() methods
 * turn the flag strings into booleans, while the matching getIs...() methods return the raw
 * strings unchanged. Content is handed out only after it passes through
 * StringUtils.pureTextReturn. appIsExpanded is the only field that starts with a set value, false.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

import java.util.List;

/**
 * @Description : 帖子具体信息
 */
public class Post {
    /**
     * Flag fields hold strings, and the boolean accessors below treat only the exact value "1" as
     * true.
     */
    private String isVote;

    private String isDelPurviewAlllowed;

    private String isTop;

    /**
     * Counts stay as strings exactly as set; nothing in this class parses them, so a caller that
     * needs a number must handle null and non-numeric text itself.
     */
    private String totalVotes;

    private String totalReplies;

    private UserInfoBean createUser;

    private String isPossibleAdop;

    private String content;

    private List<ImageBean> imageList;

    private String storey;

    private String postId;

    /**
     * Child posts use this same class, so a reply can carry its own replies; the list is null
     * until setPosts is called.
     */
    private List<Post> posts;

    private String status;

    private String postIndex;

    private String isReplyAccept;

    private UserInfoBean reply2User;

    private String mobileStyle;

    private String createDate;

    private String delReason;

    /**
     * Starts false for every new instance and changes only through setAppIsExpanded; no other
     * field affects it.
     */
    private boolean appIsExpanded = false;

    /**
     * Null or empty text returns false before equals is reached, so there is no
     * NullPointerException; "1" gives true, while "0", "true" or " 1" give false.
     * isDelPurviewAlllowed, isTop, isPossibleAdop and isReplyAccept follow the same rule.
     */
    public boolean isVote() {
        return TextUtils.isEmpty(isVote) ? false : isVote.equals("1");
    }

    public boolean isDelPurviewAlllowed() {
        return TextUtils.isEmpty(isDelPurviewAlllowed) ? false : isDelPurviewAlllowed.equals("1");
    }

    public boolean isTop() {
        return TextUtils.isEmpty(isTop) ? false : isTop.equals("1");
    }

    public boolean isPossibleAdop() {
        return TextUtils.isEmpty(isPossibleAdop) ? false : isPossibleAdop.equals("1");
    }

    public boolean isReplyAccept() {
        return TextUtils.isEmpty(isReplyAccept) ? false : isReplyAccept.equals("1");
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostIndex() {
        return postIndex;
    }

    public void setPostIndex(String postIndex) {
        this.postIndex = postIndex;
    }

    /**
     * Returns what StringUtils.pureTextReturn makes of the stored text, not the field itself, so
     * reading right after setContent may not give back the same string.
     */
    public String getContent() {
        return StringUtils.pureTextReturn(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfoBean getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserInfoBean createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public UserInfoBean getReply2User() {
        return reply2User;
    }

    public void setReply2User(UserInfoBean reply2User) {
        this.reply2User = reply2User;
    }

    public String getMobileStyle() {
        return mobileStyle;
    }

    public void setMobileStyle(String mobileStyle) {
        this.mobileStyle = mobileStyle;
    }

    /**
     * Raw form of the flag that isVote() reads: it returns the stored string unchanged, null
     * included.
     */
    public String getIsVote() {
        return isVote;
    }

    public void setIsVote(String isVote) {
        this.isVote = isVote;
    }

    public String getIsDelPurviewAlllowed() {
        return isDelPurviewAlllowed;
    }

    public void setIsDelPurviewAlllowed(String isDelPurviewAlllowed) {
        this.isDelPurviewAlllowed = isDelPurviewAlllowed;
    }

    public String getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(String totalVotes) {
        this.totalVotes = totalVotes;
    }

    public String getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getStorey() {
        return storey;
    }

    public void setStorey(String storey) {
        this.storey = storey;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelReason() {
        return delReason;
    }

    public void setDelReason(String delReason) {
        this.delReason = delReason;
    }

    public String getIsPossibleAdop() {
        return isPossibleAdop;
    }

    public void setIsPossibleAdop(String isPossibleAdop) {
        this.isPossibleAdop = isPossibleAdop;
    }

    public String getIsReplyAccept() {
        return isReplyAccept;
    }

    public void setIsReplyAccept(String isReplyAccept) {
        this.isReplyAccept = isReplyAccept;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public boolean isAppIsExpanded() {
        return appIsExpanded;
    }

    public void setAppIsExpanded(boolean appIsExpanded) {
        this.appIsExpanded = appIsExpanded;
    }
}
