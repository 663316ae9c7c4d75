// Stand-in for the secure-common library's intent wrapper: extras that cannot be read (a bad or
// foreign parcel) give null instead of an exception.
package com.huawei.secure.android.common.intent;

import android.content.Intent;
import android.util.Log;

public class SafeIntent extends Intent {

    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            Log.e("SafeIntent", "getStringExtra " + name + " failed: " + e);
            return null;
        }
    }
}
