/*
 * Models one chat message row for a multi-type list: text or image content, sender and receiver
 * identities, and timestamps. getItemType picks the row side each time it is called, by comparing
 * the sender id with the user id from HwAccountManager, so the same bean can change side if the
 * signed-in user changes. The only constructor takes the message, time and item type, and the
 * other fields are set one at a time.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

public class ChatBean implements MultiItemEntity {

    /**
     * 文本
     */
    public static final int CHAT_CONTEXT_TYPE_TXT = 0;
    /**
     * 图片
     */
    public static final int CHAT_CONTEXT_TYPE_IMAGE = 1;

    private String message;

    private int itemType = ITEM_TYPE_MIME;

    private String sendMessageUserId;

    private String receiverNickName;

    private String receiverHeadImg;

    private String createTime;

    private String senderHeadImg;

    private String senderNickName;

    private String receiverMessageUserId;

    private String messageId;

    private int contextType;

    private String zip_imagePath;

    /**
     * Size of the compressed image in zip_imagePath, used with image messages; both values default
     * to 0.
     */
    private int zip_img_width, zip_img_height;
    public static final int ITEM_TYPE_MIME = 1;

    public static final int ITEM_TYPE_OTHER = 2;

    /**
     * Leaves sendMessageUserId null, so a bean built here reports ITEM_TYPE_MIME until
     * setSendMessageUserId is called.
     */
    public ChatBean(String context, String createTime, int itemType) {
        this.message = context;
        this.createTime = createTime;
        this.itemType = itemType;
    }

    public String getSendMessageUserId() {
        return sendMessageUserId;

    }

    public String getMsg() {
        return message;
    }

    /**
     * Returns the sender's nickname, not the receiver's.
     */
    public String getName() {
        return senderNickName;
    }

    public String getTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getItemType() {
        // A message with no sender id is treated as sent by the current user.
        if (getSendMessageUserId() == null)
            return ITEM_TYPE_MIME;
        // The id is read at call time; String.equals returns false for a null argument, so if
        // getUserId returns null, every non-null sender counts as other.
        return getSendMessageUserId().equals(HwAccountManager.getInstance().getUserId()) ? ITEM_TYPE_MIME : ITEM_TYPE_OTHER;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getReceiverHeadImg() {
        return receiverHeadImg;
    }

    public void setSendMessageUserId(String sendMessageUserId) {
        this.sendMessageUserId = sendMessageUserId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getReceiverMessageUserId() {
        return receiverMessageUserId;
    }

    public void setReceiverMessageUserId(String receiverMessageUserId) {
        this.receiverMessageUserId = receiverMessageUserId;
    }

    public void setReceiverHeadImg(String receiverHeadImg) {
        this.receiverHeadImg = receiverHeadImg;
    }

    public String getSenderHeadImg() {
        return senderHeadImg;
    }

    public void setSenderHeadImg(String senderHeadImg) {
        this.senderHeadImg = senderHeadImg;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getContextType() {
        return this.contextType;
    }

    public String getZip_imagePath() {
        return zip_imagePath;
    }

    public int getZip_img_width() {
        return this.zip_img_width;
    }

    public int getZip_img_height() {
        return this.zip_img_height;
    }
}
