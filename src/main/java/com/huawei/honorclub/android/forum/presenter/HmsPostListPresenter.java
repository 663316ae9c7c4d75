/*
 * Loads a forum's post list one page at a time and passes each page to a view. getHmsTopics resets
 * the shared currentPageIndex to 1 and loadMoreHmsTopics advances it, then both call
 * getPageHmsTopics, which builds the request and subscribes to it. Topics and articles from each
 * response are merged into one list. The page number captured when the request was made decides
 * whether the view gets a fresh list or an appended page. A failed later page moves the counter
 * back, so the next load-more asks for the same page again.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.Contract.HmsPageContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HmsPostListPresenter implements HmsPageContract.Presenter {
    private HmsPageContract.View hmsPageView;
    private String forumId;
    /**
     * 1-based page counter shared by the refresh and load-more paths; it is advanced before a
     * request is made and is only decremented when a load-more request fails.
     */
    private int currentPageIndex = 1;
    private final int PAGE_SIZE = 5;
    private ForumApiHelper forumApiHelper;

    public HmsPostListPresenter(Context context,HmsPageContract.View hmsPageView, String forumId) {
        this.hmsPageView = hmsPageView;
        this.forumApiHelper=new ForumApiHelper(context);
        this.forumId = forumId;
    }

    @Override
    public void getHmsTopics(int tabIndex) {
        currentPageIndex = 1;
        getPageHmsTopics(forumId, currentPageIndex, PAGE_SIZE, tabIndex);
    }

    @Override
    public void loadMoreHmsTopics(int tabIndex) {
        // For example, after page 2 has loaded, the counter becomes 3 before the request goes out;
        // if that request fails, onError sets it back to 2.
        currentPageIndex++;
        getPageHmsTopics(forumId, currentPageIndex, PAGE_SIZE, tabIndex);
    }

    /**
     * pageIndex is final so the callbacks compare against the page this request asked for, not
     * currentPageIndex, which a later call may already have changed.
     */
    private void getPageHmsTopics(String forumId, final int pageIndex, final int pageSize, int tabIndex) {
        RequestForumPostBean requestForumPostBean=new RequestForumPostBean(String.valueOf(tabIndex),"16");
        requestForumPostBean.setForumId(forumId);
        requestForumPostBean.setPageIndex(String.valueOf(pageIndex));
        requestForumPostBean.setPageSize(String.valueOf(pageSize));
        forumApiHelper.getTopicList(requestForumPostBean).subscribe(new Observer<PostBeansList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostBeansList listResponseBean) {
                // Topics are placed before articles, and a null group is skipped, so a response
                // with neither group yields an empty list rather than an exception.
                ArrayList<MultiItemEntity> postBeans = new ArrayList<>();
                if (listResponseBean.getTopics() != null) {
                    postBeans.addAll(listResponseBean.getTopics());
                }
                if (listResponseBean.getArticles() != null) {
                    postBeans.addAll(listResponseBean.getArticles());
                }
                // Page 1 replaces the view's list and any higher page is appended to it.
                if (pageIndex > 1) {
                    hmsPageView.onLoadMoreHmsPostList(postBeans);
                } else {
                    hmsPageView.onGetHmsPostList(postBeans);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed first page leaves the counter alone because the next refresh resets it
                // to 1 anyway.
                if (pageIndex == 1) {
                    hmsPageView.onError();
                } else {
                    hmsPageView.onLoadFailed();
                    // Undoes the increment from loadMoreHmsTopics, so a retry asks for the same
                    // page instead of skipping it.
                    currentPageIndex--;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
