/*
 * Receives UserQuestionPresenter results: page 1 of questions or answers through the get methods,
 * later pages through the add methods, page 1 failures through refreshError, and later ones
 * through loadQuestionError or loadReplyError.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.SimplePostBean;

import java.util.List;

public interface IUserQuestionView {
    void getUserQuestions(List<SimplePostBean> questionBeans);

    void getUserReplys(List<SimplePostBean> replyBeans);

    void addUserQuestions(List<SimplePostBean> questionBeans);

    void addUserReplys(List<SimplePostBean> replyBeans);

    void refreshError();

    void loadQuestionError();

    void loadReplyError();
}
