/*
 * Supplies the home page requests. Each method builds a small HashMap body, or none, and sends it
 * through one of five Retrofit interfaces fetched from HttpManager in the constructor. It returns
 * the Observable after BaseApiHelper.castTransformer and a binding that ends it on the activity's
 * DESTROY event. Banner and speed gate icons both go through BaseApi.getBanner and differ only in
 * bannerType. The Context passed in must implement LifecycleProvider, and the fields are set only
 * in the constructor.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.android.bean.response_bean.AllForumResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HomeTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HotTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SuperFansResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApi;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 网络请求工具类
 */
public class HomeApiHelper {

    /**
     * Every returned Observable is bound to this provider's DESTROY event, so a subscription ends
     * when the constructing activity is destroyed.
     */
    private LifecycleProvider<Enum> lifecycleProvider;

    private ForumApi.HomePageApi homePageApi;
    private ForumApi.TopicApi topicApi;
    private UserApi.UserInfoApi userApi;
    private ForumApi.UserTopicApi userTopicApi;

    private BaseApi baseApi;

    /**
     * The cast on the first line throws ClassCastException if the Context is not a
     * LifecycleProvider, before any interface is fetched.
     */
    public HomeApiHelper(Context context) {
        lifecycleProvider = (LifecycleProvider) context;
        homePageApi = HttpManager.getInstance(context).getApi(ForumApi.HomePageApi.class);
        baseApi = HttpManager.getInstance(context).getApi(BaseApi.class);
        topicApi = HttpManager.getInstance(context).getApi(ForumApi.TopicApi.class);
        userApi = HttpManager.getInstance(context).getApi(UserApi.UserInfoApi.class);
        userTopicApi = HttpManager.getInstance(context).getApi(ForumApi.UserTopicApi.class);
    }

    /**
     * 获取banner
     *
     * @param type
     * @return
     */
    public Observable<BannerResponseBean> getBanner(int type) {
        HashMap<String, Object> map = new HashMap<>();
        // type is sent unchanged as bannerType; getSpeedGate is this same call with the value
        // fixed at 11.
        map.put("bannerType", type);
        return baseApi.getBanner(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 请求表情加速器图标
     */
    public Observable<BannerResponseBean> getSpeedGate() {
        HashMap<String, Object> map = new HashMap<>();
        // Equivalent to getBanner(11); it yields a BannerResponseBean, not the SpeedGateBean list
        // of ForumApiHelper.getSpeedGate.
        map.put("bannerType", 11);
        return baseApi.getBanner(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取华为官方发新闻内容
     *
     * @return
     */
    public Observable<HonorNewsResponseBean> getHonorNews(String newsType, int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        // newsType is sent under the key "type" alongside pageIndex.
        map.put("type", newsType);
        return homePageApi.getHonorNews(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取热门话题
     */
    public Observable<HotTopicResponseBean> getHotTopics() {
        return homePageApi.getHotTopics().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取超级粉丝列表
     */
    public Observable<SuperFansResponseBean> getSuperUser(int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        // loginUserId is added only when the account manager has a non-null id, so signed-out
        // users still get the list; queryType is always "star".
        if (HwAccountManager.getInstance().getUserId() != null) {
            map.put("loginUserId", HwAccountManager.getInstance().getUserId());
        }
        map.put("queryType", "star");
        map.put("pageIndex", pageIndex);
        return userApi.getSuperFans(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取最新帖子
     */
    public Observable<HomeTopicResponseBean> getHomePageTopics(int pageIndex) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        return homePageApi.getHomeTopics(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取我关注的 帮助和我的帖子
     */
    public Observable<UserTopicListResponseBean> getUserTopicList(String loginUserId, int queryType, int pageIndex, int pageSize) {
        HashMap<String, Object> map = new HashMap<>();
        // Every argument is put unconditionally, including a null loginUserId.
        // ForumApiHelper.getUserTopicList calls the same endpoint but reads the user id itself and
        // fixes pageSize at 10.
        map.put("loginUserId", loginUserId);
        map.put("queryType", queryType);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        return userTopicApi.getUserTopicList(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * 获取论坛标签列表
     */
    public Observable<AllForumResponseBean> getAllForum(String doSort) {
        HashMap<String, Object> map = new HashMap<>();
        // A non-empty doSort is forwarded as given, so "0" is sent as "0";
        // ForumApiHelper.getForumTagCategory replaces any non-empty value with "1".
        if (!TextUtils.isEmpty(doSort)) {
            map.put("doSort", doSort);
        }
        return topicApi.getForums(HttpManager.bodyBuild(map)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

}
