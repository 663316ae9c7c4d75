// Stand-in for the secure-common library's bundle wrapper: values that cannot be read give the
// default instead of an exception.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;
import android.util.Log;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public int getInt(String key) {
        try {
            return bundle.getInt(key);
        } catch (RuntimeException e) {
            Log.e("SafeBundle", "getInt " + key + " failed: " + e);
            return 0;
        }
    }
}
