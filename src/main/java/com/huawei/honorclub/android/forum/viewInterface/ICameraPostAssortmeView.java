/*
 * Callbacks for a categorized camera post list: the category list, the first page of posts,
 * further pages, and separate failures for loading more and for the whole view.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;

import java.util.List;

public interface ICameraPostAssortmeView {
    void showType(List<AssortmentBean> types);

    void showPosts(List<CameraPostBean> posts);

    void showMorePosts(List<CameraPostBean> posts);

    void showMoreFail();

    void errorView();
}
