/*
 * Callbacks for an activity detail screen: the loaded detail, whether the activity is over, and
 * failure.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.ActivityDetailBean;

public interface IActivityDetailView {
    void showActivityDetail(ActivityDetailBean detail);
    void onUpdateActivityStatus(boolean isActivityOver);

    void onError();
}
