/*
 * Callbacks for a user's post and reply lists. First pages go to the get methods and further pages
 * to the add methods, with one shared refresh error and a load error for each list.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.SimplePostBean;

import java.util.List;

public interface IUserPostView {
    void getUserPosts(List<SimplePostBean> blogs);

    void getUserReplys(List<SimplePostBean> replyBeans);

    void addUserPosts(List<SimplePostBean> blogs);

    void addUserReplys(List<SimplePostBean> replyBeans);

    void refreshError();

    void loadPostsError();

    void loadReplyError();
}
