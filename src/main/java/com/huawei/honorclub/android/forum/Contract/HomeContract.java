/*
 * Home screen: the Presenter fetches the home content, hot posts, banners, super users, for-you
 * topics, home topics, speed gates and news. The View gets one callback per result kind, plus
 * separate load-more and failure callbacks for the two paged topic lists.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.NewsBean;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.modulebase.bean.Banner;

import java.util.List;

/**
 * @Description Home
 */
public interface HomeContract {
    interface Presenter {
        // Call apis
        void getHomeContent();

        void getHotPosts();

        void getHomeBanner();

        void getSuperUser(int page);

        /**
         * Both topic calls take the page size explicitly; only getSuperUser and getForYouTopics
         * also take a page number.
         */
        void getForYouTopics(String userId, int page, int pageSize);

        void getHomePageTopics(int pageSize);

        void getSpeedGateList();

        void getHonorNews();

    }

    interface View {
        void showHomePageContent(List<MultiItemEntity> homePageEntities); //主页Recyclerview

        void showHotTopics(List<HotTopicBean> hotTopicList);

        void showBanner(List<Banner> bannerList);

        void refreshSuperFans(List<SuperFan> superFanList);

        void showForYouTopics(List<MultiItemEntity> forYouTopicList);

        void loadMoreForYouTopics(List<MultiItemEntity> forYouTopicList);

        void loadMoreHomePageTopics(List<MultiItemEntity> homePageEntities);

        void loadMoreHomeTopicFailed();

        void loadMoreForYouTopicFailed();

        void showSpeedGate(List<Banner> bannerList);

        void showHonorNews(List<NewsBean> newsBeans);

        void requestTopicsFailed(boolean isMore);
    }

    /**
     * Type strings for the honor-news request; the category value is the literal "Column", not
     * "Category".
     */
    String HONOR_NEW_TYPE_HOME = "Home", HONOR_NEW_TYPE_FORUM = "Forum", HONOR_NEW_TYPE_CATEGORY = "Column";

}
