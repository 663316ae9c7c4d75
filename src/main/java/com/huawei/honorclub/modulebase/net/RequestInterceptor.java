/*
 * Rewrites every request before it is sent. The original body is read as UTF-8 and merged into a
 * JSON object with common parameters. A JWT header is always added (empty when none is stored),
 * along with an isHonorApp header, and a Referer header is added only when the phone-language
 * country's server URL matches a configured URL. The request is rebuilt as a POST carrying the
 * merged JSON body.
 */
package com.huawei.honorclub.modulebase.net;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求拦截器
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";
    private Context context;

    public RequestInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        Buffer postBuffer = new Buffer();
        // Reads the original body into memory, so every request passing through must carry a body.
        requestBody.writeTo(postBuffer);
        String postData = postBuffer.readString(Charset.forName("UTF-8"));
        Request.Builder mRequestBuilder = request.newBuilder();
        String JWT = HwAccountManager.getInstance().getJwt();
        // A missing token is sent as an empty header, so the JWT header is always present.
        if (JWT == null) {
            JWT = "";
        }
        mRequestBuilder.addHeader("JWT", JWT);

        mRequestBuilder.addHeader("isHonorApp", "1");
        String phoneLanguage = LanguageUtil.getPhoneLanguage(context);
        // The country is dereferenced directly here, so it must resolve for the current phone
        // language; applyCommonParams checks for null instead.
        CountryBean countryBean = LanguageUtil.getCountryBean(context, phoneLanguage);
        String site = countryBean.getSite();
        // The Referer is added only when the resolved server URL equals the configured value
        // exactly.
        if (countryBean.getServerUrl().equals(ServerLoadUtils.loadUrl("ICSL_MID_URL"))) {
            mRequestBuilder.addHeader("Referer", ServerLoadUtils.loadUrl("ICSL_URL") + "in/");
        }

        String userId = HwAccountManager.getInstance().getUserId();

        // The merged string replaces the body, so any original content type is overridden with
        // JSON.
        String bodyStr = applyCommonParams(postData);
        RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);

        // post() forces the method to POST, whatever the original request used.
        request = mRequestBuilder.post(newRequestBody)
                .build();
        LogUtil.e(TAG, "url     =  : " + request.url());
        LogUtil.e(TAG, "body    =  : " + bodyStr);
        Response response = chain.proceed(request);
        return response;
    }

    /**
     * 为请求体添加公共参数
     */
    public String applyCommonParams(String postData) {
        // If postData is not a valid JSON object, the catch leaves this empty string, and an empty
        // body is sent.
        String bodyStr = "";
        JSONObject jsonObject;
        try {
            // Example: an empty body becomes {}, and the result holds only acceptEncoding,
            // Content-Type, language and, when a country resolves, site.
            postData = TextUtils.isEmpty(postData) ? "{}" : postData;
            jsonObject = new JSONObject(postData);
            // put overwrites keys of the same name already in the caller's body.
            jsonObject.put("acceptEncoding", "UTF-8");
            jsonObject.put("Content-Type", "application/json");
            // Sent as a fixed value regardless of the phone language.
            jsonObject.put("language", "us_EN");
            String phoneLanguage = LanguageUtil.getPhoneLanguage(context);
            CountryBean countryBean = LanguageUtil.getCountryBean(context, phoneLanguage);
            if (countryBean != null) {
                jsonObject.put("site", countryBean.getSite());
            }
            bodyStr = jsonObject.toString();

        } catch (JSONException e) {
            LogUtil.e("RequestIntercepter", e.getMessage());
        }

        return bodyStr;
    }
}
