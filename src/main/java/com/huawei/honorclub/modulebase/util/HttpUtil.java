/*
 * Creates OkHttp builders whose TLS uses the secure socket factory and trust manager built from
 * the given context, together with strict host name checks.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;

import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import okhttp3.OkHttpClient;

/**
 * Android联网https证书验证
 */
public class HttpUtil {

    /**
     * Builds an empty key store of the platform default type; an IOException from load is wrapped
     * in an AssertionError, leaving GeneralSecurityException as the only checked failure.
     */
    private static KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException
    {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // By convention, 'null' creates an empty key store.
            keyStore.load(null, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static OkHttpClient.Builder buildCATrustClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        try {
            // If creating the factory or trust manager throws, the builder comes back with
            // OkHttp's default TLS and host name settings.
            builder.sslSocketFactory(SecureSSLSocketFactory.getInstance(context), new SecureX509TrustManager(context));
            // Verify host name strictly.
            builder.hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        } catch (Exception e) {
        }
        return builder;
    }
}
