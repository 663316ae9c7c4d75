/*
 * Callbacks for a private message list: first and further pages, load failures, refresh failures
 * that carry the Throwable, and the read-mark result.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.PrivateMessageBean;

import java.util.List;

public interface IPrivateMessageView {
    void getMessages(List<PrivateMessageBean> datas);

    void addMessages(List<PrivateMessageBean> newMessages);

    void loadError();

    void refreshError(Throwable e);

    void setMessageReadResult(boolean isSuccess);
}
