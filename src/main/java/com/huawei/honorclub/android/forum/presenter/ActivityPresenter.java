/*
 * Fetches a page of activities through ForumApiHelper and passes it to the contract view. A page
 * index of 1 or lower is treated as a fresh list, and later pages are appended. Success and
 * failure are split on the same page check, so the view can tell a failed refresh from a failed
 * load-more.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.AgActivityListBean;
import com.huawei.honorclub.android.forum.Contract.AgActivityContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ActivityPresenter implements AgActivityContract.Presenter {

    private AgActivityContract.View activityListView;
    private ForumApiHelper forumApiHelper;
    private String userId;


    public ActivityPresenter(Context context, AgActivityContract.View view, String userId) {
        this.activityListView = view;
        this.userId = userId;
        forumApiHelper = new ForumApiHelper(context);
    }

    @Override
    public void getActivityList(int pageIndex) {
        // Each request sends pageIndex with a fixed 10. Nothing here counts pages, so the caller
        // must track which page comes next.
        forumApiHelper.getActivityList(pageIndex, 10).subscribe(new Observer<AgActivityListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AgActivityListBean agActivityListBean) {
                // For example, pageIndex 3 calls onLoadMoreActivity, while pageIndex 1 calls
                // onShowActivityList.
                if (pageIndex > 1) {
                    activityListView.onLoadMoreActivity(agActivityListBean.getAttendActivities());
                } else {
                    activityListView.onShowActivityList(agActivityListBean.getAttendActivities());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (pageIndex > 1) {
                    activityListView.onLoadMoreActivityFailed();
                } else {
                    activityListView.onError();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



}
