/*
 * Loads one activity topic's detail for an IActivityDetailPostView and sends like and unlike
 * requests for that topic. getPost takes the first element of the response list and hands it to
 * the view's poster, title, content, like, join-count and comment slots. setLike updates the view
 * first and guards against overlapping requests with a flag. On failure it either reverts the view
 * or queues the request for resending through ResendNetUtil. Likes need a user id, given either in
 * the constructor or through setUserId.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.request_bean.RequestPostDetailBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPraiseBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.forum.viewInterface.IActivityDetailPostView;
import com.huawei.honorclub.android.net.netApi.PostDetailApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.ResendNetRunnable;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ResendNetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ActivityDetailPresenter {

    private static final String TAG = "ActivityDetailPresenter";

    private PostDetailApiHelper apiHelper;
    private IActivityDetailPostView iView;
    /**
     * True while a praise request is in flight. setLike ignores calls until onNext or onError
     * clears it.
     */
    private boolean isSettingLike = false;
    private Integer currentPageIndex = 1;
    private String topicId;
    private Context context;
    private String userId;

    public ActivityDetailPresenter(Context context, IActivityDetailPostView iView, String topicId) {
        this.context = context;
        apiHelper = new PostDetailApiHelper(context);
        this.iView = iView;
        this.topicId = topicId;
    }

    /**
     * A null or empty userId leaves the field null, so setLike sends nothing until setUserId
     * supplies one.
     */
    public ActivityDetailPresenter(Context context, IActivityDetailPostView iView, String topicId, String userId) {
        apiHelper = new PostDetailApiHelper(context);
        this.iView = iView;
        this.topicId = topicId;

        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Fetches using the topicId argument, while setLike uses the topicId stored at construction.
     */
    public void getPost(String topicId) {
        apiHelper.getActivityDetail(new RequestPostDetailBean(topicId, userId)).subscribe(new Observer<ListResponseBean<PostElementtBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ListResponseBean<PostElementtBean> value) {
                // A null or empty list, or a null first element, counts as empty. Only the first
                // element is ever shown.
                if (value.getResultList() == null || value.getResultList().size() <= 0 || value.getResultList().get(0) == null) {
                    iView.showEmpty();
                    return;
                }
                PostElementtBean itemPost = value.getResultList().get(0);
                iView.showPoster(itemPost);
                iView.showTitle(itemPost);
                iView.showContent(itemPost);
                iView.showLike(itemPost);
                iView.showJoinInfo(itemPost.getCountUser(), itemPost.getCountTopic());
                List<CommentBean> comments = itemPost.getSuvPostList();
                iView.showComments(comments);
                iView.stopRefresh();

            }

            @Override
            public void onError(Throwable e) {
                // A request failure shows the same empty state as an empty response.
                iView.showEmpty();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    public void reply(String content) {

    }


    public void setLike(boolean like) {
        if (userId == null) {
            LogUtil.e(TAG, "非登陆用户无法点赞");
            return;
        }

        // A call made while a request is in flight is dropped, not queued, so a quick second tap
        // is lost.
        if (isSettingLike) return;

        isSettingLike = true;
        // The view changes before the request goes out. A like is sent as 1 and an unlike as 2.
        iView.like(like);
        apiHelper.setPraise(new RequestPraiseBean(topicId, userId, like ? 1 : 2)).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponseBean value) {
                isSettingLike = false;
            }

            @Override
            public void onError(Throwable e) {
                // The error is cast to ApiException. Code 4 resets the view to not-liked. Any
                // other code queues the same request for a later resend, rebuilt with the stored
                // topic and user ids and named by class and method.
                if (((ApiException) e).code == 4) iView.like(false);
                else
                    ResendNetUtil.addResendRunnable(context, new ResendNetRunnable(PostDetailApiHelper.class, "setPraise", new RequestPraiseBean(topicId, userId, like ? 1 : 2)));
                isSettingLike = false;
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
