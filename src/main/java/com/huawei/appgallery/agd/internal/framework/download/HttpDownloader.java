/*
 * Downloads one file over HTTP(S) to a local path and reports its state through a ProgressListener
 * as one int: 0–100 is the percent done, -1 is any failure and -2 is success. download() runs the
 * steps in a fixed order. It connects and requires a 200 response, streams the body into the file,
 * then compares the file's SHA-256 with the expected digest. The first step that fails ends the
 * run with -1. All work blocks the calling thread, so callers run it off the UI thread.
 */
package com.huawei.appgallery.agd.internal.framework.download;

import android.content.Context;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpDownloader {
    private Context context;
    private DownloadInfo info;
    private String filePath;
    private ProgressListener listener;

    public HttpDownloader(Context context, DownloadInfo downloadInfo, String filePath, ProgressListener listener) {
        this.context = context;
        this.info = downloadInfo;
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * Reports exactly one terminal code per call, either -1 or -2, after any percentages. A
     * listener can therefore treat either code as the end of the run.
     */
    public void download() {
        HttpURLConnection connection = connect();
        if (connection == null) {
            reportProgress(-1);
            return ;
        }
        boolean transferred = transferStream(connection);
        if (!transferred) {
            reportProgress(-1);
            return;
        }

        // 文件校验
        boolean check = verifyHash();
        if (!check) {
            AgdLog.warn("AppDownloadTask", "checkDownloadedFile failed");
            reportProgress(-1);
            return;
        }
        reportProgress(-2);
    }

    /**
     * Returns an open connection only when the server answers 200. Any other status, and each
     * listed exception from setup or connect, is logged and becomes null, so download() needs only
     * a null check.
     */
    private HttpURLConnection connect() {
        try {
            HttpURLConnection connection = openConnection(info.getDownUrl());
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                AgdLog.warn("AppDownloadTask", "AppDownloadTask responseCode error:" + responseCode);
                return null;
            }
            return connection;
        } catch (IOException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect exception:" + e.getMessage());
        } catch (CertificateException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect CertificateException:" + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect NoSuchAlgorithmException:" + e.getMessage());
        } catch (KeyStoreException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect KeyStoreException:" + e.getMessage());
        } catch (KeyManagementException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect KeyManagementException:" + e.getMessage());
        } catch (IllegalAccessException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask connect IllegalAccessException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Configures the connection but does not connect it. It sets 10-second connect and read
     * timeouts and disables caching. The identity Accept-Encoding asks for an unencoded body, so
     * the bytes written are the file itself, which keeps the percentages and the hash meaningful.
     */
    private HttpURLConnection openConnection(String url) throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IllegalAccessException {
        URL u = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setInstanceFollowRedirects(true);
        // For HTTPS only, the socket factory comes from SecureSSLSocketFactory for this context,
        // and host names are checked with the strict verifier. Plain HTTP URLs get neither.
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(SecureSSLSocketFactory.getInstance(context));
            httpsConnection.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        return connection;
    }

    /**
     * Copies the response body into filePath in 8 KB chunks, replacing any existing content.
     * Returns true only when the stream reaches its end without an IOException. Both streams go
     * through FileUtils.close in finally on every path, including the null ones when opening
     * fails.
     */
    private boolean transferStream(HttpURLConnection connection) {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(new File(this.filePath)));
            input = new BufferedInputStream(connection.getInputStream());
            byte[] buffer = new byte[8192];
            long total = 0;
            int count;
            int progress = 0;
            int last = progress;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                total += count;
                // The product is computed in long before dividing so large files don't overflow
                // int. For example, 4,096,000 of 8,192,000 bytes gives 50. The size must be
                // non-zero; getHiAppInfo rejects 0 before a download is built.
                progress = (int) (total * 100 / this.info.getSize());
                // Reports only when the integer percent changes, so there is at most one callback
                // per percent step rather than one per chunk. Because last starts at 0, a 0 is
                // never sent from here.
                if (progress != last) {
                    last = progress;
                    reportProgress(progress);
                }
            }
            return true;
        } catch (IOException e) {
            AgdLog.warn("AppDownloadTask", "AppDownloadTask readStream exception:" + e.getMessage());
        } finally {
            FileUtils.close(input);
            FileUtils.close(output);
        }
        return false;
    }

    private void reportProgress(int progress) {
        listener.onProgress(progress);
    }

    /**
     * A null hash result counts as a failure. Comparing case-insensitively lets an upper- or
     * lowercase hex digest match. A null expected digest also fails, because
     * equalsIgnoreCase(null) returns false.
     */
    private boolean verifyHash() {
        String sha256 = FileUtils.fileHash(filePath, "SHA-256");
        if (sha256 == null) {
            AgdLog.warn("AppDownloadTask", "checkDownloadedFile: file hash is null");
            return false;
        }
        return sha256.equalsIgnoreCase(info.getSha256());
    }
}
