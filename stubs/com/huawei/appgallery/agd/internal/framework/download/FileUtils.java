// Stand-in for the app-download SDK's download file helpers.
package com.huawei.appgallery.agd.internal.framework.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.appgallery.agd.internal.support.bytes.ByteArrayBuffer;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

public final class FileUtils {
    private FileUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            AgdLog.warn("FileUtils", "close failed:" + e.getMessage());
        }
    }

    /**
     * Hex digest of the file with the given algorithm, or null when the file cannot be read.
     */
    public static String fileHash(String filePath, String algorithm) {
        InputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            input = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return ByteArrayBuffer.bytesToHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            AgdLog.warn("FileUtils", "fileHash failed:" + e.getMessage());
            return null;
        } finally {
            close(input);
        }
    }

    /**
     * A whole percentage in the locale's format, e.g. 42 gives "42%".
     */
    public static String formatPercent(int percent) {
        return NumberFormat.getPercentInstance().format(percent / 100.0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
