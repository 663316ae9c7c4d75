/*
 * Turns simple arguments into calls on three Retrofit services, CommonApi, UserApi.UserInfoApi and
 * ForumApi.TopicApi, all fetched from the shared HttpManager in the constructor. Most public
 * methods fill a HashMap with named parameters, turn it into a RequestBody with
 * HttpManager.bodyBuild and pass it to the service; a few pass a typed request bean or no body.
 * Each returned Observable is composed with BaseApiHelper.castTransformer and then bound to the
 * owning Activity, so the stream ends when that Activity reaches DESTROY. Nothing is sent until
 * the caller subscribes, and the Context given to the constructor must also be a
 * LifecycleProvider.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.MederatorBean;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.ProclamationBean;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestMederator;
import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HmsForumPostListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;
import com.huawei.honorclub.android.bean.response_bean.ResponsePushSettingBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有接口结构为相同格式的接口负责类
 */

public class CommonApiHelper {

    private UserApi.UserInfoApi userInfoApi;
    /**
     * This is the constructor's Context after a cast, and it supplies the DESTROY binding for
     * every stream this class returns.
     */
    private LifecycleProvider<Enum> lifecycleProvider;
    private CommonApi commonApi;
    private ForumApi.TopicApi topicApi;

    /**
     * All three services come from the same HttpManager instance. The cast on the last line throws
     * ClassCastException when the Context is not a LifecycleProvider, for example an Application
     * context. The type argument is unchecked, so only the raw interface is verified.
     */
    public CommonApiHelper(Context context) {
        commonApi = HttpManager.getInstance(context).getApi(CommonApi.class);
        userInfoApi = HttpManager.getInstance(context).getApi(UserApi.UserInfoApi.class);
        topicApi = HttpManager.getInstance(context).getApi(ForumApi.TopicApi.class);
        lifecycleProvider = (LifecycleProvider<Enum>) context;
    }

    /**
     * Follows or unfollows a forum through UserInfoApi.followForum. forumId is left out when it is
     * null or empty. loginUserId is read from HwAccountManager on each call, and optType is passed
     * through unchanged. For example, forumId "" with optType "1" gives a body that holds only
     * loginUserId and optType.
     */
    public Observable<BaseResponseBean> getFollowStatus(String forumId, String optType) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        map.put("optType", optType);
        // castTransformer is applied before the lifecycle binding, so the binding wraps the
        // already transformed stream; every method in this class keeps this order.
        return userInfoApi.followForum(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * type is always sent, but forumId is sent only when it is non-empty, so the same call can be
     * made without naming a forum.
     */
    public Observable<ListResponseBean<BannerBean>> getBanner(String forumId,int type) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        map.put("type", type);
        return commonApi.getBanner(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The caller's bean is the request body itself and goes through Retrofit's converter; neither
     * a map nor bodyBuild is involved.
     */
    public Observable<ListResponseBean<PostBean>> getPostList(RequestForumPostBean bean) {

        return commonApi.getForumPostList(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));

    }

    /**
     * Takes the same request bean as getPostList but sends it to ForumApi.TopicApi.getTopics,
     * whose reply is a PostBeansList rather than a ListResponseBean.
     */
    public Observable<PostBeansList> getTopicList(RequestForumPostBean bean) {
        return topicApi.getTopics(bean)
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * userId and type are both always added with no emptiness check, unlike the optional forumId
     * in other methods.
     */
    public Observable<BaseResponseBean> followUser(String userId, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        return commonApi.followUser(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * The endpoint takes no body, so there is no map to build.
     */
    public Observable<ListResponseBean<AllPartBean>> getAllParts() {
        return commonApi.getAllParts().compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * columnId is the only parameter, and it is sent even when empty.
     */
    public Observable<ListResponseBean<AllPartBean.PartBean>> getPart(String columnId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("columnId", columnId);
        return commonApi.getPartBean(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * When forumId is empty the map stays empty, and the call still goes out without forumId.
     */
    public Observable<AllForumResponseBean> getForumTagCategory(String forumId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        return topicApi.getForumSubList(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取论坛发帖可选的分类
     */
    public Observable<ListResponseBean<SubForums>> getForumCategory(String forumId) {
        // Uses the same optional forumId rule as getForumTagCategory, but calls
        // CommonApi.getForumCategory for the categories offered when posting.
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        return commonApi.getForumCategory(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * searchKey and pageIndex are always sent and no forum is named; the caller picks the page
     * through pageIndex.
     */
    public Observable<ListResponseBean<QuestionBean>> searchQuestions(String searchKey,
                                                                      int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        map.put("pageIndex", pageIndex);
        return commonApi.searchQuestions(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Works like searchQuestions with an optional forumId added. With forumId "", the body holds
     * only searchKey and pageIndex, and the interface describes this as covering the whole site.
     */
    public Observable<ListResponseBean<QuestionBean>> searchAllPost(String searchKey, int pageIndex, String forumId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("searchKey", searchKey);
        map.put("pageIndex", pageIndex);
        if (!TextUtils.isEmpty(forumId)) {
            map.put("forumId", forumId);
        }
        return commonApi.searchAllPost(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * userId is dropped when empty, so the request then names no target user.
     */
    public Observable<ListResponseBean<PersonalBean>> getPersonalInfo(String userId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        return commonApi.getPersonalInfo(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    private Retrofit retrofit;

    /**
     * Builds a separate Retrofit with a Gson converter and an RxJava2 call adapter against the
     * server URL of HttpManager's country bean. If nothing has been built yet and no country bean
     * exists, it returns null. Otherwise the first call builds an instance, and each later call
     * rebuilds it from the current server URL before creating the service.
     */
    private <T> T getRetrofit(Class<T> tClass) {
        if (retrofit == null && HttpManager.getCountryBean() != null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpManager.getCountryBean().getServerUrl())
                    .client(HttpManager.initOkHttpClient(10))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(tClass);
        } else if (retrofit == null) {
            return null;
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpManager.getCountryBean().getServerUrl())
                    .client(HttpManager.initOkHttpClient(10))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            return retrofit.create(tClass);
        }
    }

    /**
     * 获取未读消息数目
     *
     * @return
     */
    public Observable<ListResponseBean<MessageNumBean>> getMessageNum() {
        // The endpoint needs no parameters, but an empty map still goes through bodyBuild, so a
        // RequestBody is sent.
        HashMap<String, Object> map = new HashMap<>();
        return commonApi.getMessageNum(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 将该条消息标记为已读
     *
     * @param type        类型
     * @param messageType 消息类型
     * @param returnId    消息id
     * @return
     */
    public Observable<BaseResponseBean> setMessageRead(int type, int messageType, String returnId) {
        // returnId is sent under the key messageId, and type and messageType are ints placed in
        // the map as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("messageType", messageType);
        map.put("messageId", returnId);
        map.put("type", type);
        return commonApi.setMsgRead(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 从搜索到版主列表
     *
     * @param forumId 论坛id
     * @return
     */
    public Observable<ListResponseBean<MederatorBean>> getMederatorList(String forumId) {
        // The moderator lookup takes a typed RequestMederator instead of a map, and only its
        // forumId is set here.
        RequestMederator mederator = new RequestMederator();
        mederator.setForumId(forumId);
        return commonApi.getMederatorList(mederator).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 设置所有资讯/评论/话题为已读
     *
     * @param type 操作类型
     * @return
     */
    public Observable<BaseResponseBean> setReadAllMessage(String type) {
        // type is a String here, unlike the int type parameters elsewhere in this class, and it is
        // forwarded as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        return commonApi.setReadAllMessage(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 删除帖子
     *
     * @param topicId 帖子id
     * @return
     */
    public Observable<BaseResponseBean> deletePostDetail(String topicId) {
        // The post is identified by topicId, which is sent without an emptiness check.
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        return commonApi.deletePostDetail(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取论坛公告信息
     * @param forumId
     * @return
     */
    public Observable<ProclamationBean> getProclamation(String forumId) {
        // forumId is always put into the map, even when empty, unlike the optional forumId in
        // getBanner.
        HashMap<String, Object> map = new HashMap<>();
        map.put("forumId", forumId);
        return commonApi.getProclamation(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * 获取热点词
     * @return
     */
    public Observable<ListResponseBean<HotWordsBean>> getHotWords() {

        // Takes no parameters and sends no body, as in getAllParts.
        return commonApi.getHotWords().
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 保存推送通知设置
     * @param msgPush
     * @return
     */

    public Observable<BaseResponseBean> setPushNotification(int msgPush) {
        // msgPush is the only field sent; this body does not name the user, unlike
        // getPushNotificationSetting.
        HashMap<String, Object> map = new HashMap<>();
        map.put("msgPush", msgPush);
        return commonApi.setPushNotification(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取推送通知设置
     * @return
     */
    public Observable<ResponsePushSettingBean> getPushNotificationSetting() {
        HashMap<String, Object> map = new HashMap<>();
        // The user id is read from HwAccountManager at call time, so the settings fetched belong
        // to whoever is logged in when the method runs.
        map.put("userId", HwAccountManager.getInstance().getUserId());

        return commonApi.getPushNotificationSetting(HttpManager.bodyBuild(map)).
                compose(BaseApiHelper.castTransformer()).
                compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }


    /**
     * forumId, pageIndex and selectType are always sent. selectType and pageIndex are both ints in
     * the signature, so swapping them at a call site still compiles; for example,
     * getHmsForumPostList(id, 2, 1) asks for page 1 with selectType 2.
     */
    public Observable<HmsForumPostListResponseBean> getHmsForumPostList(String forumId, int selectType, int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("forumId", forumId);
        map.put("pageIndex", pageIndex);
        map.put("selectType", selectType);
        return commonApi.getHmsForumPostList(HttpManager.bodyBuild(map))
                .compose(BaseApiHelper.castTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
