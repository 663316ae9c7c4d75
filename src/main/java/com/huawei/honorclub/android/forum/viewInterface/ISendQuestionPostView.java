/*
 * Callbacks for composing a question post: a question list with an int category, an error message,
 * the send outcome with a tid, and an edit notice.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.QuestionBean;

import java.util.List;

public interface ISendQuestionPostView {
    void getQuestionList(List<QuestionBean> questionBeans,int category);
    void errorView(String msg);
    void sendPost(boolean success,String tid);
    void editPost();
}
