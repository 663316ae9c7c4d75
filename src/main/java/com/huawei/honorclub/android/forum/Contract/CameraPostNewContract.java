/*
 * Newest posts: the Presenter loads, refreshes or pages posts. The View replaces or appends
 * TopicBean lists, shows an empty-data page, or reports a failed load-more.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.TopicBean;

import java.util.List;

/**
 * @加载最新帖子 - 主页
 */

public interface CameraPostNewContract {
    interface Presenter {
        /**
         * No method takes a page number, so the current page must be kept by the implementation.
         */
        void loadPagePost();
        /**
         * 下拉刷新
         */
        void refresh();
        /**
         * 上拉加载更多
         */
        void loadMorePost();
    }


    interface View {
        /**
         * 空数据时，显示的页面
         */
        void errorView();
        /**
         * 上拉加载失败
         */
        void loadMoreFail();
        /**
         * 加载更多帖子
         *
         * @param result 加载的帖子
         */
        void showMorePosts(List<TopicBean> result);
        /**
         * 刷新帖子
         *
         * @param result 刷新的帖子
         */
        void showPosts(List<TopicBean> result);
    }
}
