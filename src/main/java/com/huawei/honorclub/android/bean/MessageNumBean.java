/*
 * Holds the personal center's three reminder counts, for system, private and comment messages.
 * Each is a plain int that reads 0 until it is set.
 */
package com.huawei.honorclub.android.bean;

/**
 * 个人中心消息提醒类
 */
public class MessageNumBean {
    //个人中心系统消息提醒
    private int systemMessageNum;
    //个人中心私信消息提醒
    private int privateMessageNum;
    //个人中心评论消息提醒
    private int commentMessageNum;

    public int getSystemMessageNum() {
        return systemMessageNum;
    }

    public void setSystemMessageNum(int systemMessageNum) {
        this.systemMessageNum = systemMessageNum;
    }

    public int getPrivateMessageNum() {
        return privateMessageNum;
    }

    public void setPrivateMessageNum(int privateMessageNum) {
        this.privateMessageNum = privateMessageNum;
    }

    public int getCommentMessageNum() {
        return commentMessageNum;
    }

    public void setCommentMessageNum(int commentMessageNum) {
        this.commentMessageNum = commentMessageNum;
    }

}
