/*
 * Callbacks that a forum presenter uses to hand results to its screen: shortcut entries, first and
 * further pages of mixed-type posts, error states and the outcome of a follow request.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.SpeedGateBean;

import java.util.List;

public interface IForumView {
    void showSpeedGate(List<SpeedGateBean> speedGateBeans);

    /**
     * First page of posts, replacing the list.
     */
    void showPosts(List<MultiItemEntity> multiItemEntities);

    /**
     * A further page, appended.
     */
    void addPosts(List<MultiItemEntity> multiItemEntities);

    void showErrorView();

    void loadMoreFail();

    void followResult(boolean success);
}
