/*
 * Shows the settings screen: the region matched from the phone language, two switches stored
 * through SPUtil, and rows that open the region, push and network setting screens. onCreate builds
 * the views and their listeners in initView, then initData looks up the region, and only after
 * both is the region label filled in. Each switch writes its state under a fixed preference key as
 * soon as it is toggled. The image switch also sets the static flags on LoadImageTools.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.bean.NetworkSettingBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.CountryUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;

@ModelPanel
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * 网络开关默认值
     * true：默认打开
     * false：默认关闭
     */
    public static final boolean isOpenSwitchNet = true;
    
    /**
     * All supported regions from CountryUtil; filled only when a phone language is found.
     */
    private ArrayList<CountryBean> countryBeansList;
    
    /**
     * Region whose country code equals the phone language. It stays null when there is no language
     * or no match, and onCreate then shows an empty label.
     */
    private CountryBean countryBean;
    
    private LinearLayout ll_selectCountry;
    
    private LinearLayout ll_networkSetting;
    
    private LinearLayout ll_pushSetting;
    
    private TextView textViewSelectedCountry;
    
    private SwitchButton net_switch;
    
    private SwitchButton switchButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initView must run before the label is set, because it is what looks up
        // textViewSelectedCountry.
        initView();
        initData();
        if (countryBean != null) {
            textViewSelectedCountry.setText(countryBean.getCountryName());
        } else {
            textViewSelectedCountry.setText("");
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so the stored network setting is read again after returning
        // from the network setting screen.
        updateNetworkSettingText();
    }
    
    @Override
    public void onClick(View view) {
        // Each row opens its screen only when UiEventUtil.isClickTimeAllow() allows the click, so
        // a rejected tap does nothing. Other view ids are ignored.
        switch (view.getId()) {
            case R.id.ll_activity_setting_selectCountry:
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                startActivity(new Intent(this, ModifyCountryActivity.class));
                break;
            case R.id.ll_push_settings:
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                startActivity(new Intent(this, PushSettingsActivity.class));
                break;
            case R.id.ll_activity_setting_network:
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                startActivity(new Intent(this, NetworkSettingActivity.class));
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Reads the stored network setting id and walks the available settings until it reaches the
     * first one with that id. The list from NetworkSettingUtil must not be null.
     */
    private void updateNetworkSettingText() {
        int networkLocalSetting = NetworkSettingUtil.getLocalNetworkSetting(this);
        ArrayList<NetworkSettingBean> networkSettingList = NetworkSettingUtil.getNetworkSettings(this);
        for (int i = 0; i < networkSettingList.size(); i++) {
            if (networkSettingList.get(i).getNetworkSettingId() == networkLocalSetting) {
                break;
            }
        }
    }
    
    private void initView() {
        ll_selectCountry = findViewById(R.id.ll_activity_setting_selectCountry);
        textViewSelectedCountry = findViewById(R.id.textView_activity_setting_selectedCountry);
        ll_networkSetting = findViewById(R.id.ll_activity_setting_network);// 网络设置
        ll_pushSetting = findViewById(R.id.ll_push_settings);// 推送设置
        ll_selectCountry.setOnClickListener(this);
        ll_networkSetting.setOnClickListener(this);
        ll_pushSetting.setOnClickListener(this);
        
        net_switch = findViewById(R.id.net_switch);
        // SPUtil.get returns an Object that is cast to Boolean. The stored value, or
        // isOpenSwitchNet when nothing is stored, sets the first state. The listener is attached
        // only after this, so setting the first state does not write anything back.
        net_switch.setChecked((Boolean) SPUtil.get("OPEN_NET_KEY", isOpenSwitchNet));
        net_switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SPUtil.put("OPEN_NET_KEY", true);
                } else {
                    SPUtil.put("OPEN_NET_KEY", false);
                }
                
            }
            
        });
        
        switchButton = findViewById(R.id.switchButton);
        // Image loading starts off unless allowLoadImage was stored as true.
        switchButton.setChecked((Boolean) SPUtil.get("allowLoadImage", false));
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Besides storing the choice, this sets LoadImageTools' static flags to match it.
                // Both branches clear shouldShowPrompt.
                if (isChecked) {
                    SPUtil.put("allowLoadImage", true);
                    LoadImageTools.allowLoadImage = true;
                    LoadImageTools.shouldShowPrompt = false;
                } else {
                    SPUtil.put("allowLoadImage", false);
                    LoadImageTools.allowLoadImage = false;
                    LoadImageTools.shouldShowPrompt = false;
                }
            }
        });
    }
    
    private void initData() {
        // Compares the phone language with each region's country code using equals. The loop has
        // no break, so when several regions match, the last one wins.
        String lang = LanguageUtil.getPhoneLanguage(SettingActivity.this);
        if (lang != null) {
            countryBeansList = CountryUtil.getCountries(this);
            // 在支持的地区列表中查找手机语言对应的地区
            for (CountryBean countryBean : countryBeansList) {
                if (countryBean.getCountry().equals(lang)) {
                    this.countryBean = countryBean;
                }
            }
        }
    }
    
}
