/*
 * Hosts a web page in a WebView, loaded from a URL or a raw HTML string given in the launch
 * extras, and exposes a JavaScript bridge named "Android" to it. onCreate configures the WebView
 * and checks network state and the stored network setting, then loads the page, asks for consent
 * in a dialog, or shows a no-network view. The page drives login through the bridge: getAG reaches
 * getAGLogin, which either pushes the account data back into the page or starts a login. The login
 * result arrives as an EventBus event that retries getAGLogin. Other bridge calls open the post
 * composer or a post's detail screen.
 */
package com.huawei.honorclub.android.forum.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.AGWebNavigationBar;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.widget.CommonConfigWebView;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opening needs no login; the page asks for account data on demand through the bridge's getAG
 * call.
 */
@ModelPanel(needLogin = false)
public class AGActivityWebActivity extends BaseActivity {
    private static final String TAG = "AGWeb";
    private static final String EXTRA_KEY_URL = "KEY_URL";
    private static final String EXTRA_KEY_TITLE = "KEY_TITLE";
    private static final String EXTRA_KEY_HTML = "KEY_HTML";
    /**
     * Request code used by submit when it starts the post composer for a result.
     */
    private static final int REQUEST_CODE_REPORT = 0xA0;
    AGWebNavigationBar toolbar;
    /**
     * Null until onCreate finds the view, so no lifecycle callback may touch it earlier.
     */
    CommonConfigWebView webView = null;

    private String url;

    private QualsonBridge bridge = new QualsonBridge();
    /**
     * Server URL of the phone language's country; it stays empty when no country bean is found.
     */
    private String baseUri = "";
    /**
     * Set only by the network consent dialog's buttons: true on continue, false on cancel.
     */
    private boolean network_connect = false;
    GlobalDialog globalDialog;
    /**
     * Remembered from the page's last agpost call so that onCenterClick can pass it on; null until
     * then.
     */
    private String forumId;
    private String categoryId;
    public GlobalDialog globalDialogLoginFailed;
    @Override
    protected void onResume() {
        super.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        webView.getSettings().setJavaScriptEnabled(false);
    }
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_activity_web);
        toolbar = findViewById(R.id.navigationBar);
        webView = findViewById(R.id.webview);
        initWebView();
        // Both clients only defer to the default behaviour. Setting a WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        webView.setWebViewClient(new MyClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        WebSettings settings = webView.getSettings();

        webView.getSettings().setBuiltInZoomControls( true );
        webView.getSettings().setDisplayZoomControls( true );
        webView.getSettings().setGeolocationEnabled( false );
        webView.getSettings().setAllowContentAccess( false );
        webView.getSettings().setAllowFileAccess( false );
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setAllowFileAccessFromFileURLs( false );

        // Wide viewport together with overview mode lays pages out at the screen's width.
        settings.setUseWideViewPort(true);
//        调整图片至适合webview的大小
        settings.setLoadWithOverviewMode(true);

//        关闭webview中缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // DOM storage and database APIs are on for the page's scripts, while cache use is off.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        initDialogView();
        // The bridge is registered before any load so that page scripts can reach it as
        // window.Android.
        webView.addJavascriptInterface(bridge, "Android");
        if (getIntent() != null) {
            String title = getIntent().getStringExtra(EXTRA_KEY_TITLE);
            toolbar.setTitleText(TextUtils.isEmpty(title) ? "" : title);
            url = getIntent().getStringExtra(EXTRA_KEY_URL);
            if (url != null) {
                // Three outcomes: with no network, a no-network view is shown; when networkForbid
                // reports true, the consent dialog decides; otherwise the URL loads at once.
                if(NetworkStateUtil.isNetworkAvalible(this) ){
                    if(NetworkSettingUtil.networkForbid(this)){
                        navigateTo(url);
                    }else {
                        webView.loadUrl(url);
                        bridge = new QualsonBridge();
                        webView.addJavascriptInterface(bridge, "Android");
                    }
                }else {
                    // The no-network layout is added full size to the activity's root
                    // LinearLayout. Its settings button is then found through the activity, which
                    // sends the user to the system wireless settings.
                    View inflate = LayoutInflater.from(this).inflate(R.layout.no_network, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout linearLayout=findViewById(R.id.ll_activity_web);
                    linearLayout.addView(inflate,params);
                    Button button = findViewById(R.id.network_setting);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                }

            } else {
                // The HTML extra is read only when there is no URL extra; with neither, the
                // WebView stays blank.
                String htmlString = getIntent().getStringExtra(EXTRA_KEY_HTML);
                if (htmlString != null) {
                    navigateHtml(htmlString);
                }
            }
        }

        // Resolves the server base for the phone's language through its country bean.
        String language = LanguageUtil.getPhoneLanguage(this);
        CountryBean countryBean = LanguageUtil.getCountryBean(this, language);
        if (countryBean != null) {
            baseUri = countryBean.getServerUrl();
        }
        toolbar.setOnOptionsClickListener(new AGWebNavigationBar.OnOptionsClickListener() {
            @Override
            public void onShareClick() {
                if(!TextUtils.isEmpty(url)&&url.contains("&isapp=true")){
                    url.replace("&isapp=true","");
                }
            }

            @Override
            public void onCenterClick() {
                // Forwards the ids stored by the last submit call; both are null if the page never
                // called agpost.
                Intent intent = new Intent( AGActivityWebActivity.this, MyApplicationListActivity.class );
                intent.putExtra( "categoryId", categoryId);
                intent.putExtra( "forumId", forumId);
                startActivity( intent );
            }
        });
    }

    /**
     * Empty hook called before the clients are set; all settings are applied inline in onCreate.
     */
    public void initWebView() {
    }

    /**
     * Builds the consent dialog once and reuses it. The continue handler captures the url of the
     * call that built it, so later calls load that first URL. globalDialog is shared with
     * notifyConnect2Internet, and whichever method runs first decides what the buttons do.
     */
    public void navigateTo(String url) {
        if (globalDialog == null) {
            View view = LayoutInflater.from(this ).inflate(R.layout.global_dialog, null);
            view.setMinimumWidth(SystemUtil.getScreenWidth(this));
            globalDialog = new GlobalDialog(this,view);
            globalDialog.setCancelable(false);
            TextView toastView = view.findViewById(R.id.textView_dialog_content);
            TextView cancelView = view.findViewById(R.id.button_dialog_button_cancel);
            TextView continueView = view.findViewById(R.id.button_dialog_button_continue);
            toastView.setText(R.string.network_connect_notify);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel hides the WebView and puts the no-network layout in its place; no
                    // page is loaded.
                    network_connect = false;
                    webView.setVisibility(View.GONE);
                    View inflate = LayoutInflater.from(AGActivityWebActivity.this).inflate(R.layout.no_network, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout linearLayout=findViewById(R.id.ll_activity_web);
                    linearLayout.addView(inflate,params);
                    globalDialog.dismissDialog();
                }
            });
            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    network_connect = true;
                    // Continue saves the Wi-Fi-and-cellular setting and records the user's
                    // agreement before loading.
                    NetworkSettingUtil.setLocalNetworkSetting(AGActivityWebActivity.this,NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR);
                    NetworkSettingUtil.agreeNetworkConnect(AGActivityWebActivity.this);
                    webView.loadUrl(url);
                    globalDialog.dismissDialog();
                }
            });
        }
        // Guards against showing the same dialog twice when navigateTo is called again while it is
        // open.
        if (!globalDialog.isShow()) {
            globalDialog.showDialog();
        }
    }

    public void navigateHtml(String htmlString) {
        // With a null base URL the document loads as about:blank, so relative links in the HTML
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }
    /**
     * Sets no title extra, so the toolbar shows an empty title.
     */
    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, AGActivityWebActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        context.startActivity(intent);
    }
    /**
     * Variant of the consent dialog that only records the choice in network_connect and closes; it
     * loads nothing.
     */
    private void notifyConnect2Internet() {
        if (globalDialog == null) {
            View view = LayoutInflater.from(this ).inflate(R.layout.global_dialog, null);
            view.setMinimumWidth(SystemUtil.getScreenWidth(this));
            globalDialog = new GlobalDialog(this,view);
            globalDialog.setCancelable(false);
            TextView toastView = view.findViewById(R.id.textView_dialog_content);
            TextView cancelView = view.findViewById(R.id.button_dialog_button_cancel);
            TextView continueView = view.findViewById(R.id.button_dialog_button_continue);
            toastView.setText(R.string.network_connect_notify);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    network_connect = false;
                    globalDialog.dismissDialog();
                }
            });
            continueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    network_connect = true;
                    globalDialog.dismissDialog();
                }
            });
        }
        if (!globalDialog.isShow()) {
            globalDialog.showDialog();
        }
    }
    private class MyClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * The activity uses the HTML extra only because no URL extra is set.
     */
    public static void startWebHtml(Context context, String htmlString) {
        Intent intent = new Intent(context, AGActivityWebActivity.class);
        intent.putExtra(EXTRA_KEY_HTML, htmlString);
        context.startActivity(intent);
    }

    /**
     * The eventId is passed as the title extra and becomes the toolbar text.
     */
    public static void startWeb(Context context, String url, String eventId) {
        Intent intent = new Intent(context, AGActivityWebActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);
        intent.putExtra(EXTRA_KEY_TITLE, eventId);
        context.startActivity(intent);
    }
    /**
     * Only postId is used to build the detail intent; forumId is ignored.
     */
    private void detail(String forumId,String postId) {
        Intent intent = PostDetailActivity.getIntent( this, postId );
        startActivity( intent );
    }
    /**
     * Stores the ids for the toolbar's center button, then opens the composer for a result. sgid
     * is not forwarded.
     */
    private void submit(String forumId,String categoryId,String sgid,String activity) {
        this.forumId=forumId;
        this.categoryId = categoryId;
        Intent intent = new Intent();
        intent.setClass(this , SendNormalPostActivity.class );
        intent.putExtra("title", getResources().getText(R.string.post));
        intent.putExtra( "forumId", forumId );
        intent.putExtra( "categoryId", categoryId );
        intent.putExtra( "isAgPost", true );
        intent.putExtra( "activity_name", activity );
        this.startActivityForResult(intent, REQUEST_CODE_REPORT);
    }
    /**
     * Marks that one login attempt has been started from getAGLogin.
     */
    boolean isTryLogin;

    /**
     * When logged in, the page receives the user id in the first slot, the account jwt in the
     * second, and the fixed language "in". When logged out, the first call starts login and sets
     * isTryLogin. A later call while still logged out calls finish, and login still runs after it.
     */
    public void getAGLogin() {
        if (isLogined()) {
            HwAccountManager accountManager = HwAccountManager.getInstance();
            String jwt = accountManager.getJwt();
            String userId = accountManager.getUserId();
            pushAG(userId,
                    jwt, "IN".toLowerCase());
        } else {
            if (isTryLogin){
                finish();
            }
            login();
            isTryLogin = true;

        }
    }
    /**
     * Passes the login data to the page's pushAG script function.
     */
    public void pushAG(String agJwtString, String forumJwtString, String lang) {
        // Evaluating a javascript: URL calls pushAG in the current page; for example
        // ("42","abc","in") becomes javascript:pushAG('42','abc','in').
        webView.loadUrl("javascript:pushAG('" + agJwtString + "','" + forumJwtString + "','" + lang + "')");
    }

    private class QualsonBridge {

        @JavascriptInterface
        public void getAG() {
            LogUtil.d("web login", "web_token : " );
            runOnUiThread(() -> getAGLogin());
        }
        @JavascriptInterface
        public void agpost(String forumId,String categoryId,String sgid,String activity) {
            submit(forumId,categoryId,sgid,activity);
        }
        @JavascriptInterface
        public void agdetail(String forumId,String postId) {
          detail(forumId,postId);
        }

    }
    /**
     * Delivered on the main thread after a login attempt. The loading dialog is dismissed in every
     * case, and a full login retries getAGLogin so the page gets its data. A cancelled login stays
     * silent, and any other status shows the failure dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.LoginStatusBean statusBean) {
        dismissLoadingDialog();
        if (statusBean.getStatus() != HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            if (statusBean.getStatus() != HwAccountManager.LoginStatusBean.STATUS_CANCEL_LOGIN) {
                globalDialogLoginFailed.showDialog();
            }
        } else {
            LogUtil.d(TAG, "账号有效");
            getAGLogin();
        }
    }
    /**
     * Built in onCreate before the bridge is registered, so the dialog exists before any login
     * event can show it. Its width is the screen width minus 20 pixels, and OK only dismisses it.
     */
    private void initDialogView(){
        View toast = LayoutInflater.from(this).inflate(R.layout.dialog_personalfragment_loginfailed, null);
        toast.setMinimumWidth(SystemUtil.getScreenWidth(this) - 20);
        globalDialogLoginFailed = new GlobalDialog(this, toast);
        globalDialogLoginFailed.setCancelable(false);
        TextView textView = toast.findViewById(R.id.textView_dialog_personalFragment_loginFailed_toast);
        TextView button = toast.findViewById(R.id.textView_dialog_personalFragment_loginFailed_ok);
        textView.setText(getResources().getString(R.string.login_failded) + " !");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalDialogLoginFailed.dismissDialog();
            }
        });
    }
}
