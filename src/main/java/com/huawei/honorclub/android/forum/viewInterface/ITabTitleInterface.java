/*
 * Reports a tab click by its position index.
 */
package com.huawei.honorclub.android.forum.viewInterface;

public interface ITabTitleInterface {
    void onTabClick(int position);
}
