/*
 * Declares the app's custom permission name strings as constants, grouped in a nested class so
 * code can reference them by field name.
 */
package com.huawei.honorclub.android;

public final class Manifest {
    public static final class permission {
        public final static String MAIN_ACTIVITY = "com.huawei.honorclub.android.permission.MAIN_ACTIVITY";

        public final static String PROCESS_PUSH_MSG = "com.huawei.honorclub.android.permission.PROCESS_PUSH_MSG";

        public final static String HWID_ACCOUNT_REMOVE = "com.huawei.honorclub.android.permission.HWID_ACCOUNT_REMOVE";
    }
}
