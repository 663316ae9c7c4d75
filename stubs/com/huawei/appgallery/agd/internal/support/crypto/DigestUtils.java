// Stand-in for the app-download SDK's digest helper: a hash as a hex string.
package com.huawei.appgallery.agd.internal.support.crypto;

import com.huawei.appgallery.agd.internal.support.bytes.ByteArrayBuffer;

public final class DigestUtils {
    private DigestUtils() {
    }

    /**
     * Upper-case hex; null for a null hash, so callers see it as empty.
     */
    public static String digest(byte[] hash) {
        return hash == null ? null : ByteArrayBuffer.bytesToHex(hash);
    }
}
