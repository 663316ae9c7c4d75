/*
 * Builds the request bodies for the personal-centre endpoints and hands back their observables
 * without subscribing. Each method puts paging and filter values into a HashMap, turns it into a
 * RequestBody with HttpManager.bodyBuild, and calls the matching UserInfoApi method. It then
 * applies BaseApiHelper.castTransformer and binds the stream to the activity lifecycle, so
 * emissions stop at ActivityEvent.DESTROY. getMyAnswers and getUserAnswers only delegate to the
 * two question methods. The caller must subscribe to start the request.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.SimplePostBean;
import com.huawei.honorclub.android.bean.response_bean.FollowedPartListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.LikedPostsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * @describe: 个人信息
 */
public class UserInfoApiHelper {

    /**
     * Body key for the page number; it is used by every request this class builds.
     */
    private static final String PAGE_INDEX = "pageIndex";

    /**
     * Body key for the list filter; it is sent only by the two post queries.
     */
    private static final String SELECT_TYPE = "selectType";

    /**
     * Retrofit proxy obtained once from HttpManager and reused for all calls.
     */
    private UserInfoApi userInfoApi;

    /**
     * Used by every method to end its stream when the owning activity is destroyed.
     */
    private LifecycleProvider<Enum> lifecycleProvider;

    public UserInfoApiHelper(Context context) {
        userInfoApi = HttpManager.getInstance(context).getApi(UserInfoApi.class);
        // The unchecked cast means the context passed in must implement LifecycleProvider, or
        // construction fails with ClassCastException.
        lifecycleProvider = (LifecycleProvider<Enum>) context;
    }

    /**
     * 获得用户的帖子
     *
     * @return
     */
    public Observable<ListResponseBean<SimplePostBean>> getUserPost(String userId, int pageIndex, int selectType) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(PAGE_INDEX, pageIndex);
        // targetUserId为空，默认查询自己的帖子
        if (!TextUtils.isEmpty(userId)) {
            bodyMap.put("targetUserId", userId);
        }
        // selectType is always sent, even when no target user is given.
        bodyMap.put(SELECT_TYPE, selectType);
        // castTransformer runs first and the lifecycle binding is applied to its output, so the
        // lifecycle binding covers the whole chain.
        return userInfoApi.getUserPost(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 获得我的帖子
     *
     * @return
     */
    public Observable<ListResponseBean<SimplePostBean>> getMyPost(int pageIndex, int selectType) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(PAGE_INDEX, pageIndex);
        bodyMap.put(SELECT_TYPE, selectType);
        // Same body as getUserPost minus targetUserId, but it posts to the separate
        // center/getUserPost endpoint.
        return userInfoApi.getMyPost(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获得我的问答
     *
     * @return
     */
    public Observable<ListResponseBean<SimplePostBean>> getUserQuestionInfo(String otherUserId, int pageIndex) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(PAGE_INDEX, pageIndex);
        // targetUserId为空，默认查询自己的帖子
        if (!TextUtils.isEmpty(otherUserId)) {
            bodyMap.put("targetUserId", otherUserId);
        }
        // Unlike the post queries, no selectType is sent here.
        return userInfoApi.getUserQuestionInfo(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获得回答的问题
     *
     * @return
     */
    public Observable<ListResponseBean<SimplePostBean>> getHisAnswerInfo(String otherUserId, int pageIndex) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(PAGE_INDEX, pageIndex);
        // targetUserId为空，默认查询自己的帖子
        if (!TextUtils.isEmpty(otherUserId)) {
            bodyMap.put("targetUserId", otherUserId);
        }
        return userInfoApi.getHisAnswerInfo(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获得我的回答
     */
    public Observable<ListResponseBean<SimplePostBean>> getMyAnswers(int pageIndex) {
        // Passing null leaves targetUserId out of the body, so this is the own-account form of the
        // question query.
        return getUserQuestionInfo(null, pageIndex);
    }

    /**
     * 获得他人的回答
     */
    public Observable<ListResponseBean<SimplePostBean>> getUserAnswers(String userId, int pageIndex) {
        // Both a null and an empty userId omit targetUserId, as in getHisAnswerInfo.
        return getHisAnswerInfo(userId, pageIndex);
    }

    /**
     * 获得我关注的论坛
     */
    public Observable<FollowedPartListResponseBean> getMyFollowedForums(String pageIndex) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        // pageIndex is a String here, so the map holds a String value rather than the int used by
        // the post and question queries.
        bodyMap.put(PAGE_INDEX, pageIndex);
        return userInfoApi.getMyFollowedForums(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获得我点赞的帖子
     */
    public Observable<LikedPostsResponseBean> getMyLikedPosts(String pageIndex) {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put(PAGE_INDEX, pageIndex);
        return userInfoApi.getMyLikedPosts(HttpManager.bodyBuild(bodyMap)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
