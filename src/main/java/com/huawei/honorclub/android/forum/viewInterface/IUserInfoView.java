/*
 * Callbacks that deliver a user's profile, the outcome of a follow request or an error state.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.response_bean.PersonalBean;

public interface IUserInfoView {
    void showUserInfo(PersonalBean bean);

    void followResult(boolean result);

    void errorView();
}
