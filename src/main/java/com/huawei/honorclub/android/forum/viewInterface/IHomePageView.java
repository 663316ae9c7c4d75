/*
 * Callbacks for a home page assembled from several independent parts: content rows,
 * advertisements, banner, speed gate, super users, news, hot posts and recommended posts. Hot
 * posts, recommended posts and news each have their own error callback, so a failure in one part
 * is reported separately from the rest.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.modulebase.exception.ApiException;

import java.util.List;

public interface IHomePageView {
    void showContent(List<MultiItemEntity> data);
    void showAdvertisment(List<BannerBean> data);
    /**
     * Hot posts arrive wrapped in ListResponseBean, unlike the other parts, which arrive as bare
     * lists or beans.
     */
    void showHotPosts(ListResponseBean<HotTopicBean> data);
    void getHotPostsError();
    void getForYouPostsError();
    void getHonorNewsError();

    void showBanner(List<BannerBean> banner);

    void showSpeedGate(List<SpeedGateBean> speedGate);

    void showSuperUser(List<SuperUserBean> superUser);
    void showHonorNews(HonorNewsResponseBean honorNews);
    void showForYouPosts(List<MultiItemEntity> blogs);

    void addHomePageData(List<PostBean> data);

    void followResult(boolean isSuccess);

    /**
     * errorView carries the ApiException itself, so the view can read its details.
     */
    void errorView(ApiException e);

    void loadMoreFail();

    void dismissLoadingDialog();
}
