/*
 * Hosts the report submission screen. createIntent packs a RequestReportBean and the fragment
 * name, and onCreate copies the bean into a Bundle. On a fresh start only, it creates
 * ReportSubmitFragment with that Bundle and adds it to the content frame. When the name does not
 * match or the bean is missing, no fragment is created and the frame stays empty.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.forum.fragment.BaseFragment;
import com.huawei.honorclub.android.forum.fragment.ReportSubmitFragment;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

@ModelPanel(needLogin = true)
public class ReportActivity extends BaseActivity {
    private BaseFragment baseFragment;
    private String fragmentName;
    private Bundle bundle;
    private RequestReportBean reportTyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initView();
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again would put a second copy in the frame.
        if (savedInstanceState == null) {
            newFragment();
            loadFragment();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("fragmentName")) {
            fragmentName = intent.getStringExtra("fragmentName");
        }
        if (intent.hasExtra("reportType")) {
            reportTyle = intent.getParcelableExtra("reportType");
        }
        // 获取Intent中fragment需要展示的数据
        bundle = new Bundle();
        // The bundle is always created, even when empty, so setArguments never receives null.
        if (reportTyle != null) {
            bundle.putParcelable("reportType", reportTyle);
        }
    }

    private void newFragment() {
        // fragment初始化
        if (fragmentName != null && fragmentName.equals("ReportSubmitFragment") && reportTyle != null) {
            baseFragment = new ReportSubmitFragment();
        }

        // fragment获取数据
        if (baseFragment != null) {
            baseFragment.setArguments(bundle);
        }
    }

    private void loadFragment() {
        if (baseFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_report_content, baseFragment);
            // commitAllowingStateLoss does not throw if state was already saved, though the add
            // can then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Sets both extras that newFragment checks, so a non-null reportType always leads to
     * ReportSubmitFragment.
     */
    public static Intent createIntent(Context context, RequestReportBean reportType) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportType", reportType);
        intent.putExtra("fragmentName", "ReportSubmitFragment");
        return intent;
    }

    @Override
    protected void onDestroy() {
        // This override and the ones below only call super.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
