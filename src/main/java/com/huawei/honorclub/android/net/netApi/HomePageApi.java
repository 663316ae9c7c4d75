/*
 * Declares the Retrofit POST endpoints behind the home page feed. Each call returns an RxJava
 * Observable of a ListResponseBean wrapping one item type. The paged or filtered calls take a
 * RequestBody that Retrofit sends exactly as the caller built it.
 */
package com.huawei.honorclub.android.net.netApi;

import com.huawei.honorclub.android.bean.HmsForumBean;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.NewsBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HomePageApi {

    //首页-加速器
    @POST("home/getHomePageSpeedGate")
    Observable<ListResponseBean<SpeedGateBean>> getSpeedGate(@Body RequestBody body);

    //首页-超级员工
    @POST("home/getSuperUser")
    Observable<ListResponseBean<SuperUserBean>> getSuperUsers();


    //首页-热门帖子
    @POST("home/getHomePagePosts")
    Observable<ListResponseBean<PostBean>> getHomePagePosts(@Body RequestBody body);

    //首页-Hms论坛
    @POST("home/getHmsForums")
    Observable<ListResponseBean<HmsForumBean>> getHmsForums();

    //首页-news
    @POST("forum/news")
    Observable<ListResponseBean<NewsBean>> getHonorNews(@Body RequestBody body);

    //首页-热点话题
    @POST("home/hotPosts")
    Observable<ListResponseBean<HotTopicBean>> getHotPosts();

    //首页-为你推荐
    @POST("home/forum/topics")
    Observable<ListResponseBean<PostBean>> getForYouPosts(@Body RequestBody body);
}
