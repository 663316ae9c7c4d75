/*
 * Loads paged forum topics for a camera post screen and passes them to the contract view, with
 * behaviour set by the type and id given to the constructor. loadPagePost fetches the first page
 * and advances currentPageIndex; loadMorePost then requests the page that index holds, and refresh
 * resets the index to 1 before reloading. Only type 2 issues requests, with id sent as the creator
 * id. Each RxJava callback updates the shared paging fields and then calls the view, and
 * isLoadingMore stops a second loadMorePost from starting while one is pending.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostActivityContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CameraPostClassifyPresenter implements CameraPostActivityContract.Presenter {
    private CameraPostActivityContract.View iView;
    private Context context;

    /**
     * Mode chosen by the caller; the branches below act only on 1 and 2, so any other value makes
     * both load methods return without a request.
     */
    private int type;
    /**
     * Sent as the creator id of every request made in mode 2.
     */
    private String id;

    /**
     * Next page to request; starts at 1 and rises by 1 after each successful page, so it is 2
     * after the first load.
     */
    private int currentPageIndex = 1;

    //是否在加载更多
    private boolean isLoadingMore = false;

    /**
     * Cleared before the first-page request and set when its data arrives; it gates the
     * refreshingComplete call.
     */
    private boolean isPostDone = false;//帖子数据加载完成?

    //Api接口类
    private final ForumApiHelper forumApiHelper;

    public CameraPostClassifyPresenter(Context context, CameraPostActivityContract.View iView, int type, String id) {
        this.context = context;
        this.iView = iView;
        this.type = type;
        this.id = id;
        this.forumApiHelper = new ForumApiHelper(context);
    }

    /**
     * 加载帖子
     */
    @Override
    public void loadPagePost() {
        // First-page requests are made only in mode 2; in other modes the view is left untouched.
        if (type == 2) {
            //跳转到标签页面
            String tagId = id;
            isPostDone = false;
            RequestForumPostBean bean = new RequestForumPostBean("2", "13");
            bean.setForumId("takePhoto");//forumId固定为takePhoto
            // Asks for page 1 without reading currentPageIndex, yet onNext still increments the
            // index; refresh resets it to 1 first, so the next loadMorePost asks for page 2.
            bean.setPageIndex("1");
            bean.setLoginUserId(HwAccountManager.getInstance().getUserId());

            bean.setCreaterId(tagId);
            forumApiHelper.getTopicList(bean)
                    .subscribe(new Observer<PostBeansList>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PostBeansList value) {
                            // Set just before the check below, so refreshingComplete follows
                            // showPosts on every successful first-page response.
                            isPostDone = true;
                            iView.showPosts(value.getTopics());
                            currentPageIndex++;
                            if (isPostDone) {
                                iView.refreshingComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //失败
                            iView.onLoadError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    public void loadMorePost() {
        // The flag is set before a request and cleared only in onNext or onError, so calls made
        // while a page is pending are dropped.
        if (isLoadingMore) {
            return;
        }
//        1 : 跳转快讯页面
//        2 ： 跳转标签
        if (type == 1) {
            //跳转到快讯页面
            String url = id;
            isLoadingMore = true;

        } else if (type == 2) {
            //跳转到标签页面
            String tagId = id;
            isLoadingMore = true;
            // Both branches send the same request for currentPageIndex with tagId as creator id;
            // an empty or null tagId is passed on as it is.
            if (TextUtils.isEmpty(tagId)) {
                //为空
                RequestForumPostBean bean = new RequestForumPostBean("2", "13");
                bean.setForumId("takePhoto");//forumId固定为takePhoto
                bean.setPageIndex(String.valueOf(currentPageIndex));
                bean.setLoginUserId(HwAccountManager.getInstance().getUserId());
                bean.setCreaterId(tagId);
                forumApiHelper.getTopicList(bean)
                        .subscribe(new Observer<PostBeansList>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(PostBeansList beansList) {
                                // The index advances only on success, so after onError the next
                                // call requests the same page again.
                                currentPageIndex++;
                                iView.showMorePosts(beansList.getTopics());
                                isLoadingMore = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                //失败
                                isLoadingMore = false;
                                iView.onLoadError();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                //跳转正确;
                RequestForumPostBean bean = new RequestForumPostBean("2", "13");
                bean.setForumId("takePhoto");//forumId固定为takePhoto
                bean.setPageIndex(String.valueOf(currentPageIndex));
                bean.setLoginUserId(HwAccountManager.getInstance().getUserId());
                bean.setCreaterId(tagId);
                forumApiHelper.getTopicList(bean)
                        .subscribe(new Observer<PostBeansList>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(PostBeansList beansList) {
                                currentPageIndex++;
                                iView.showMorePosts(beansList.getTopics());
                                isLoadingMore = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                //失败
                                isLoadingMore = false;
                                iView.onLoadError();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    @Override
    public void refresh() {
        // Example: after reset to 1, loadPagePost's success moves the index to 2, which is the
        // page loadMorePost then fetches.
        currentPageIndex = 1;
        loadPagePost();
    }
}
