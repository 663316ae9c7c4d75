package com.huawei.honorclub.modulebase.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with the settings every web page of the app shares: JavaScript and DOM storage on, the
 * page fitted to the screen, no access to local files, no mixed http content, and http(s) links
 * opened inside the view; links of other schemes are not followed.
 */
public class CommonConfigWebView extends WebView {

    public CommonConfigWebView(Context context) {
        super(context);
        init();
    }

    public CommonConfigWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonConfigWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors, so every way of creating the view gets the same settings.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        // An https page may not load http subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the navigation. Only http and https load here; other
                // schemes are dropped, not handed to another app.
                return !isWebScheme(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same rule for the older callback, which gets the url as a string.
                return !isWebScheme(Uri.parse(url));
            }
        });
    }

    private static boolean isWebScheme(Uri uri) {
        // A url with no scheme gives null, which matches neither and is blocked.
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
