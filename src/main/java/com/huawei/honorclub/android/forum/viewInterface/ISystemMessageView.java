/*
 * Callbacks for a system message list: first and further pages, load and refresh errors,
 * single-read and read-all results, and the deletion outcome; a read-all failure carries a
 * message.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.SystemMessageBean;

import java.util.List;

public interface ISystemMessageView {
    void getMessages(List<SystemMessageBean> messages);

    void addMessages(List<SystemMessageBean> messages);

    void loadError();

    void refreshError();

    void setMessageReadResult(boolean isSuccess);

    void setReadAllMessage();

    void errorReadAllMessage(String msg);

    void onDeleteMessage(boolean isSuccessful);
}
