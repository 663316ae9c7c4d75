package com.huawei.honorclub.android.forum.viewInterface;

/**
 * View side of the liked-posts list, called by its presenter.
 */
public interface ILikedPostView {
    void onGetLikedPost();

    /**
     * The loaded page has no posts.
     */
    void onEmptyData();

    void onError();

    /**
     * Load-more failure that leaves the loaded posts in place.
     */
    void onLoadMoreFailed();
}
