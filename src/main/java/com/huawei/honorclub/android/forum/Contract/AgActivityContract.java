/*
 * The Presenter fetches a numbered page of activities; the View receives either a first list or an
 * appended page, with a separate failure callback for each.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.ActivityBean;

import java.util.List;

public interface AgActivityContract {
    interface View {
        void onError();
        void onShowActivityList(List<ActivityBean> activity);
        void onLoadMoreActivity(List<ActivityBean> activity);
        void onLoadMoreActivityFailed();
    }

    interface Presenter {
        void getActivityList(int page);
    }
}
