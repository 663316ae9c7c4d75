/*
 * Describes one topic or post as a read-only record: subject, content, ids, dates, forum, view and
 * reply counts, nested posts and the creating user. Subject and content are returned after
 * StringUtils.pureTextReturn; every other getter returns its field unchanged. No setters are
 * declared.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

import java.util.List;

public class NewPostBean {
    private String topicSubject;

    private String postId;

    private String content;

    private String topicId;

    private String topicCreateDate;

    private String createDate;

    private String forumId;

    private String forumName;

    /**
     * Views and replies are kept as strings and never parsed here.
     */
    private String topicViews;

    private String topicReplies;

    /**
     * Returned by getMyPosts as the same list object, and null when unset.
     */
    private List<Post> myPosts;

    private UserInfoBean createUser;

    public String getTopicId() {
        return topicId;
    }

    public String getPostId() {
        return postId;
    }

    public String getTopicSubject() {
        // Only the processed subject is exposed; the raw topicSubject never leaves the class.
        return StringUtils.pureTextReturn(topicSubject);
    }

    public String getContent() {
        return StringUtils.pureTextReturn(content);
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getTopicViews() {
        return topicViews;
    }

    public String getTopicReplies() {
        return topicReplies;
    }

    public List<Post> getMyPosts() {
        return myPosts;
    }

    public UserInfoBean getCreateUser() {
        return createUser;
    }

    public String getTopicCreateDate() {
        return topicCreateDate;
    }
}
