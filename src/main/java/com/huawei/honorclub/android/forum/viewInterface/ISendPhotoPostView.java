/*
 * Callbacks for composing a photo post: the category list, an error message, the send outcome with
 * a tid, and an edit notice.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.SubForums;

import java.util.List;

public interface ISendPhotoPostView {
    void getAllCategory(List<SubForums> forums);

    void errorView(String msg);

    void sendPost(boolean successful,String tid);

    void editPost();
}
