/*
 * Callbacks for the paged list of followed forums: the first page, later pages, an empty page, and
 * separate failures for the first load and for loading more.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.FollowedPartListResponseBean;

import java.util.List;

public interface IMyFollowedForumsView {
    void onGetFollowedForums(List<FollowedPartListResponseBean.FollowedPart> data);

    void onError();

    void onLoadMoreFailed();

    void onLoadMoreForums(List<FollowedPartListResponseBean.FollowedPart> data);

    /**
     * The loaded page has no forums.
     */
    void onEmptyData();
}
