/*
 * Holds a title with an optional nickname, reply count and topic id. The constructor sets only the
 * title, leaving topicId at 0 and the other fields null.
 */
package com.huawei.honorclub.android.bean.response_bean;

public class GuessBean {
    private String nickName;//昵称
    private String replyNum;//评论次数
    private String title;
    private int topicId;

    public GuessBean(String title) {
        this.title=title;
    }

    public String getTitle() {
        return title;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReplyNum() {
        return replyNum;
    }
}
