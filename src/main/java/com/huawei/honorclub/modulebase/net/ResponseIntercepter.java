package com.huawei.honorclub.modulebase.net;

import android.content.Context;

import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 返回拦截器，打印返回内容并重建响应体
 */
public class ResponseIntercepter implements Interceptor {
    private Context context;

    public ResponseIntercepter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        // Only responses that carry a body are rebuilt.
        if (response.body() != null) {
            MediaType mediaType = response.body().contentType();
            // bytes() reads the whole body into memory and consumes it. A new body with the same
            // media type must replace it, and large downloads are fully buffered here.
            byte[] oldBytes = response.body().bytes();
            String oldContent = new String(oldBytes);
            LogUtil.e("log", "response for <" + response.request().url() + " > = " + oldContent);
            // 响应体已被读取，需要重新创建
            ResponseBody newBody = ResponseBody.create(mediaType, oldBytes);
            return response.newBuilder().body(newBody).build();
        }
        return response;
    }
}
