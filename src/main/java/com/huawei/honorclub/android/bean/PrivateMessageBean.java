/*
 * Holds one private message between two users and presents it from the logged-in user's side.
 * isMeSend compares the sender id with the current account id from HwAccountManager. The
 * MessageBean overrides for head image, title and target user use that result to pick the other
 * party's fields, while time, content, read status and id come straight from the stored fields.
 * Nothing is cached, so each direction-dependent override asks the account manager again and
 * follows whoever is logged in at call time.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.huawei.honorclub.android.bean.response_bean.MessageBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

public class PrivateMessageBean extends MessageBean {
    private String createTime;

    private String messageId;

    private String newContext;

    private int read;

    private String receiverHeadImg;

    private String receiverMessageUserId;

    private String receiverNickName;

    private String senderHeadImg;

    private String senderMessageUserId;

    private String senderNickName;

    /**
     * Starts at 0 and has no setter here, so getContextType returns 0 unless the field is filled
     * some other way.
     */
    private int contextType = 0;

    public boolean isMeSend() {
        // True only when the current user id and the sender id are both non-empty and equal. With
        // current user "42" and sender "42" it is true, while a logged-out user with an empty id
        // makes every message count as received.
        return !TextUtils.isEmpty(HwAccountManager.getInstance().getUserId())
                && !TextUtils.isEmpty(senderMessageUserId)
                && senderMessageUserId.equals(HwAccountManager.getInstance().getUserId());
    }

    public String getNewContext() {
        return newContext;
    }

    public void setNewContext(String newContext) {
        this.newContext = newContext;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getReceiverHeadImg() {
        return receiverHeadImg;
    }

    public void setReceiverHeadImg(String receiverHeadImg) {
        this.receiverHeadImg = receiverHeadImg;
    }

    public String getReceiverMessageUserId() {
        return receiverMessageUserId;
    }

    public void setReceiverMessageUserId(String receiverMessageUserId) {
        this.receiverMessageUserId = receiverMessageUserId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public String getSenderHeadImg() {
        return senderHeadImg;
    }

    public void setSenderHeadImg(String senderHeadImg) {
        this.senderHeadImg = senderHeadImg;
    }

    public String getSenderMessageUserId() {
        return senderMessageUserId;
    }

    public void setSenderMessageUserId(String senderMessageUserId) {
        this.senderMessageUserId = senderMessageUserId;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public int getContextType() {
        return contextType;
    }

    @Override
    public int getType() {
        return 162;
    }

    @Override
    public String getHeadImage() {
        return isMeSend() ? receiverHeadImg : senderHeadImg;
    }

    @Override
    public String getTime() {
        return createTime;
    }

    @Override
    public String getMessageTitle() {
        return isMeSend() ? receiverNickName : senderNickName;
    }

    @Override
    public String getMessageContent() {
        return newContext;
    }

    @Override
    public int getReadStatus() {
        return read;
    }

    @Override
    public String getMsgId() {
        return messageId;
    }

    @Override
    public String getTargetUserId() {
        // Uses the same direction rule as the image and title, so the returned id is the other
        // party, for example the receiver when isMeSend is true.
        return (isMeSend() ? receiverMessageUserId : senderMessageUserId);
    }


}
