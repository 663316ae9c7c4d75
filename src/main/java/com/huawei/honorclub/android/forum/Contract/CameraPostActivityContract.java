/*
 * Paged post list: the Presenter loads, refreshes or loads more posts. The View gets a replacing
 * list, an appended list, a refresh-complete signal or a single error callback.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.TopicBean;

import java.util.List;

/**
 * @描述 接口
 */

public interface CameraPostActivityContract {
    interface Presenter {
        /**
         * None of the loading methods takes a page number, so the current page is state that the
         * implementation keeps.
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
         * 完成上拉刷新
         */
        void refreshingComplete();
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
        void onLoadError();
    }
}
