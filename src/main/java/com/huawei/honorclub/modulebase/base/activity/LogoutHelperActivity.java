/*
 * Activity that does all its work in onCreate: after BaseActivity setup it goes full screen, sets
 * HwAccountManager's may-logout flag, returns RESULT_OK and finishes at once.
 */
package com.huawei.honorclub.modulebase.base.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class LogoutHelperActivity extends BaseActivity {

    private static final String TAG = "LogoutHelperActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtil.w(TAG, "LogoutHelperActivity onCreate");

        HwAccountManager.setFlagMayLogout(true);

        // A caller that started this for a result receives RESULT_OK as the activity closes.
        setResult(RESULT_OK);
        finish();
    }
}
