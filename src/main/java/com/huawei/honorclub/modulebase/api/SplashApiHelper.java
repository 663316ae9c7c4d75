/*
 * Requests splash advertisements through BaseApi's banner endpoint. It builds its own Rx chain
 * instead of using the shared BaseApiHelper transformer, so the network-forbid check is skipped.
 */
package com.huawei.honorclub.modulebase.api;

import android.content.Context;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.net.NetExceptionHandlerFunc;
import com.huawei.honorclub.modulebase.net.ResponseDataFilterFunc;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 开屏广告相关的api封装
 */

public class SplashApiHelper {

    private Context context;
    private LifecycleProvider<Enum> lifecycleProvider;
    private BaseApi splashApi;

    public SplashApiHelper(Context context) {
        this.context = context;
        // Same rule as the other helpers: the context must be a LifecycleProvider, or this cast
        // throws.
        lifecycleProvider = ((LifecycleProvider) context);
        splashApi = HttpManager.getInstance(context).getApi(BaseApi.class);
    }


    // 请求bannerType为5的广告
    public Observable<BaseResponseBean> getAdvice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bannerType", 5);
        // Each response goes through ResponseDataFilterFunc first, and because onErrorResumeNext
        // comes after map, errors raised there also reach NetExceptionHandlerFunc. There is no
        // observeOn, so results arrive on the IO thread. The stream ends on the activity's PAUSE
        // rather than DESTROY.
        return splashApi.getBanner(HttpManager.bodyBuild(params))
                .map(new ResponseDataFilterFunc())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new NetExceptionHandlerFunc())
                .compose(lifecycleProvider.<BaseResponseBean>bindUntilEvent(ActivityEvent.PAUSE));
    }

}
