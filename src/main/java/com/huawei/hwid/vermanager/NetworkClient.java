/*
 * Supplies the TLS parts an HTTPS connection needs: a socket factory, a trust manager and a
 * hostname verifier, each taken from the secure SSL library. It is a lazily created, process-wide
 * singleton with no other state, so the getters can be called in any order. The factory and trust
 * manager getters both turn construction failures into IOException, which lets network callers
 * handle them as ordinary I/O errors.
 */
package com.huawei.hwid.vermanager;

import android.content.Context;

import com.huawei.hwid.core.util.log.LogUtils;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * NetworkClient
 *
 */
public final class NetworkClient {
    private static NetworkClient instance;

    public static final NetworkClient getInstance() {
        // Locking on the class object makes the null check and the creation one atomic step, so
        // concurrent first callers share a single instance.
        synchronized (NetworkClient.class) {
            if (null == instance) {
                instance = new NetworkClient();
            }
            return instance;
        }
    }

    public SSLSocketFactory getSSLSocketFactory(Context context) throws IOException {
        LogUtils.info("NetworkClient", "product getSSLSocketFactory HmsTrustManagerFactory", true);
        try {
            return SecureSSLSocketFactory.getInstance(context);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.warn("NetworkClient", "exception in getSSLSocketFactory, NoSuchAlgorithmException", true);
        } catch (KeyManagementException e2) {
            LogUtils.warn("NetworkClient", "exception in getSSLSocketFactory, KeyManagementException", true);
        } catch (KeyStoreException e3) {
            LogUtils.warn("NetworkClient", "exception in getSSLSocketFactory, KeyStoreException", true);
        } catch (CertificateException e4) {
            LogUtils.warn("NetworkClient", "exception in getSSLSocketFactory, CertificateException", true);
        } catch (IllegalAccessException e5) {
            LogUtils.warn("NetworkClient", "exception in getSSLSocketFactory, IllegalAccessException", true);
        }
        // Reached only after one of the caught checked exceptions: each is logged by type, then
        // all become one IOException without the cause.
        throw new IOException("getSSLSocketFactory");
    }

    public X509TrustManager getX509TrustManager(Context context) throws IOException {
        LogUtils.info("NetworkClient", "product getX509TrustManager SecureX509TrustManager", true);
        try {
            return new SecureX509TrustManager(context);
        } catch (Exception e) {
            LogUtils.warn("NetworkClient", "Failed to new SecureX509TrustManager instance", true);
            // Unlike getSSLSocketFactory, this keeps the original exception as the cause.
            throw new IOException("Failed to get SecureX509TrustManager instance", e);
        }
    }

    /**
     * url is ignored; each call returns the same shared verifier constant.
     */
    public HostnameVerifier getHostnameVerifier(String url) {
        LogUtils.info("NetworkClient", "product getSafeIPHostnameVerifier SafeIPHostnameVerifier", true);
        return SecureSSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    }
}
