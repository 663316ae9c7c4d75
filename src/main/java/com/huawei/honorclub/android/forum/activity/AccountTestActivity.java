/*
 * Provides a test screen for the account login flow. Tapping the view bound to onClick starts a
 * full login through the account manager singleton. When a result arrives under request code 6666,
 * onActivityResult logs whether it came back as RESULT_OK.
 */
package com.huawei.honorclub.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;

@ModelPanel(needLogin = false)
public class AccountTestActivity extends BaseActivity {

    private static final String TAG = "AccountTestActivity";
    private static final int INIT_REQUESTCODE = 6666;

    public TextView textView;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_test);

        mContext = this;
        // Keeps the log text view in a public field.
        textView = findViewById(R.id.logtext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under any other request code pass to the superclass without being logged.
        if (requestCode == INIT_REQUESTCODE) {
            LogUtil.log(TAG, "INIT_REQUESTCODE result： " + (resultCode == Activity.RESULT_OK ? "ok" : "no ok"));
        }
    }

    /**
     * Public, void, with a single View parameter: the signature a layout onClick attribute needs.
     */
    public void onClick(View view) {
        LogUtil.w(TAG, "click");

        // Passes the application context to getInstance rather than this activity.
        HwAccountManager.getInstance(getApplicationContext()).fullLogin();
    }
    public void onClickShare(View view) {

    }

    public void onClickLogout(View view) {

    }

}
