/*
 * Loads the signed-in user's liked posts page by page for an ILikedPostView: getMyLikedPosts
 * starts again at page 1 and loadMore asks for the next page. Both go through getPageData, which
 * reports success, emptiness or failure to the view and is the only place the shared page index
 * moves forward.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.LikedPostsResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ILikedPostView;
import com.huawei.honorclub.android.net.netApi.UserInfoApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LikedPostsPresenter {

    private Context mContext;
    private ILikedPostView likedPostView;
    private UserInfoApiHelper userInfoApiHelper;

    /**
     * Holds the last page loaded; loadMore asks for the one after it. It is reset to 1 by
     * getMyLikedPosts.
     */
    private int mCurrentPageIndex = 1;

    public LikedPostsPresenter(Context context, ILikedPostView likedPostView) {
        this.mContext = context;
        this.likedPostView = likedPostView;
        userInfoApiHelper = new UserInfoApiHelper(mContext);
    }

    public void getMyLikedPosts() {
        mCurrentPageIndex = 1;
        getPageData(mCurrentPageIndex, false);
    }

    public void loadMore() {
        // Requests the next page. The index moves forward only after a successful load-more, so a
        // failed page is requested again next time.
        getPageData(mCurrentPageIndex + 1, true);
    }

    /**
     * isLoadMore decides which failure callback is used and whether the index advances; the view
     * receives only status calls, not the posts themselves.
     */
    private void getPageData(int pageIndex, boolean isLoadMore) {
        userInfoApiHelper.getMyLikedPosts(String.valueOf(pageIndex)).subscribe(new Observer<LikedPostsResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LikedPostsResponseBean likedPostsResponseBean) {
                // With the index at 1, loadMore asks for page 2; if that succeeds the index
                // becomes 2 and the next loadMore asks for page 3. A successful but empty page
                // still advances the index and then calls onEmptyData.
                if (likedPostsResponseBean.isSuccess()) {
                    if (isLoadMore) {
                        mCurrentPageIndex++;
                    }
                    if (likedPostsResponseBean.getResultList().isEmpty()) {
                        likedPostView.onEmptyData();
                    } else {
                        likedPostView.onGetLikedPost();
                    }
                } else {
                    // A response that is not successful is split by path: loadMore gets
                    // onLoadMoreFailed, a first load gets onError.
                    if (isLoadMore) {
                        likedPostView.onLoadMoreFailed();
                    } else {
                        likedPostView.onError();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors call onError on either path and leave the index unchanged.
                likedPostView.onError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
