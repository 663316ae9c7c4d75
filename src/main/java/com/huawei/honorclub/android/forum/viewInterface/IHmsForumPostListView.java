/*
 * Callbacks for a paged post list built from MultiItemEntity rows, so a single list can mix item
 * types. The first load and load-more each have their own data callback and failure callback.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface IHmsForumPostListView {
    /**
     * 显示错误异常页面
     */
    void onError();

    /**
     * 获取最新的帖子列表
     *
     * @param ucsHmsPostBeans
     */
    void onGetHmsPostList(List<MultiItemEntity> ucsHmsPostBeans);

    /**
     * 失败加载更多LoadMore
     */
    void onLoadFailed();

    /**
     * 更新页面显示数据
     *
     * @param ucsHmsPostBeans
     */
    void onLoadMoreHmsPostList(List<MultiItemEntity> ucsHmsPostBeans);
}
