// Stand-in for the app-download SDK's store client: posts a RequestBean's form body to the address the URL
// callback gives for its server tag and reads the JSON reply into the request's ResponseBean class.
// Runs on the calling thread.
package com.huawei.appgallery.agd.internal.framework.storekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.agd.internal.framework.download.FileUtils;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.RequestListener;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agd.internal.support.device.UserAgentUtils;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class StoreKit {
    private static StoreKitCallback urlCallback;

    private final RequestBean request;
    private final RequestListener listener;

    public StoreKit(RequestBean request, RequestListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public static synchronized void setUrlCallback(StoreKitCallback callback) {
        urlCallback = callback;
    }

    private static synchronized StoreKitCallback getUrlCallback() {
        return urlCallback;
    }

    /**
     * Never returns null: a failed exchange gives a ResponseBean whose responseCode says why.
     */
    public ResponseBean execute(Context context) {
        ResponseBean response = newResponse();
        if (listener != null) {
            listener.onRequestStart(request, response);
        }
        StoreKitCallback callback = getUrlCallback();
        String url = callback == null ? null : callback.getServerUrl(context, request.getServerTag());
        if (TextUtils.isEmpty(url)) {
            AgdLog.error("StoreKit", "no server url for " + request.getServerTag());
            response.setResponseCode(ResponseBean.RESPONSE_NO_SERVER);
        } else {
            post(context, url, response);
        }
        if (listener != null) {
            listener.onRequestEnd(request, response);
        }
        return response;
    }

    private ResponseBean newResponse() {
        try {
            return request.getResponse().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            AgdLog.error("StoreKit", "response bean not created:" + e.getMessage());
            return new ResponseBean();
        }
    }

    private void post(Context context, String url, ResponseBean response) {
        HttpURLConnection connection = null;
        OutputStream output = null;
        InputStream input = null;
        try {
            byte[] body = request.genBody().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) connection;
                https.setSSLSocketFactory(SecureSSLSocketFactory.getInstance(context));
                https.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("User-Agent", UserAgentUtils.getUserAgent(context));
            output = connection.getOutputStream();
            output.write(body);
            output.flush();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AgdLog.error("StoreKit", request.getMethod() + " http code " + connection.getResponseCode());
                response.setResponseCode(ResponseBean.RESPONSE_CONNECT_FAILED);
                return;
            }
            input = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            response.fromJson(new JSONObject(buffer.toString("UTF-8")));
            response.setResponseCode(ResponseBean.RESPONSE_OK);
        } catch (JSONException e) {
            AgdLog.error("StoreKit", request.getMethod() + " reply is not json:" + e.getMessage());
            response.setResponseCode(ResponseBean.RESPONSE_PARSE_FAILED);
        } catch (Exception e) {
            AgdLog.error("StoreKit", request.getMethod() + " failed:" + e);
            response.setResponseCode(ResponseBean.RESPONSE_CONNECT_FAILED);
        } finally {
            FileUtils.close(output);
            FileUtils.close(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
