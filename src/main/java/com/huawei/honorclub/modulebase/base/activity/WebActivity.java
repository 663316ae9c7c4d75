/*
 * Shows web content in a WebView with location, content and file access switched off, loading
 * either a URL or inline HTML passed in by the static start methods. For a URL there are three
 * cases. With no network, a no-network panel with a shortcut to wireless settings is added. When
 * NetworkSettingUtil forbids the connection, a confirmation dialog is shown first. Otherwise the
 * page loads at once. The dialog is built lazily, once, and shared by navigateTo and
 * notifyConnect2Internet, so whichever builds it first fixes what its buttons do.
 */
package com.huawei.honorclub.modulebase.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.widget.CommonConfigWebView;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

@ModelPanel(needLogin = false)
public class WebActivity extends BaseActivity {

    /**
     * Extra keys shared by the start methods and onCreate; a URL extra takes precedence over an
     * HTML one.
     */
    private static final String EXTRA_KEY_URL = "KEY_URL";
    private static final String EXTRA_KEY_HTML = "KEY_HTML";
    private static final String EXTRA_KEY_TITLE = "KEY_TITLE";

    NavigationBar toolbar;
    CommonConfigWebView webView = null;

    /**
     * Set from the current language's country server URL at the end of onCreate; stays empty when
     * no country matches.
     */
    private String baseUri = "";

    // 全局Dialog，复用
    GlobalDialog globalDialog;
    /**
     * Records the user's last choice in the connection dialog.
     */
    private boolean network_connect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);


        toolbar = findViewById(R.id.navigationBar);

        toolbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);

        // 启用缩放，隐藏缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // 禁用地理定位功能
        webView.getSettings().setGeolocationEnabled(false);
        // 禁止WebView访问content URL
        webView.getSettings().setAllowContentAccess(false);
        // 设置去除WebView加载文件的功能
        webView.getSettings().setAllowFileAccess(false);
        // 设置去除WebView在File域下获取本地文件的功能
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // 设置去除WebView在File域下跨域的功能
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // When neither URL nor HTML is supplied, the WebView is left empty with just the title
        // shown.
        if (getIntent() != null) {
            // The bar title comes from the title extra, or stays blank when none is given.
            String title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
            toolbar.setTitleText(title != null ? title : "");
            String url = getIntent().getStringExtra(EXTRA_KEY_URL);
            if (url != null) {
                // The no-network panel is added to ll_activity_web, and its settings button is
                // looked up afterwards, once it is part of the view tree.
                if (!NetworkStateUtil.isNetworkAvalible(this)) {
                    View network_view = LayoutInflater.from(this).inflate(R.layout.no_network, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout ll_activity_web = findViewById(R.id.ll_activity_web);
                    ll_activity_web.addView(network_view, params);
                    Button network_setting = findViewById(R.id.network_setting);
                    network_setting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                } else {
                    // A forbidden network setting routes through the confirmation dialog instead
                    // of loading directly.
                    if (NetworkSettingUtil.networkForbid(this)) {
                        navigateTo(url);
                    } else {
                        webView.loadUrl(url);
                    }
                }
            } else {
                String html = getIntent().getStringExtra(EXTRA_KEY_HTML);
                if (html != null) {
                    navigateHtml(html);
                }
            }
        }


        CountryBean value = LanguageUtil.getCountryBean(this, LanguageUtil.getPhoneLanguage(this));
        if (value != null) {
            baseUri = value.getServerUrl();
        }
    }

    /**
     * The listeners are attached only when the dialog is first built, so they keep that first
     * call's URL. After navigateTo(a) and then navigateTo(b), continue still loads a.
     */
    public void navigateTo(String url) {
        if (globalDialog == null) {

            View btnDialog = LayoutInflater.from(this).inflate(R.layout.global_dialog, null);
            btnDialog.setMinimumWidth(SystemUtil.getScreenWidth(this));// 设置宽度
            globalDialog = new GlobalDialog<>(this, btnDialog);
            // Not cancellable, so the user must choose one of the two buttons.
            globalDialog.setCancelable(false);
            TextView textView_dialog_content = btnDialog.findViewById(R.id.textView_dialog_content);
            TextView button_dialog_button_cancel = btnDialog.findViewById(R.id.button_dialog_button_cancel);
            TextView button_dialog_button_continue = btnDialog.findViewById(R.id.button_dialog_button_continue);

            // 蜂窝网络提示文案
            textView_dialog_content.setText(R.string.network_connect_notify);

            button_dialog_button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel hides the WebView and adds a fresh no-network panel each time it is
                    // pressed.
                    network_connect = false;
                    webView.setVisibility(View.GONE);
                    View network_view = LayoutInflater.from(WebActivity.this).inflate(R.layout.no_network, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout ll_activity_web = findViewById(R.id.ll_activity_web);
                    ll_activity_web.addView(network_view, params);
                    globalDialog.dismissDialog();
                }
            });

            button_dialog_button_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    network_connect = true;
                    // The Wi-Fi-and-cellular setting and the agreement are stored before loading,
                    // so NetworkSettingUtil can treat the connection as allowed from then on.
                    NetworkSettingUtil.setLocalNetworkSetting(WebActivity.this, NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR);
                    NetworkSettingUtil.agreeNetworkConnect(WebActivity.this);
                    webView.loadUrl(url);
                    globalDialog.dismissDialog();
                }
            });

        }
        // Keeps a repeated call from showing the same dialog twice.
        if (!globalDialog.isShow()) {
            globalDialog.showDialog();
        }
    }

    public void navigateHtml(String html) {
        // With a null base URL, any relative links in the HTML have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }


    /**
     * Starts the page with a URL and no title extra, so onCreate leaves the bar title blank.
     */
    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Builds the same shared dialog but only records the choice. If this builds it first, a later
     * navigateTo reuses it and continue will not load any URL.
     */
    private void notifyConnect2Internet() {

        if (globalDialog == null) {

            View btnDialog = LayoutInflater.from(this).inflate(R.layout.global_dialog, null);
            btnDialog.setMinimumWidth(SystemUtil.getScreenWidth(this));// 设置宽度
            globalDialog = new GlobalDialog<>(this, btnDialog);
            globalDialog.setCancelable(false);
            TextView textView_dialog_content = btnDialog.findViewById(R.id.textView_dialog_content);
            TextView button_dialog_button_cancel = btnDialog.findViewById(R.id.button_dialog_button_cancel);
            TextView button_dialog_button_continue = btnDialog.findViewById(R.id.button_dialog_button_continue);

            // 蜂窝网络提示文案
            textView_dialog_content.setText(R.string.network_connect_notify);

            button_dialog_button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    network_connect = false;
                    globalDialog.dismissDialog();
                }
            });

            button_dialog_button_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    network_connect = true;
                    globalDialog.dismissDialog();
                }
            });

        }


        if (!globalDialog.isShow()) {
            globalDialog.showDialog();
        }
    }


    /**
     * Passes raw HTML, which onCreate loads through navigateHtml only when no URL extra is
     * present.
     */
    public static void startWebHtml(Context context, String source) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_HTML, source);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument start method, but also sets the navigation bar title.
     */
    public static void startWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        context.startActivity(intent);
    }

}
