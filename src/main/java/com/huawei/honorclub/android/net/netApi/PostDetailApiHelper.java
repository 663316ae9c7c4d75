/*
 * Wraps the post detail endpoints so screens receive Observables cast through the inherited
 * castTransformer and bound to end when the constructor's activity emits DESTROY. Most methods
 * forward a caller-built request bean unchanged. A few build the request themselves: through
 * RequestCommentBean factories, an empty RequestBaseBean, or a postId map passed to
 * HttpManager.bodyBuild. The bean-based getCommnet adds a guard that answers invalid paging
 * locally without a network call.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.request_bean.RequestAcceptReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestCommentBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPostDetailBean;
import com.huawei.honorclub.android.bean.request_bean.RequestPraiseBean;
import com.huawei.honorclub.android.bean.request_bean.RequestReplyBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSetPraiseBean;
import com.huawei.honorclub.android.bean.request_bean.RequestTopicDetailBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.bean.response_bean.GuessBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PostElementtBean;
import com.huawei.honorclub.android.bean.response_bean.PostTypeBean;
import com.huawei.honorclub.android.bean.response_bean.ReplyResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.bean.RequestBaseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PostDetailApiHelper extends BaseApiHelper {

    /**
     * Retrofit proxy obtained once from the HttpManager instance for this Context and used by
     * every method below.
     */
    private PostDetailApi postDetailApi;

    private LifecycleProvider<Enum> lifecycleProvider;

    @SuppressWarnings({"unchecked"})
    public PostDetailApiHelper(Context context) {
        // The Context must implement LifecycleProvider or this cast throws ClassCastException. The
        // provider is what bindUntilEvent uses in each method.
        this.lifecycleProvider = (LifecycleProvider<Enum>) context;
        postDetailApi = HttpManager.getInstance(context).getApi(PostDetailApi.class);
    }

    /**
     * 获取帖子详情
     */
    public Observable<ListResponseBean<PostElementtBean>> getPostDetail(RequestPostDetailBean body) {
        return postDetailApi.getPostDetail(body).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取投票主题详情
     */
    public Observable<ListResponseBean<PostElementtBean>> getTopicDetail(RequestTopicDetailBean body) {
        return postDetailApi.getTopicDetail(body).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取所有评论
     */
    public Observable<ListResponseBean<CommentBean>> getCommnet(RequestCommentBean body) {
        // Paging guard: a pageIndex of zero or below, or a pageSize of exactly zero, returns an
        // empty ListResponseBean at once. For example, pageIndex 0 with pageSize 20 yields the
        // empty bean, while pageIndex 1 with pageSize 20 goes to the server. A negative pageSize
        // passes this check. A null body throws NullPointerException here.
        if (body.getPageIndex() <= 0 || body.getPageSize() == 0) {
            // This local result skips castTransformer and the lifecycle binding: it emits one
            // empty bean and completes immediately.
            return Observable.just(new ListResponseBean<CommentBean>());
        }
        return postDetailApi.getCommnet(body).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取所有子回复评论
     */
    public Observable<ListResponseBean<CommentBean>> getSubCommnet(RequestCommentBean body) {
        // Unlike the bean-based getCommnet, this applies no paging guard, so every call reaches
        // the server.
        return postDetailApi.getSubCommnet(body).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取所有评论(兼容参赛等页面)
     */
    public Observable<ListResponseBean<CommentBean>> getCommnet(Object postId, int pageIndex) {
        RequestCommentBean requestCommentBean = RequestCommentBean.newCommentBeanInstance(postId, pageIndex);
        return postDetailApi.getSubCommnet(requestCommentBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取所有回复评论(兼容参赛等页面)
     */
    public Observable<ListResponseBean<CommentBean>> getSubCommnet(Object postId, int pageIndex) {
        // The request comes from RequestCommentBean.newSubCommentBeanInstance, so page size and
        // any other fields are whatever that factory sets for the given id and page.
        RequestCommentBean requestCommentBean = RequestCommentBean.newSubCommentBeanInstance(postId, pageIndex);
        return postDetailApi.getSubCommnet(requestCommentBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 点赞
     */
    public Observable<BaseResponseBean> setPraise(RequestPraiseBean requestPraiseBean) {
        return postDetailApi.setPraise(requestPraiseBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ReplyResponseBean> reply(RequestReplyBean requestReplyBean) {
        return postDetailApi.reply(requestReplyBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ReplyResponseBean> subReply(RequestReplyBean requestReplyBean) {
        return postDetailApi.subReply(requestReplyBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ListResponseBean<GuessBean>> getGuess() {
        // A fresh RequestBaseBean with no caller input, so its contents come only from its own
        // constructor.
        RequestBaseBean requestBaseBean = new RequestBaseBean();
        return postDetailApi.getGuess(requestBaseBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<ListResponseBean<PostElementtBean>> getActivityDetail(RequestPostDetailBean body) {
        return postDetailApi.getActivityDetail(body).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Overload of setPraise taking RequestSetPraiseBean. It posts through clickOnTheThumb to the
     * vote endpoint rather than the praise endpoint, so the argument type chosen at compile time
     * decides which endpoint is hit.
     */
    public Observable<BaseResponseBean> setPraise(RequestSetPraiseBean requestSetPraiseBean) {
        return postDetailApi.clickOnTheThumb(requestSetPraiseBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Returns PostTypeBean directly rather than a list wrapper, unlike the detail calls.
     */
    public Observable<PostTypeBean> getTopicType(RequestPostDetailBean requestPostDetailBean) {
        return postDetailApi.getTopicType(requestPostDetailBean).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<BaseResponseBean> acceptReply(RequestAcceptReplyBean requestAcceptReplyBean) {
        return postDetailApi.acceptReply(requestAcceptReplyBean).compose(castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<BaseResponseBean> deleteComment(String postId) {
        Map<String, Object> maps = new HashMap<>();

        // A one-entry map keyed "postId". A null postId is still put into the map and handed to
        // bodyBuild.
        maps.put("postId", postId);
        return postDetailApi.deleteComment(HttpManager.bodyBuild(maps)).compose(castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
