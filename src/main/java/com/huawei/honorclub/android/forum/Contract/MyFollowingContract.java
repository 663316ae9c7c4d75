/*
 * Following list: the Presenter fetches, refreshes or pages a user's following entries. The View
 * gets the list, more entries, a refresh-complete signal or an error.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.FollowingBean;

import java.util.List;

public interface MyFollowingContract {
    interface Presenter {
        void getFollowing(String userId);
        void refresh();
        void loadMoreFollowing(String userId);
    }

    interface View {
        void getFollowList(List<FollowingBean> followingBeans);
        void showMorePosts(List<FollowingBean> followingBeans);
        void refreshingComplete();
        void onLoadError();
    }
}
