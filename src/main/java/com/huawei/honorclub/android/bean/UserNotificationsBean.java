/*
 * Holds one notification with its sender and read state, plus a local isSelected flag that starts
 * false and changes only through setSelected. The subject and text getters pass the stored text
 * through StringUtils.pureTextReturn on every read, while the other getters return stored values
 * unchanged.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.util.StringUtils;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;

/**
 * 用户消息通知的实体类
 */
public class UserNotificationsBean {

    /*** 通知id*/
    private String privmsgsId;
    /*** 消息类型*/
    private String notifyType;
    /*** 主题Id*/
    private String topicId;
    /*** 主题的帖子Id*/
    private String postid;
    /*** 通知主题*/
    private String notifySubject;
    /*** 通知内容*/
    private String notifyText;
    /*** 跳转链接*/
    private String notifyUrl;
    /*** 是否已读*/
    private String readFlag;
    /*** 发送时间*/
    private String sendDate;
    /*** 消息发送人*/
    private UserInfoBean fromUser;
    /*** 标识用户是否选中*/
    private boolean isSelected = false;

    public String getNotifyType() {
        return notifyType;
    }

    public String getPrivmsgsId() {
        return privmsgsId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostid() {
        return postid;
    }

    public String getNotifySubject() {
        // A null subject becomes "" before cleaning, so pureTextReturn gets a non-null value here;
        // getNotifyText() has no such guard and passes notifyText as it is.
        String subject = notifySubject;
        return StringUtils.pureTextReturn(subject == null ? "" : subject);
    }

    public String getNotifyText() {
        return StringUtils.pureTextReturn(notifyText);
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public UserInfoBean getFromUser() {
        return fromUser;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * readFlag is the only server-supplied field with a setter, so a message can be marked read
     * locally without rebuilding the bean.
     */
    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
