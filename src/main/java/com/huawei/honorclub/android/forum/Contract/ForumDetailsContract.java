/*
 * Forum details: for one channel, the Presenter fetches the header categories, a page of posts by
 * sort and fetch type, further posts, and the follow status. The View gets categories, post lists
 * that are shown or added, a follow flag and a load-more failure. Channel id and language are
 * passed on each call, so the Presenter need not store them.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.TopicBean;

import java.util.List;

/**
 * @描述 板块详情界面
 */
public interface ForumDetailsContract {
    interface Presenter {
        /**
         * 获取该模块topic顶部（热门，精华，所有）
         *
         * @param channelId 模块id
         * @param language  语言
         */
        void getTopPartDetails(String channelId, String language);

        /**
         * 获取该模块话题列表
         */
        void getPostList(int startPage, String channelId, String sortType, String fetchType, String language);

        /**
         * 添加topic
         *
         * @param textContent       发帖内容
         * @param uploadPictureUrls 上次图片返回的response
         */
        void addPostList(String textContent, int lastId, String cursor, String uploadPictureUrls, String userId);

        /**
         * 获取follow状态
         */
        void getFollowStatus(String channelId, String userid);
    }

    interface View {
        /**
         * 根据模块类型，为模块的头部添加所有的类别
         *
         * @param result
         */
        void getTopPartDetails(List<Category> result);

        /**
         * 显示topic列表
         *
         * @param schooloListBeans
         */
        void showPosts(List<TopicBean> schooloListBeans);

        /**
         * 关注状态
         *
         * @param status
         */
        void getFollowStatus(boolean status);

        void addPosts(List<TopicBean> schooloListBeans);

        void loadMoreFail();
    }
}
