/*
 * Callbacks for a chat screen: initial, inserted and appended message lists, a title taken from a
 * target ChatBean, scrolling, busy flags for fetching and sending, and boolean results for picture
 * sends and clearing.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.ChatBean;

import java.util.List;

public interface IChatView {
    void initMsg(List<ChatBean> rebuildBeans);

    void scrollToBottom();

    void setTitle(ChatBean target);

    void insertMsg(List<ChatBean> msgs);

    void appendMsg(List<ChatBean> msgs);

    void sendMsgFail();

    void setFetching(boolean isFetching);

    void setSending(boolean isSending);

    void sendPicMessage(boolean result);

    void deleteAllMsg(boolean result);
}
