/*
 * Callbacks for composing a normal post: section and category lists, an error message, the send
 * outcome with a tid string, and an edit notice.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.SubForums;

import java.util.List;

public interface ISendNormalPostView {
    void getAllParts(List<AllPartBean> allPart);

    void getPart(List<AllPartBean.PartBean> beans);

    void getForumCategory(List<SubForums> forums);

    void errorView(String msg);

    void sendPost(boolean successful,String tid);

    void editPost();
}
