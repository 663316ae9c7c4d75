/*
 * Callbacks for a comment message list: first and further pages, separate load and refresh errors,
 * and boolean outcomes for marking all read, marking one read and deleting.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.CommentMessageBean;

import java.util.List;

public interface ICommentMessageView {
    void getMessages(List<CommentMessageBean> datas);

    void addMessages(List<CommentMessageBean> newMessages);

    void loadError();

    void refreshError();

    void markAllAsRead(boolean isSuccecc);

    void setMessageReadResult(boolean isSuccess);

    void onDeleteMessages(boolean isSuccessful);
}
