/*
 * Holds one message or reply notice: topic title, subject, message type and time, content, ids,
 * read flag, summary and the content of the parent post. It also holds three users: the one
 * replied to, a super creator and the creator. readflag and isSelected are the only values with
 * setters; everything else is exposed through getters alone. isSelected starts false.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.UserInfoBean;

public class NewPostOneBean {
    private String topicTitle;
    private String subject;
    private String privmsgType;
    private String privmsgTime;
    private String content;
    private int postId;
    private int topicId;
    private int privmsgId;
    private String parentTime;
    /**
     * The only data field with a setter; setReadflag changes it on this object alone.
     */
    private int readflag;
    /**
     * These user objects are returned as stored and are null when absent.
     */
    private UserInfoBean superReplyUser;
    private UserInfoBean superCreater;
    private String summary;
    /**
     * Returned raw by getSuperPostContent, unlike NewPostBean, which passes its content through
     * StringUtils.pureTextReturn.
     */
    private String superPostContent;
    private UserInfoBean createUser;

    public String getSummary() {
        return summary;
    }

    public int getReadflag() {
        return readflag;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getSubject() {
        return subject;
    }

    public String getPrivmsgTime() {
        return privmsgTime;
    }

    public String getPrivmsgType() {
        return privmsgType;
    }

    public UserInfoBean getCreateUser() {
        return createUser;
    }

    public int getPrivmsgId() {
        return privmsgId;
    }

    public int getPostId() {
        return postId;
    }

    public String getParentTime() {
        return parentTime;
    }

    public String getContent() {
        return content;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Declared after its accessors, starts false and changes only through setSelected.
     */
    private boolean isSelected = false;

    public void setReadflag(int readflag) {
        this.readflag = readflag;
    }

    public String getSuperPostContent() {
        return superPostContent;
    }

    public UserInfoBean getSuperReplyUser() {
        return superReplyUser;
    }

    public UserInfoBean getSuperCreater() {
        return superCreater;
    }
}
