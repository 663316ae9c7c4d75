/*
 * Lists the countries from CountryUtil and marks the one matching LanguageUtil.getPhoneLanguage as
 * selected. A tap on any other row stores that row in targetCountry and asks for confirmation in a
 * GlobalDialog that is built once. Continue passes targetCountry to changeCountry, which saves it,
 * rebuilds the HTTP client and the picture domain, and restarts MainActivity in a fresh task.
 * Cancel only dismisses the dialog, so the next tap simply replaces targetCountry.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.ModifyCountryAdapter;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.HttpManager;
import com.huawei.honorclub.modulebase.util.CountryUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.ArrayList;

/**
 * 设置 - 修改国家/地区：列出支持的国家，当前国家标为已选；选其他国家并确认后切换语言与服务器，重新打开首页。
 */
@ModelPanel(needLogin = false)
public class ModifyCountryActivity extends BaseActivity {

    private NavigationBar navigationBar;
    private RecyclerView recyclerView;
    private ModifyCountryAdapter adapter;
    /**
     * Same list the adapter shows, so changing isSelected on these beans changes the rows once
     * notifyDataSetChanged runs.
     */
    private ArrayList<CountryBean> countries;
    private GlobalDialog confirmDialog;
    /**
     * Set on each tap of an unselected row and read when continue is pressed; null until the first
     * such tap.
     */
    private CountryBean targetCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_country);
        navigationBar = findViewById(R.id.navigationBar);
        recyclerView = findViewById(R.id.recyclerView_modifyCountry);
        navigationBar.setTitleText(getString(R.string.modify_country_title));

        countries = CountryUtil.getCountries(this);
        String current = LanguageUtil.getPhoneLanguage(this);
        for (CountryBean countryBean : countries) {
            // A country with a null code is never selected, and if no code equals the current
            // value, no row starts selected.
            countryBean.setSelected(countryBean.getCountry() != null && countryBean.getCountry().equals(current));
        }

        adapter = new ModifyCountryAdapter(R.layout.itemview_modify_country, countries);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem gives null for a position outside the data, which the check below turns
                // into a no-op.
                CountryBean countryBean = (CountryBean) baseQuickAdapter.getItem(position);
                // The country in use needs no change.
                if (countryBean == null || countryBean.isSelected()) {
                    return;
                }
                targetCountry = countryBean;
                showConfirmDialog();
            }
        });
    }

    private void showConfirmDialog() {
        // Built once and reused; its listeners read confirmDialog and targetCountry at click time,
        // so later taps confirm the latest country without rebuilding.
        if (confirmDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_country, null);
            confirmDialog = new GlobalDialog(this, view);
            TextView textViewContent = view.findViewById(R.id.textView_dialog_modifyCountry);
            textViewContent.setText(R.string.modify_country_tips);
            TextView buttonCancel = view.findViewById(R.id.button_dialog_modifyCountry_cancel);
            buttonCancel.setText(R.string.cancel_in_modifyDialog);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismissDialog();
                }
            });
            TextView buttonContinue = view.findViewById(R.id.button_dialog_modifyCountry_continue);
            buttonContinue.setText(R.string.ok);
            buttonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap refused by UiEventUtil.isClickTimeAllow leaves the dialog open and
                    // changes nothing.
                    if (!UiEventUtil.isClickTimeAllow()) {
                        return;
                    }
                    // Dismissed before the switch because changeCountry finishes this activity
                    // right after.
                    confirmDialog.dismissDialog();
                    changeCountry(targetCountry);
                }
            });
        }
        confirmDialog.showDialog();
    }

    /**
     * Same switch as SelectLanguageActivity: store the country, rebuild the network client for
     * its server and the picture domain. Screens already open keep the old locale, so the task is
     * cleared and the main screen opened again.
     */
    private void changeCountry(CountryBean countryBean) {
        if (countryBean == null) {
            return;
        }
        // The new country is stored first; only then are the HTTP client and picture domain
        // rebuilt with this context.
        LanguageUtil.setPhoneLanuage(this, countryBean.getCountry());
        HttpManager.newInstance(this);
        LoadImageTools.newPicDomain(this);

        for (CountryBean bean : countries) {
            // Compares by reference, so only the chosen bean is marked, even if another bean has
            // the same code.
            bean.setSelected(bean == countryBean);
        }
        adapter.notifyDataSetChanged();

        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before MainActivity
        // starts, so no screen survives with the old locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
