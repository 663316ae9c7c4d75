/*
 * Loads a forum section's speed-gate entries and its paged post list for an IForumView, and sends
 * follow requests, turning each RxJava network result into a call on that view. getPostList is the
 * refresh path: it keeps the latest request's Disposable in a shared field and disposes the
 * earlier one, so only the newest refresh reaches the view. addPostList is the load-more path and
 * reports through addPosts or loadMoreFail instead. The caller picks the page index for both,
 * since nothing here counts pages.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IForumView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.android.net.netApi.HomePageApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ForumPresenter {
    private HomePageApiHelper homePageApiHelper;
    private ForumApiHelper forumApiHelper;
    private CommonApiHelper commonApiHelper;

    private IForumView iForumView;
    private Context context;

    /**
     * Subscription of the most recent getPostList request; only getPostList reads or writes it,
     * and the other requests are not tracked.
     */
    private Disposable disposable;

    /**
     * Each API helper is built from the given Context, and the view is kept to receive every
     * result.
     */
    public ForumPresenter(Context context, IForumView iForumView) {
        homePageApiHelper = new HomePageApiHelper(context);
        forumApiHelper = new ForumApiHelper(context);
        commonApiHelper = new CommonApiHelper(context);
        this.iForumView = iForumView;
    }

    /**
     * 获取论坛的Speed Gate内容
     * @param lanmuId	论坛的栏目ID
     */
    public void getSpeedGateList(String lanmuId) {
        // Only onNext reaches the view, passing the result list on as it is; errors and completion
        // are ignored, so a failed request makes no call on the view.
        forumApiHelper.getSpeedGate(lanmuId).subscribe(new Observer<ListResponseBean<SpeedGateBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<SpeedGateBean> listResponseBean) {
                iForumView.showSpeedGate(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取某个论坛/栏目的帖子列表
     * @param pageIndex	页码
     * @param lanmuId	论坛/栏目ID
     */
    public void getPostList(int pageIndex, int lanmuId) {
        // Both the section ID and the page index are sent as strings; the second constructor
        // argument is the fixed value "2", the same one addPostList uses.
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean(String.valueOf(lanmuId), "2");
        requestForumPostBean.setPageIndex(String.valueOf(pageIndex));
        commonApiHelper.getPostList(requestForumPostBean).subscribe(new Observer<ListResponseBean<PostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the previous subscription first means that when a refresh starts
                // before the last one answers, say page 1 requested twice in a row, the first
                // request's result is dropped and only the second one reaches showPosts.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(ListResponseBean<PostBean> listResponseBean) {
                // The PostBean items are copied into the List<MultiItemEntity> the view expects; a
                // null result list becomes an empty list, so showPosts is still called.
                List<MultiItemEntity> resultList = new ArrayList<>();
                List<PostBean> items = listResponseBean.getResultList();
                if (items != null) {
                    resultList.addAll(items);
                }
                iForumView.showPosts(resultList);
            }

            @Override
            public void onError(Throwable e) {
                // Errors on the refresh path switch the view to its error view, not to a load-more
                // failure.
                iForumView.showErrorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据页码和论坛分类ID加载更多的帖子
     * @param pageIndex	页码
     * @param lanmuId	论坛或栏目ID
     */
    public void addPostList(int pageIndex, int lanmuId) {
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean(String.valueOf(lanmuId), "2");
        requestForumPostBean.setPageIndex(String.valueOf(pageIndex));
        // Unlike getPostList, this subscription is not stored, so a later refresh does not cancel
        // a pending load-more.
        commonApiHelper.getPostList(requestForumPostBean).subscribe(new Observer<ListResponseBean<PostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PostBean> listResponseBean) {
                // A missing response or result list counts as a failed load-more, while an empty
                // but present list still goes to addPosts.
                if (listResponseBean != null && listResponseBean.getResultList() != null) {
                    List<MultiItemEntity> resultList = new ArrayList<>();
                    resultList.addAll(listResponseBean.getResultList());
                    iForumView.addPosts(resultList);
                } else {
                    iForumView.loadMoreFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                iForumView.loadMoreFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void followUser(String userId, int type) {
        // Any response that reaches onNext is reported as success without looking at its content;
        // only a stream error reports false. The type value is passed through unchanged.
        commonApiHelper.followUser(userId, type).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean responseBean) {
                iForumView.followResult(true);
            }

            @Override
            public void onError(Throwable e) {
                iForumView.followResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
