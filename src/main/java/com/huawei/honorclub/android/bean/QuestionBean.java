/*
 * Holds one search hit as the server sends it: the topic, its author's id, nickname and avatar,
 * and its counts, all kept as strings.
 */
package com.huawei.honorclub.android.bean;

/**
 * A topic found by a search; topicType "B" marks a question.
 */
public class QuestionBean {
    private String topicId;
    private String topicType;
    private String topicTitle;
    /**
     * Both titles are kept, so callers pick whichever one they display.
     */
    private String postTitle;
    private String userId;
    private String nickName;
    private String headImg;
    /**
     * The server's string, parsed by nothing here; convert it before comparing or sorting by time.
     */
    private String createTime;
    /**
     * A view count as a string, so guard Integer.parseInt against a non-numeric value.
     */
    private String browseNum;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getPostTitle() {
        return postTitle;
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

    public String getCreateTime() {
        return createTime;
    }

    public String getBrowseNum() {
        return browseNum;
    }
}
