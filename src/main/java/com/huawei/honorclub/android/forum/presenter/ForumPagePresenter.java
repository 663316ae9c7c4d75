/*
 * Fetches the forum category list for a topic type through HomeApiHelper and hands it to a
 * ForumContract.View. Failure is reported by passing null to the same showAllForum method.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.forum.Contract.ForumContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;
import com.huawei.honorclub.android.net.netApi.HomeApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForumPagePresenter implements ForumContract.Presenter {

    private ForumContract.View view;

    private ForumApiHelper forumApiHelper;

    private HomeApiHelper homeApiHelper;

    public ForumPagePresenter(Context context, ForumContract.View view) {
        forumApiHelper = new ForumApiHelper(context);
        homeApiHelper = new HomeApiHelper(context);
        this.view = view;
    }

    @Override
    public void getAllForum(String topicType) {
        // The topic type is passed to the helper unchanged.
        homeApiHelper.getAllForum(topicType)
                .subscribe(new Observer<AllForumResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AllForumResponseBean response) {
                        // Only the category list from the response is passed on.
                        view.showAllForum(response.getCategoryList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null signals failure, so showAllForum must accept null as well as a
                        // list.
                        view.showAllForum(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
