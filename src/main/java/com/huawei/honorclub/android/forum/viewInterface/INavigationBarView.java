/*
 * Navigation bar callbacks: follow button visibility, and success or failure of following a user.
 */
package com.huawei.honorclub.android.forum.viewInterface;

public interface INavigationBarView {
    void showFollowButton(int visibility);

    void followUserSuccess();

    void followUserError();
}
