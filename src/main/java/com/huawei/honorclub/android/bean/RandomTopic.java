package com.huawei.honorclub.android.bean;

/**
 * A topic suggested under a post; totalReplies is a decimal string.
 */
public class RandomTopic {
    private String topicId;
    private String subject;
    private String userName;
    /**
     * Parse before use; Integer.parseInt throws on a string that is not a number.
     */
    private String totalReplies;

    public String getTopicId() {
        return topicId;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserName() {
        return userName;
    }

    public String getTotalReplies() {
        return totalReplies;
    }
}
