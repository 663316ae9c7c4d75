/*
 * Loads a user's following list or fan list page by page from UserApiHelper and pushes each page
 * to a MyFollowingContract.View. getFollowing fetches page 1 for the list view, and
 * loadMoreFollowing fetches the page at currentPageIndex for showMorePosts. Both advance that
 * index after each successful page, and refresh resets it to 1 before reloading. The list kind is
 * chosen per call by comparing the type argument with "following"; a different string fetches
 * fans.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.FanListBean;
import com.huawei.honorclub.android.bean.FollowingListBean;
import com.huawei.honorclub.android.forum.Contract.MyFollowingContract;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FollowPresenter implements MyFollowingContract.Presenter {
    private final UserApiHelper userApiHelper;
    private MyFollowingContract.View iFollowView;
    private String userId;
    /**
     * Only refresh reads this field; getFollowing and loadMoreFollowing use the type passed to
     * them.
     */
    private String type;
    /**
     * Set while a load-more request is in flight so that repeated calls are ignored; cleared in
     * onNext and in onError.
     */
    private boolean isLoadingMore = false;
    private boolean isPostDone = false;
    /**
     * Next page to request, counted from 1. After the first page loads it is 2, so the first
     * load-more asks for page "2".
     */
    private int currentPageIndex = 1;
    /**
     * Page size is sent as a string, 12 entries per page.
     */
    private String pageSize = "12";

    public FollowPresenter(String userId, Context context, MyFollowingContract.View iFollowView, String type) {
        userApiHelper = new UserApiHelper(context);
        this.iFollowView = iFollowView;
        this.userId = userId;
        this.type = type;
    }

    @Override
    public void getFollowing(String type) {
        // TextUtils.equals accepts null, so a null type fetches the fan list.
        if (TextUtils.equals(type, "following")) {
            // Page "1" is always requested here, whatever currentPageIndex holds.
            userApiHelper.getUserFollowing(userId, "1", pageSize)
                    .subscribe(new Observer<FollowingListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FollowingListBean followingList) {
                            // isPostDone is set just before it is tested, so refreshingComplete
                            // runs after every successful first-page load.
                            isPostDone = true;
                            iFollowView.getFollowList(followingList.getFollowings());
                            // Moves the index from 1 to 2 after a refresh, so the next load-more
                            // continues at page 2.
                            currentPageIndex += 1;
                            if (isPostDone) {
                                iFollowView.refreshingComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error refreshingComplete is not called and the index does not
                            // move.
                            iFollowView.onLoadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            userApiHelper.getFanList(userId, "1", pageSize)
                    .subscribe(new Observer<FanListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(FanListBean response) {
                            isPostDone = true;
                            iFollowView.getFollowList(response.getFollowers());
                            currentPageIndex += 1;
                            if (isPostDone) {
                                iFollowView.refreshingComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            iFollowView.onLoadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public void loadMoreFollowing(String type) {
        // Drops this call while another load-more request is still pending.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;

        // Unlike getFollowing, this compares with String.equals on the argument itself.
        if (type.equals("following")) {
            userApiHelper.getUserFollowing(userId, String.valueOf(currentPageIndex), pageSize)
                    .subscribe(new Observer<FollowingListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FollowingListBean followingList) {
                            // The index advances only on success, so a failed page is requested
                            // again on the next call; for example, if page 3 fails, the index
                            // stays at 3.
                            currentPageIndex += 1;
                            iFollowView.showMorePosts(followingList.getFollowings());
                            isLoadingMore = false;

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The flag is cleared on error so that later load-more calls are not
                            // blocked.
                            isLoadingMore = false;
                            iFollowView.onLoadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        else {
            userApiHelper.getFanList(userId, String.valueOf(currentPageIndex), pageSize)
                    .subscribe(new Observer<FanListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FanListBean fanList) {
                            // Same paging rule as the following branch: the index advances only
                            // after a page arrives.
                            currentPageIndex += 1;
                            iFollowView.showMorePosts(fanList.getFollowers());
                            isLoadingMore = false;

                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoadingMore = false;
                            iFollowView.onLoadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void refresh(){
        // Reset before the reload; getFollowing then moves it to 2 on success.
        currentPageIndex = 1;
        getFollowing(type);
    }
}
