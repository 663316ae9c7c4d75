/*
 * Holds one page of a post's detail: topic and post ids, paging values as text, the list of Post
 * entries, tag details, and two flags about the signed-in user. The flags are kept as raw strings
 * with setters, and the boolean readers interpret them. Paging values such as pageIndex and
 * totalPosts are never parsed here.
 */
package com.huawei.honorclub.android.bean.response_bean;

import android.text.TextUtils;

import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.SubTopicInfo;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class PostDetailResponseBean extends BaseResponseBean {

    private String loginUserIsTopCreater;   // 1 是，0 否 ，登录用户是不是楼主
    private String isModerator;             // 1 是，0 否 ，登录用户是不是版主

    /**
     * Ids are strings here, unlike CommentBean, where topicId and postId are ints.
     */
    private String topicId;
    private String totalPosts;
    private String postNumber;
    private String pageIndex;
    private List<Post> posts;
    private List<SubTopicInfo> subTopicInfoList;    //tag详情
    private String postId;

    /**
     * Null or empty gives false; otherwise only the exact string "1" is true, so "0" or "true"
     * return false. getLoginUserIsTopCreater still returns the raw string.
     */
    public boolean loginUserIsTopCreater() {
        return TextUtils.isEmpty(loginUserIsTopCreater) ? false : loginUserIsTopCreater.equals("1");
    }

    /**
     * Same rule as loginUserIsTopCreater(): only "1" counts.
     */
    public boolean isModerator() {
        return TextUtils.isEmpty(isModerator) ? false : isModerator.equals("1");
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTotalPosts() {
        return totalPosts;
    }

    public void setTotalPosts(String totalPosts) {
        this.totalPosts = totalPosts;
    }

    public String getPostNumber() {
        return postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public String getLoginUserIsTopCreater() {
        return loginUserIsTopCreater;
    }

    public void setLoginUserIsTopCreater(String loginUserIsTopCreater) {
        this.loginUserIsTopCreater = loginUserIsTopCreater;
    }

    /**
     * Raw value as received; isModerator() gives the boolean reading.
     */
    public String getIsModerator() {
        return isModerator;
    }

    public void setIsModerator(String isModerator) {
        this.isModerator = isModerator;
    }

    public List<SubTopicInfo> getSubTopicInfoList() {
        return subTopicInfoList;
    }

    public void setSubTopicInfoList(List<SubTopicInfo> subTopicInfoList) {
        this.subTopicInfoList = subTopicInfoList;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
