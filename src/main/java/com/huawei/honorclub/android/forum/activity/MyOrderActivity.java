package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.widget.CommonConfigWebView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {
    private final String TAG = MyOrderActivity.class.getSimpleName();
    @BindView(R.id.my_order_web_view)
    CommonConfigWebView webView;
    @BindView(R.id.swipeRefreshLayout_my_order)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        unbinder = ButterKnife.bind(this);
        final ProgressBar progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));

        webView.addView(progressbar);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webview, int progress) {
                LogUtil.e(TAG, "progress is :" + progress);
                if (progress == 100) {
                    setRefreshing(swipeRefreshLayout, false);
                    progressbar.setVisibility(View.GONE);

                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(progress);
                }
                super.onProgressChanged(webview, progress);
            }
        });

        String url = getOrderUrl(this);
        if (url == null) {
            LogUtil.e(TAG, "invalid url");
        } else {
            webView.loadUrl(url);
        }
        //禁用加载更多
        swipeRefreshLayout.setLoadMore(false);
        swipeRefreshLayout.setHeaderView(createRefreshView());
        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                webView.reload();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private String getOrderUrl(Context context) {
        CountryBean countryBean = LanguageUtil.getCountryBean(context, LanguageUtil.getPhoneLanguage(context));
        String url = null;
        if (context == null) {
            return url;
        }
        switch (countryBean.getSite()) {
            case "uk":
                url = ServerLoadUtils.loadUrl("ORDER_URL_UK");
                break;
            case "fr":
                url = ServerLoadUtils.loadUrl("ORDER_URL_FR");
                break;
            case "de":
                url = ServerLoadUtils.loadUrl("ORDER_URL_DE");
                break;
            case "it":
                url = ServerLoadUtils.loadUrl("ORDER_URL_IT");
                break;
            case "es":
                url = ServerLoadUtils.loadUrl("ORDER_URL_ES");
                break;
            default:
                break;
        }
        return url;
    }


}
