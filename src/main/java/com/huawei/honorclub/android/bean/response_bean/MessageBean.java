/*
 * Describes one message entry with title, content, sender image, time and ids, plus a selection
 * flag that only setSelected changes. The type field is meant to hold one of the three constants
 * below, which separate comment replies, private letters and system notices.
 */
package com.huawei.honorclub.android.bean.response_bean;

public class MessageBean {
    public static final int MESSAGE_TYPE_COMMENT = 0xA1;      //评论回复消息
    public static final int MESSAGE_TYPE_PRIVATE = 0xA2;      //私信消息
    public static final int MESSAGE_TYPE_SYSTEM = 0xA3;       //系统消息

    private String messageTitle;
    private String messageContent;
    private String headImage;
    /**
     * Expected to be one of the MESSAGE_TYPE_ values, but nothing here checks it, so other numbers
     * pass through unchanged.
     */
    private int type;
    private int readStatus;

    private String time;
    private String msgId;
    private String targetUserId;

    /**
     * Local selection state, false on creation.
     */
    private boolean isSelected;

    public int getType() {
        return type;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTime() {
        return time;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
