/*
 * Wraps the home page endpoints so screens receive ready-to-subscribe Observables. Most methods
 * pack their arguments into a map, turn it into a request body with HttpManager.bodyBuild and call
 * a Retrofit interface. Every result is then composed with BaseApiHelper.castTransformer and with
 * a lifecycle binding that ends the stream when the owning activity emits DESTROY. Both interfaces
 * are obtained once in the constructor and reused for the helper's lifetime.
 */
package com.huawei.honorclub.android.net.netApi;

import android.content.Context;

import com.huawei.honorclub.android.bean.HmsForumBean;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.modulebase.api.BaseApiHelper;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class HomePageApiHelper {

    /**
     * Serves every call except getHonorNews.
     */
    private HomePageApi api;

    /**
     * Comes from the constructor's Context. Every returned stream is composed with
     * bindUntilEvent(ActivityEvent.DESTROY) on it, so results stop reaching subscribers once that
     * activity is destroyed.
     */
    private LifecycleProvider<Enum> lifecycleProvider;

    /**
     * Second interface, nested in ForumApi, and used only by getHonorNews.
     */
    private ForumApi.HomePageApi homePageApi;

    @SuppressWarnings({"unchecked"})
    public HomePageApiHelper(Context context) {
        // The Context must also implement LifecycleProvider, otherwise this cast throws
        // ClassCastException and the helper is never built.
        this.lifecycleProvider = (LifecycleProvider<Enum>) context;
        api = HttpManager.getInstance(context).getApi(HomePageApi.class);
        homePageApi = HttpManager.getInstance(context).getApi(ForumApi.HomePageApi.class);
    }

    //获取加速器帖子列表
    public Observable<ListResponseBean<SpeedGateBean>> getSpeedGate() {
        Map<String,Object> maps = new HashMap<>();
        // Fixed request values, so callers cannot ask for another forum or type through this
        // method.
        maps.put("forumId",1);
        maps.put("type",11);

        return api.getSpeedGate(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取超级员工帖子列表
    public Observable<ListResponseBean<SuperUserBean>> getSuperUsers() {
        return api.getSuperUsers().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取首页-热门帖子
    public Observable<ListResponseBean<PostBean>> getHomePagePosts(int pageIndex) {
        Map<String,Object> maps = new HashMap<>(3);
        // Only the page number is sent, so page size and sorting are left entirely to the server.
        maps.put("pageIndex",pageIndex);

        return api.getHomePagePosts(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取首页-Hms论坛
    public Observable<ListResponseBean<HmsForumBean>> getHmsForums() {
        return api.getHmsForums().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取首页-news
    public Observable<HonorNewsResponseBean> getHonorNews(String type,int pageIndex,String fieldId) {
        // This is the only call routed through homePageApi rather than api. It sends type,
        // pageIndex and fieldId together in one body.
        Map<String,Object> maps = new HashMap<>(5);
        maps.put("pageIndex",pageIndex);
        maps.put("type",type);
        maps.put("fieldId",fieldId);

        return homePageApi.getHonorNews(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取首页-热点话题
    public Observable<ListResponseBean<HotTopicBean>> getHotPosts() {
        return api.getHotPosts().compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    //获取首页-为你推荐
    public Observable<ListResponseBean<PostBean>> getForYouPosts(int pageIndex) {
        Map<String,Object> maps = new HashMap<>(3);
        // Same single-field page body as getHomePagePosts, posted to the recommended-for-you
        // endpoint instead.
        maps.put("pageIndex",pageIndex);

        return api.getForYouPosts(HttpManager.bodyBuild(maps)).compose(BaseApiHelper.castTransformer()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
