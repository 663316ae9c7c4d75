/*
 * Shows the takePhoto forum's hot topics page by page and lets the user follow other users from
 * that list. loadPagePost resets paging to page 1, wraps the topics in a MultiItemEntity list for
 * the view and advances the index; loadMorePost requests the page the index holds and appends the
 * result. refresh repeats loadPagePost. Topic requests go through ForumApiHelper and follow
 * requests through UserApiHelper, and followUser reports only success or failure to the view.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.response_bean.FollowUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostHotContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.android.net.netApi.UserApiHelper;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CameraPostHotPresenter implements CameraPostHotContract.Presenter {
    private CameraPostHotContract.View iView;
    private Context context;
    /**
     * Page the next loadMorePost asks for; 1 before any load and after an empty first page.
     */
    private int currentPageIndex = 1;

    //Api接口
    private final ForumApiHelper forumApiHelper;
    private UserApiHelper apiHelper;

    public CameraPostHotPresenter(Context context, CameraPostHotContract.View iView) {
        this.context = context;
        this.iView = iView;
        apiHelper = new UserApiHelper(context);
        forumApiHelper = new ForumApiHelper(context);
    }

    @Override
    public void loadPagePost() {
        //初始值
        currentPageIndex = 1;
        //网络请求的内容
        RequestForumPostBean bean = new RequestForumPostBean("8", "13");
        bean.setForumId("takePhoto");//forumId固定为takePhoto
        bean.setPageIndex(String.valueOf(1));
        bean.setLoginUserId(HwAccountManager.getInstance().getUserId());
        forumApiHelper.getTopicList(bean)
                .subscribe(new Observer<PostBeansList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PostBeansList value) {
                        // Copies the topics into a list of the adapter's MultiItemEntity type,
                        // which TopicBean must implement for addAll to compile; a null topic list
                        // reaches the view as an empty list.
                        List<com.chad.library.adapter.base.entity.MultiItemEntity> posts = new ArrayList<>();
                        List<TopicBean> onlyHotPosts = value.getTopics();
                        if (onlyHotPosts != null) {
                            posts.addAll(onlyHotPosts);
                        }
                        iView.showPosts(posts);
                        // An empty first page keeps the index at 1 so the next loadMorePost asks
                        // for page 1 again; any topics move it to 2.
                        if (posts.size() == 0) {//返回空列表时，currentPageIndex == 1
                            currentPageIndex = 1;
                        } else {
                            currentPageIndex++;
                        }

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

    @Override
    public void loadMorePost() {
        // Uses currentPageIndex as it stands; it advances only in onNext, so after showMoreFail
        // the next call requests the same page.
        RequestForumPostBean bean = new RequestForumPostBean("8", "13");
        bean.setForumId("takePhoto");//forumId固定为takePhoto
        bean.setPageIndex(String.valueOf(currentPageIndex));
        bean.setLoginUserId(HwAccountManager.getInstance().getUserId());

        forumApiHelper.getTopicList(bean)
                .subscribe(new Observer<PostBeansList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PostBeansList value) {
                        currentPageIndex++;
                        iView.showMorePosts(value.getTopics());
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

    @Override
    public void refresh() {
        loadPagePost();
    }

    @Override
    public void followUser(String uid, int action) {
        // The action is sent as its decimal string; the view gets true for any response that
        // arrives, without its body being read, and false only on error.
        apiHelper.followUser(HwAccountManager.getInstance().getUserId(), uid, String.valueOf(action))
                .subscribe(new Observer<FollowUserResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowUserResponseBean value) {
                        iView.followResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        iView.followResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
