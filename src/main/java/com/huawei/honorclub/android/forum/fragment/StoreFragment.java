/*
 * Shows the store web page for the device's country site in a WebView, with pull-to-refresh
 * reloading the page and a thin progress bar tracking page loads. onCreateView binds the views,
 * adds the progress bar and its progress callback, loads the chosen URL and wires refresh. As a
 * back-press listener, it lets the page history consume back presses before the caller handles
 * them.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;
import com.huawei.honorclub.modulebase.widget.CommonConfigWebView;
import com.huawei.honorclub.modulebase.widget.OnRefreshListener;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

/**
 * 商城首页
 */
public class StoreFragment extends BaseFragment implements MainActivity.OnBackPressedListener {
    private static final String TAG = "StoreFragment";
    private Unbinder unbinder;
    @BindView(R.id.store_web_view)
    CommonConfigWebView webView;
    @BindView(R.id.swipeRefreshLayout_store_page)
    protected SuperSwipeRefreshLayout swipeRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Horizontal bar, full width and 8 pixels tall, added as a child of the web view so it
        // sits over the page.
        final ProgressBar progressbar = new ProgressBar(
                getContext(), null, android.R.attr.progressBarStyleHorizontal
        );
        progressbar.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        8
                )
        );
        webView.addView(progressbar);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.e(TAG, "progress is :" + newProgress);
                // At 100 the refresh spinner stops and the bar hides; any other value shows the
                // bar at that progress.
                if (newProgress == 100) {
                    setRefreshing(swipeRefreshLayout, false);
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // The URL is null when the site code matches no store; the page then stays blank and only
        // an error is logged.
        String url = getStoreUrlByLocal(getContext());
        if (url!=null){
            webView.loadUrl(url);
        } else {
            LogUtil.e(TAG, "invalid url");
        }
        // Only pull-to-refresh is used here, so load-more is switched off.
        swipeRefreshLayout.setLoadMore(false);
        swipeRefreshLayout.setHeaderView(createRefreshView());

        swipeRefreshLayout.setOnPullRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefreshing(swipeRefreshLayout, true);
                // The spinner started here stops when onProgressChanged reaches 100.
                webView.reload();
            }
        });


        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onCreateView ever bound its views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the back press was consumed by going back in the page history, and
        // false to let the caller handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Maps the country bean's site code to a server URL key: "es", "fr", "de", "it" and "uk" each
     * load their own STORE_URL_ key (for example "fr" loads STORE_URL_FR), and any other site
     * returns null.
     */
    private String getStoreUrlByLocal(Context context) {
        String phoneLanguage = LanguageUtil.getPhoneLanguage(context);
        CountryBean countryInfo = LanguageUtil.getCountryBean(context,phoneLanguage);
        if (context == null) {
            return null;
        } else {
            String url =null;
            switch (countryInfo.getSite()){
                case "es":
                    url = ServerLoadUtils.loadUrl("STORE_URL_ES");
                    break;
                case "fr":
                    url = ServerLoadUtils.loadUrl("STORE_URL_FR");
                    break;
                case "de":
                    url = ServerLoadUtils.loadUrl("STORE_URL_DE");
                    break;
                case "it":
                    url = ServerLoadUtils.loadUrl("STORE_URL_IT");
                    break;
                case "uk":
                    url = ServerLoadUtils.loadUrl("STORE_URL_UK");
                    break;
                default:

                    break;
        }
            return url;
        }
    }


}
