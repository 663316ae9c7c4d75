/*
 * Callbacks for a user lookup: the user bean with its follow state, or a failure.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.QueryUserBean;

public interface IQueryUserView {
    void showQueryUser(QueryUserBean queryUserBean, boolean isFollowed);

    void errorView();
}
