/*
 * Loads camera-post categories and pages of camera posts for an ICameraPostAssortmeView. refresh
 * fetches the categories and page 1 together. loadMorePost then requests currentPageIndex, which
 * advances only after a successful page, so a failed load-more asks for the same page next time.
 * Category loading overrides only onNext of SimpleObserver. Post failures go to errorView for a
 * first load and to showMoreFail for an append.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.AssortmentBean;
import com.huawei.honorclub.android.bean.response_bean.CameraPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ICameraPostAssortmeView;
import com.huawei.honorclub.android.net.netApi.CameraPostApiHelper;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.net.SimpleObserver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CameraPostAssortmePresenter {

    private ICameraPostAssortmeView iView;
    private CameraPostApiHelper cameraPostApiHelper;
    private ForumApiHelper forumApiHelper;
    private Context context;
    /**
     * The next page for loadMorePost. It starts at 1 and becomes 2 after a successful
     * loadPagePost, so before any refresh loadMorePost asks for page 1.
     */
    private int currentPageIndex = 1;

    public CameraPostAssortmePresenter(Context context, ICameraPostAssortmeView iView) {
        this.context = context;
        this.iView = iView;
        cameraPostApiHelper = new CameraPostApiHelper(context);
        forumApiHelper = new ForumApiHelper(context);
    }


    public void loadType() {
        forumApiHelper.getCameraPostAssortment().subscribe(new SimpleObserver<ListResponseBean<AssortmentBean>>() {
            @Override
            public void onNext(ListResponseBean<AssortmentBean> value) {
                iView.showType(value.getResultList());
            }
        });
    }


    /**
     * Always requests page 1, and a success resets the counter to the page after it,
     * so after a refresh load-more continues from page 2.
     */
    public void loadPagePost() {
        cameraPostApiHelper.getActivityPost(1, null).subscribe(new Observer<ListResponseBean<CameraPostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<CameraPostBean> value) {
                iView.showPosts(value.getResultList());
                currentPageIndex = 2;
            }

            @Override
            public void onError(Throwable e) {
                iView.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadMorePost() {
        cameraPostApiHelper.getActivityPost(currentPageIndex,null).subscribe(new Observer<ListResponseBean<CameraPostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<CameraPostBean> value) {
                // For example, after a refresh the index is 2; a successful load-more shows page 2
                // and moves the index to 3. The counter is bumped before the view is updated.
                currentPageIndex++;
                iView.showMorePosts(value.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                iView.showMoreFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * The two requests run independently, so posts may arrive before the categories, and one can
     * fail without the other.
     */
    public void refresh() {
        loadType();
        loadPagePost();
    }

}
