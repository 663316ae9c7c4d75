// Stand-in for the app-download SDK's value encoder: URL-encodes a form value as UTF-8.
package com.huawei.appgallery.agd.internal.support.encode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ValueEncoder {
    private ValueEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
