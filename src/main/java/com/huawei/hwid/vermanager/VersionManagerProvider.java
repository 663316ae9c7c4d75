/*
 * Holds no state; getInstance ignores its context and returns null on every call, so callers must
 * handle null.
 */
package com.huawei.hwid.vermanager;

import android.content.Context;

/**
 * VersionManagerProvider
 *
 */
public class VersionManagerProvider {

    /**
     * getInstance
     *
     * @param ctx ctx
     */
    public static VersionManagerProvider getInstance(Context ctx) {
        return null;
    }
}
