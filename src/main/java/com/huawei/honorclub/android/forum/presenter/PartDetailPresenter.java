/*
 * Fetches forum-section data through ForumApiHelper and hands each result to one of two views:
 * sub-forum lists go to the SubForumContract view, while follow status, top category details and
 * pages of posts go to the ForumDetailsContract view. Each public method builds one request,
 * subscribes an anonymous Observer to it, and turns onNext into a view call carrying the payload.
 * onError becomes the same view call with null or false, except that a failed load-more page is
 * reported through loadMoreFail. getPostList and addPostList build the same request and differ
 * only in which view method receives the page.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ForumDetailResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumDetailsContract;
import com.huawei.honorclub.android.forum.Contract.SubForumContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//Presenter使用MVP模式里面的Presenter代表通过Model提供的接口来获取数据，待获取到数据之后，将数据返回的样式交由View进行处理，因此Presenter需要持有VIew层的接口的引用。
public class PartDetailPresenter implements ForumDetailsContract.Presenter, SubForumContract.Presenter {
    /**
     * Created once in the constructor from the given Context and shared by every request method
     * below.
     */
    private ForumApiHelper forumApiHelper;
    private ForumDetailsContract.View iPartDetailView;
    private SubForumContract.View iSubForumView;

    private boolean isHomeForum = false;

    public PartDetailPresenter(Context context, ForumDetailsContract.View iPartDetailView, SubForumContract.View iSubForumView) {
        forumApiHelper = new ForumApiHelper(context);
        this.iPartDetailView = iPartDetailView;
        this.iSubForumView = iSubForumView;
        this.isHomeForum = false;
    }

    /**
     * 获取子版块
     * @param forumId
     * @param userId
     */
    @Override
    public void getSubForums(String forumId, String userId) {
        // Only the sub-forum list is taken from the response. A failed request shows null, so the
        // view has to treat null as "no sub-forums available".
        forumApiHelper.getForumTagCategory(forumId, userId).subscribe(new Observer<AllForumResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AllForumResponseBean allForumResponseBean) {
                iSubForumView.showSubForums(allForumResponseBean.getSubForums());
            }

            @Override
            public void onError(Throwable e) {
                iSubForumView.showSubForums(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户是否关注板块
     * @param forumId
     * @param userId
     */
    @Override
    public void getFollowStatus(String forumId, String userId) {
        forumApiHelper.getFollowStatus(forumId, userId).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean baseResponseBean) {
                // The response's success flag is used directly as the followed state. Because a
                // failed request also reports false, the view cannot tell a network error apart
                // from "not following".
                if(baseResponseBean.isSuccess()) {
                    iPartDetailView.getFollowStatus(true);
                } else {
                    iPartDetailView.getFollowStatus(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                iPartDetailView.getFollowStatus(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取板块顶部信息（分区信息）
     * @param forumId
     * @param userId
     */
    @Override
    public void getTopPartDetails(String forumId, String userId) {
        forumApiHelper.getForumDetails(forumId, userId, 0).subscribe(new Observer<ForumDetailResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ForumDetailResponseBean o) {
                // Only the category list of the detail response reaches the view. On error the
                // view receives null instead.
                iPartDetailView.getTopPartDetails(o.getCategoryList());
            }

            @Override
            public void onError(Throwable e) {
                iPartDetailView.getTopPartDetails(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取帖子列表
     * @param pageIndex
     * @param forumId
     * @param subForumId
     * @param sortType
     */
    @Override
    public void getPostList(int pageIndex, String forumId, String sortType, String subForumId, String filterType) {
        // The sort and filter types go into the constructor; the forum id and page index are set
        // afterwards. The page index is sent as a string, so page 3 becomes "3".
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean(sortType, filterType);
        requestForumPostBean.setForumId(forumId);
        requestForumPostBean.setPageIndex(String.valueOf(pageIndex));
        List<String> ids = new ArrayList<>();
        // An empty subForumId sends an empty id list rather than a list holding "". For example,
        // "" becomes [] and "12" becomes ["12"]. A null id fails the equals check, so it is added
        // as a one-element list.
        if(!"".equals(subForumId)) {
            ids.add(subForumId);
            requestForumPostBean.setSubForumIds(ids);
        } else {
            requestForumPostBean.setSubForumIds(ids);
        }
        // The logged-in user id is read from the HwAccountManager singleton each time a request is
        // built, so every request carries whoever is logged in at that moment.
        String mLoginUserId = HwAccountManager.getInstance().getUserId();
        requestForumPostBean.setLoginUserId(mLoginUserId);
        forumApiHelper.getTopicList(requestForumPostBean).subscribe(new Observer<PostBeansList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostBeansList postListBean) {
                // The whole page is handed to showPosts as a fresh list. On error showPosts
                // receives null.
                iPartDetailView.showPosts(postListBean.getTopics());
            }

            @Override
            public void onError(Throwable e) {
                iPartDetailView.showPosts(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载更多帖子
     * @param pageIndex
     * @param forumId
     * @param subForumId
     * @param sortType
     */
    @Override
    public void addPostList(String forumId, int pageIndex, String sortType, String subForumId, String filterType) {
        // Builds the same request as getPostList, but forumId comes first in the parameter list
        // here. Callers must keep this argument order straight.
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean(sortType, filterType);
        requestForumPostBean.setForumId(forumId);
        List<String> ids = new ArrayList<>();
        if(!"".equals(subForumId)) {
            ids.add(subForumId);
            requestForumPostBean.setSubForumIds(ids);
        } else {
            requestForumPostBean.setSubForumIds(ids);
        }
        requestForumPostBean.setPageIndex(String.valueOf(pageIndex));
        String mLoginUserId = HwAccountManager.getInstance().getUserId();
        requestForumPostBean.setLoginUserId(mLoginUserId);
        forumApiHelper.getTopicList(requestForumPostBean).subscribe(new Observer<PostBeansList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PostBeansList postBeansList) {
                // Successful pages go to addPosts, so they are appended instead of replacing what
                // is shown.
                iPartDetailView.addPosts(postBeansList.getTopics());
            }

            @Override
            public void onError(Throwable e) {
                // A failed page is reported through loadMoreFail instead of passing a null list to
                // addPosts.
                iPartDetailView.loadMoreFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
