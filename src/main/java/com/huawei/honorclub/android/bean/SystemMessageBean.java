/*
 * Carries one system message and adapts it to MessageBean. The shared read status and message id
 * come from read and messageId. The remaining fields locate the linked topic, post and floor, and
 * the sender.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.bean.response_bean.MessageBean;

/**
 * A system message; messageType tells what it is about and where a click leads.
 */
public class SystemMessageBean extends MessageBean {
    private String messageId;
    private int messageType;
    private int read; // 1 read.
    private String topicId;
    private String postId;
    private String superPostId;
    /**
     * A string here, unlike the int postIndex of CommentMessageBean, so parse it before using it
     * as a floor number.
     */
    private String postIndex;
    private String fromUserid;
    private String line1;
    private String line2;

    public String getMessageId() {
        return messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getRead() {
        return read;
    }

    /**
     * This changes what getReadStatus returns, because both use the read field.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getPostId() {
        return postId;
    }

    public String getSuperPostId() {
        return superPostId;
    }

    public String getPostIndex() {
        return postIndex;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    /**
     * Generic message lists read the flag here, so setRead shows up there at once.
     */
    @Override
    public int getReadStatus() {
        return read;
    }

    @Override
    public String getMsgId() {
        return messageId;
    }
}
