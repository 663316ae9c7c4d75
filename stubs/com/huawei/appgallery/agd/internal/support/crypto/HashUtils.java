// Stand-in for the app-download SDK's hash helper: SHA-256 of a byte array.
package com.huawei.appgallery.agd.internal.support.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {
    private HashUtils() {
    }

    /**
     * Null input or a platform without SHA-256 gives null.
     */
    public static byte[] hash(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
