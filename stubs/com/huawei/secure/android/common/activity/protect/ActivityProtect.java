// Stand-in for the secure-common library's activity crash guard: init does nothing here.
package com.huawei.secure.android.common.activity.protect;

import android.app.Application;

public class ActivityProtect {
    private ActivityProtect() {
    }

    /** No guard is installed; activity errors surface as they normally would. The listener is unused. */
    public static void init(Application application, Object listener) {
    }
}
