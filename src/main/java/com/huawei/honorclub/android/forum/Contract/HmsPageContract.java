/*
 * HMS post page: the Presenter gets or loads more topics for an int type. The View receives
 * mixed-type rows, more rows, a load failure or an error.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface HmsPageContract {
    interface View {
        void onGetHmsPostList(List<com.chad.library.adapter.base.entity.MultiItemEntity> listBeans);
        void onLoadMoreHmsPostList(List<com.chad.library.adapter.base.entity.MultiItemEntity> listBeans);
        void onLoadFailed();
        void onError();
    }

    interface Presenter {
        void getHmsTopics(int type);
        void loadMoreHmsTopics(int type);
    }

    /**
     * Interface constants, so they are implicitly public, static and final: four selection codes
     * numbered one to four.
     */
    int SELECT_TYPE_POPULAR = 1, SELECT_TYPE_LATEST = 2, SELECT_TYPE_ALL = 3, SELECT_TYPE_TOP = 4;
}
