/*
 * Loads the forums the user follows, page by page, for an IMyFollowedForumsView:
 * getMyFollowedForums restarts from page 1 and loadMore asks for the page after the shared index.
 * Both use loadPageData, whose isFirstPage flag picks which view callback gets the list or the
 * failure. The index moves forward only inside loadPageData.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.FollowedPartListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IMyFollowedForumsView;
import com.huawei.honorclub.android.net.netApi.UserInfoApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyFollowedForumsPresenter {

    private Context mContext;
    private IMyFollowedForumsView myFollowedForumsView;
    private UserInfoApiHelper userInfoApiHelper;

    /**
     * Holds the last page loaded; loadMore asks for the one after it. It is reset to 1 by
     * getMyFollowedForums.
     */
    private int mCurrentPageIndex = 1;

    public MyFollowedForumsPresenter(Context context, IMyFollowedForumsView myFollowedForumsView) {
        mContext = context;
        this.myFollowedForumsView = myFollowedForumsView;
        userInfoApiHelper = new UserInfoApiHelper(mContext);
    }

    public void getMyFollowedForums() {
        mCurrentPageIndex = 1;
        loadPageData(mCurrentPageIndex, true);
    }

    public void loadMore() {
        loadPageData(mCurrentPageIndex + 1, false);
    }

    /**
     * isFirstPage is true only for the page-1 load started by getMyFollowedForums; loadMore passes
     * false.
     */
    private void loadPageData(int pageIndex, final boolean isFirstPage) {
        userInfoApiHelper.getMyFollowedForums(String.valueOf(pageIndex)).subscribe(new Observer<FollowedPartListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FollowedPartListResponseBean followedPartListResponseBean) {
                if (followedPartListResponseBean.isSuccess()) {
                    // Only successful load-more calls advance the index, so a failed page is
                    // requested again by the next loadMore.
                    if (!isFirstPage) {
                        mCurrentPageIndex++;
                    }

                    List<FollowedPartListResponseBean.FollowedPart> resultList = followedPartListResponseBean.getResultList();
                    // A null or empty list calls onEmptyData on either path, after the index has
                    // already advanced for a load-more. For example, with the index at 3, a
                    // successful loadMore of page 4 with items sets the index to 4 and calls
                    // onLoadMoreForums, while a first load with items calls onGetFollowedForums.
                    if (resultList != null && resultList.size() > 0) {
                        if (isFirstPage) myFollowedForumsView.onGetFollowedForums(resultList); else myFollowedForumsView.onLoadMoreForums(resultList);
                    } else {
                        myFollowedForumsView.onEmptyData();
                    }
                } else {
                    // An unsuccessful response calls onError for the first page and
                    // onLoadMoreFailed for a load-more.
                    if (isFirstPage) {
                        myFollowedForumsView.onError();
                    } else {
                        myFollowedForumsView.onLoadMoreFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors call onError on both paths, so a load-more lost to a network error
                // looks like a failed first load to the view.
                myFollowedForumsView.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
