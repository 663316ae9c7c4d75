/*
 * Carries one reply or mention message and adapts it to the shared MessageBean contract. Generic
 * message code asks for a read status and a message id, and gets them from postIsread and
 * messageId.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.bean.response_bean.MessageBean;

/**
 * A reply or mention message. postIsread is this message's read flag, 1 read.
 */
public class CommentMessageBean extends MessageBean {
    private String messageId;
    private String topicId;
    private String postId;
    private String superPostId;
    private int postIndex; // Floor of the post in its topic.
    private int postIsread;

    public String getMessageId() {
        return messageId;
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

    public int getPostIndex() {
        return postIndex;
    }

    public int getPostIsread() {
        return postIsread;
    }

    /**
     * This changes what getReadStatus returns, because both use the same field.
     */
    public void setPostIsread(int postIsread) {
        this.postIsread = postIsread;
    }

    /**
     * Generic message lists read the flag here, so a message marked read through setPostIsread
     * shows as read there at once.
     */
    @Override
    public int getReadStatus() {
        return postIsread;
    }

    /**
     * Returns the same value as getMessageId.
     */
    @Override
    public String getMsgId() {
        return messageId;
    }
}
