/*
 * A response with three unread counts as ints. Each count is 0 unless filled, since ints default
 * to 0, so they can be summed without null checks.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Unread message counts per kind.
 */
public class UnreadCountResponeseBean extends BaseResponseBean {
    private int unreadCommentsTotal;
    private int unreadLetterTotal;
    private int unreadSystemTotal;

    public int getUnreadCommentsTotal() {
        return unreadCommentsTotal;
    }

    public int getUnreadLetterTotal() {
        return unreadLetterTotal;
    }

    public int getUnreadSystemTotal() {
        return unreadSystemTotal;
    }
}
