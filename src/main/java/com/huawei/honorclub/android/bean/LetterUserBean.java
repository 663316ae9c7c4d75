/*
 * Holds one entry of a private-message list: the sender, the last message with its image size, the
 * unread count and the read state. isMeSend compares userId with the id of the account currently
 * logged in through HwAccountManager, and isSpecial reads the special flag. isSelected is local
 * selection state that starts false.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.login.HwAccountManager;

public class LetterUserBean {
    private String headImg;

    private String userName;

    private String createTime;

    private int userId;

    private String isImg;

    private String imgWidth;

    private String imgHeight;

    private String message;

    private String groupUrl;

    private int count;

    private String isRead;

    private int messageId;

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected = false;

    private String groupName;

    private String registerOrigin;

    private String special;

    public String getRegisterOrigin() {
        return registerOrigin;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    // 判断该消息是否由当前登录用户发送
    public boolean isMeSend() {
        // userId is an int, so String.valueOf never gives an empty string. The deciding check is
        // the account id: with no logged-in user, the method returns false. Example: userId 123
        // and account id "123" give true.
        return !TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) && !TextUtils.isEmpty(String.valueOf(userId))
                && String.valueOf(userId).equals(HwAccountManager.getInstance().getUserId());
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        // A null head image is returned as "" rather than null.
        return headImg == null ? "" : headImg;
    }

    public int getCount() {
        return count;
    }

    public String getIsImg() {
        return isImg;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSpecial() {
        return special;
    }

    public boolean isSpecial() {
        // null, "" or exactly "N" mean not special; any other value, such as "Y", counts as
        // special.
        return !TextUtils.isEmpty(special) && !TextUtils.equals("N", special);
    }
}
