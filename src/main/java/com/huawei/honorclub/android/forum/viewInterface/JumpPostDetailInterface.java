/*
 * A single callback that passes an isTop flag with the page click.
 */
package com.huawei.honorclub.android.forum.viewInterface;

public interface JumpPostDetailInterface {
    //跳转帖子详情
    void onClickPage(boolean isTop);
}
