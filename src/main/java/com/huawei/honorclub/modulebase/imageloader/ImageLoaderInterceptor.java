/*
 * An OkHttp interceptor that hands each request unchanged to the rest of the chain and returns
 * that response, whatever allowLoadImage and netStatus hold.
 */
package com.huawei.honorclub.modulebase.imageloader;

import com.huawei.honorclub.modulebase.net.NetworkConnectChangedReceiver;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ImageLoaderInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!LoadImageTools.allowLoadImage){
            int netStatus = NetworkConnectChangedReceiver.netStatus;
        }
        return chain.proceed(chain.request());
    }
}
