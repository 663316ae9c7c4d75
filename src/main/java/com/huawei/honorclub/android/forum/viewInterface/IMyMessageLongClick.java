/*
 * Callbacks for a long press on the message at a list position, and for a badge update.
 */
package com.huawei.honorclub.android.forum.viewInterface;

public interface IMyMessageLongClick {
    void onMyMessageLongClick(int position);

    void setBadge();
}
