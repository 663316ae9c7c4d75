/*
 * Owns a single process-wide Retrofit instance and builds the OkHttp clients it and other callers
 * use. getInstance and newInstance both record the application context on first use and re-resolve
 * the country from the phone language on every call. getInstance builds Retrofit only once a
 * country is known and then keeps it, while newInstance rebuilds it each time. getApi creates
 * service proxies from the shared Retrofit, so one of those two calls must first have succeeded
 * with a non-null country. The client builders use the stored application context, which is also
 * only set by those two calls.
 */
package com.huawei.honorclub.modulebase.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.HttpUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static final String TAG = "HttpManager";
    /**
     * Stays null until an init call resolves a country; its base URL is that country's server URL
     * at build time.
     */
    private static Retrofit retrofit;

    private static HttpManager httpManager;
    /**
     * Set once by the first init call; later contexts are ignored.
     */
    private static Context applicationContext;
    private static CountryBean countryBean;

    /**
     * 初始化，必须
     */
    public synchronized static HttpManager getInstance(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
        // 每次手机语言变化，也要设置多一遍。
        String language = LanguageUtil.getPhoneLanguage(context);
        // The country is refreshed on every call even when Retrofit is not rebuilt below, so
        // getCountryBean can report a newer country than the one whose server URL Retrofit was
        // built with.
        countryBean = LanguageUtil.getCountryBean(context, language);
        // With no country the singleton is still returned, but Retrofit stays unbuilt; when the
        // singleton already exists, the checks below also leave Retrofit untouched.
        if (countryBean == null) {
            if (httpManager == null) {
                httpManager = new HttpManager();
                return httpManager;
            }
        }
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        if (retrofit == null && countryBean != null) {
            // Client uses a 5-second connect timeout and rewrites every request body through
            // RequestInterceptor.
            retrofit = new Retrofit.Builder().baseUrl(countryBean.getServerUrl())
                    .client(initOkHttpClient(5))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return httpManager;
    }

    /**
     * 初始化，每次都重新创建retrofit
     */
    public synchronized static HttpManager newInstance(Context context) {
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }

        String language = LanguageUtil.getPhoneLanguage(context);
        countryBean = LanguageUtil.getCountryBean(context, language);
        if (httpManager == null) {
            httpManager = new HttpManager();
        }
        if (countryBean != null) {
            // Replaces the shared Retrofit on every call with a country, so later getApi calls
            // target the current country's server; proxies created earlier stay bound to the old
            // instance.
            retrofit = new Retrofit.Builder().baseUrl(countryBean.getServerUrl())
                    .client(initOkHttpClient(5))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return httpManager;
    }

    /**
     * 获取Api文件
     */
    public <T> T getApi(Class<T> service) {
        synchronized (HttpManager.class) {
            // Throws NullPointerException if no init call has built Retrofit yet.
            return retrofit.create(service);
        }
    }

    /**
     * 获取当前的国家对象
     */
    public static CountryBean getCountryBean() {
        synchronized (HttpManager.class) {
            return countryBean;
        }
    }

    /**
     * Interceptors run in the order added: request bodies are rewritten before the response
     * interceptor sees the reply. Only the connect timeout is set here; read and write timeouts
     * keep OkHttp's defaults, and builder failures are rethrown unchecked.
     */
    public static OkHttpClient initOkHttpClient(int timeoutSecond) {
        try {
            OkHttpClient.Builder builder = HttpUtil.buildCATrustClient(applicationContext);

            builder.addInterceptor(new RequestInterceptor(applicationContext))//postBody拦截，添加参数
                    .addInterceptor(new ResponseIntercepter(applicationContext))//返回拦截
                    .connectTimeout(timeoutSecond, TimeUnit.SECONDS);//连接超时

            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike initOkHttpClient, adds no RequestInterceptor, so bodies are sent unchanged; all three
     * timeouts are 60 seconds.
     */
    public static OkHttpClient initFileOkHttpClient() {
        try {

            OkHttpClient.Builder builder = HttpUtil.buildCATrustClient(applicationContext);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.addInterceptor(new ResponseIntercepter(applicationContext));
            return builder.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 初始化有缓存的okhttp
     */
    public static OkHttpClient initCacheOkHttpClient() {
        try {
            // Same setup as initFileOkHttpClient, plus the network cache interceptor added below.
            OkHttpClient.Builder builder = HttpUtil.buildCATrustClient(applicationContext);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.addInterceptor(new ResponseIntercepter(applicationContext));
            HttpManager.addCacheInterceptor(builder);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 离线缓存
     */
    public static OkHttpClient.Builder addCacheInterceptor(OkHttpClient.Builder builder) {
        Class<?> aClass;
        Object o;
        try {
            // CacheInterceptor is a non-static inner class, so its constructor takes an enclosing
            // HttpManager; a fresh one is created just for that.
            aClass = Class.forName("com.huawei.honorclub.modulebase.net.HttpManager$CacheInterceptor");
            o = aClass.getDeclaredConstructor(HttpManager.class).newInstance(new HttpManager());
            builder.addNetworkInterceptor((Interceptor) o);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (InstantiationException e) {
            LogUtil.e(TAG, e.getMessage());
        } catch (Exception e) {
            // Every failure is only logged, and the builder is returned without a cache
            // interceptor.
            LogUtil.e(TAG, e.getMessage());
        }
        return builder;
    }

    /**
     * 记录好缓存数据，更新的header间隔时间
     */
    public class CacheInterceptor implements Interceptor {
        /**
         * Registered as a network interceptor, so the header it writes on the response is what
         * OkHttp's cache sees when storing it. Example: 60*60*24*4 = 345600 seconds, giving
         * max-stale=345600.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            int seconds = 60 * 60 * 24 * 4;
            Request request = chain.request();
            //使用移动网络时，将强制使用缓存数据
            int localNetworkSetting = NetworkSettingUtil.getLocalNetworkSetting(applicationContext);
            // For any local network setting other than 2, being on mobile data forces the request
            // to be answered from cache.
            if (localNetworkSetting != 2) {
                // Reads the status last recorded by NetworkConnectChangedReceiver; it stays
                // NET_NONE until that receiver has updated it.
                if (NetworkConnectChangedReceiver.netStatus == NetworkConnectChangedReceiver.NET_MOBILE) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                    Log.d("CacheInterceptor", "no network");
                }
            }
            //获取响应
            Response originalResponse = chain.proceed(request);
            return originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + seconds)
                    .removeHeader("Pragma")
                    .build();
        }
    }

    // 创建一个RequestBody
    public static RequestBody bodyBuild(Map<String, Object> jsonParamsMap) {
        // Gson serialises the map as a JSON object, and the body is tagged as UTF-8 JSON.
        String json = new Gson().toJson(jsonParamsMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
