/*
 * Loads the takePhoto forum's topic list page by page for the view. loadPagePost resets to page 1,
 * shows the result and advances the index to 2; loadMorePost requests the page the index holds and
 * appends it, advancing only on success so a failed page is fetched again on the next call.
 * refresh repeats loadPagePost.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.Contract.CameraPostNewContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CameraPostNewPresenter implements CameraPostNewContract.Presenter {
    private CameraPostNewContract.View iView;
    private Context context;
    /**
     * Page for the next loadMorePost, kept as an int and sent as a decimal string.
     */
    private int currentPageIndex = 1;

    //Api接口
    private final ForumApiHelper forumApiHelper;

    public CameraPostNewPresenter(Context context, CameraPostNewContract.View iView) {
        this.context = context;
        this.iView = iView;
        forumApiHelper = new ForumApiHelper(context);
    }

    @Override
    public void loadPagePost() {
        //初始值
        currentPageIndex = 1;
        //网络请求的内容
        RequestForumPostBean bean = new RequestForumPostBean("2", "13");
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
                        // The topic list goes to the view without a null check, and the index
                        // advances even for an empty page, so the next loadMorePost asks for page
                        // 2.
                        iView.showPosts(value.getTopics());
                        currentPageIndex++;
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
        //网络请求的内容;
        RequestForumPostBean bean = new RequestForumPostBean("2", "13");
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
                        // Failure leaves currentPageIndex unchanged, so the next call retries the
                        // same page.
                        iView.loadMoreFail();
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

    public void like(boolean liked) {

    }
}
