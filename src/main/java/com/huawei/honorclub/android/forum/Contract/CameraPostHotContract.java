/*
 * Hot-posts screen: the Presenter loads, refreshes or pages posts and follows users. The View gets
 * post lists, an end-of-data signal, load-more failure, an empty-data page and a follow success
 * flag.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.TopicBean;

import java.util.List;

/**
 * @加载热门帖子
 */

public interface CameraPostHotContract {
    interface Presenter {
        /**
         * None of the loading methods takes a page number, so paging position is state that the
         * implementation holds.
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

        void followUser(String followType, int userRelType);
    }


    interface View {
        /**
         * 空数据时，显示的页面
         */
        void errorView();

        void onReachedEndData();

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
        void showPosts(List<com.chad.library.adapter.base.entity.MultiItemEntity> result);

        void followResult(boolean success);

        void showMoreFail();
    }
}
