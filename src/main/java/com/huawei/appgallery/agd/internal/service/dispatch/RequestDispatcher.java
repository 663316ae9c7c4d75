/*
 * Loading this class registers a StoreKit URL callback that resolves server addresses through
 * ServerUrlCache, and it creates two shared executors. dispatch builds a new StoreKit from the
 * request bean and returns whatever execute yields for the bean's own context. The registration
 * sits in the static initializer, so it runs before dispatch or either executor can first be used.
 */
package com.huawei.appgallery.agd.internal.service.dispatch;

import android.content.Context;

import com.huawei.appgallery.agd.internal.framework.storekit.StoreKit;
import com.huawei.appgallery.agd.internal.framework.storekit.StoreKitCallback;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agd.internal.service.grs.ServerUrlCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestDispatcher {
    public static final ExecutorService singleThreadExecutor;
    public static final ThreadPoolExecutor threadPool;

    static {
        StoreKit.setUrlCallback(new StoreKitCallback() {
            @Override
            public String getServerUrl(Context context, String str) {
                return ServerUrlCache.getServerUrl(context, str);
            }
        });
        // Core and maximum size are both 6 and the queue is unbounded, so the pool never grows
        // past six threads and extra tasks wait in the queue.
        threadPool = new ThreadPoolExecutor(6, 6, 10, TimeUnit.SECONDS, new LinkedBlockingQueue());
        singleThreadExecutor = Executors.newFixedThreadPool(1);
    }

    public static ResponseBean dispatch(RequestBean requestBean) {
        // The response is the return value of execute, so this call returns only once StoreKit's
        // execute returns.
        return new StoreKit(requestBean, null).execute(requestBean.getContext());
    }
}
