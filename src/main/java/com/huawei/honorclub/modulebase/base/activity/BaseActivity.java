/*
 * Base activity that the app's screens extend. On creation it sets a transparent status bar unless
 * a subclass overrides resetStatusBar, registers itself with ActivityUtil through a weak
 * reference, initialises a shared static FirebaseAnalytics once, subscribes to EventBus and
 * applies the stored language to its resources. Every startActivity variant first checks the
 * target's ModelPanel annotation and starts HwAccountManager full login instead when login is
 * needed. Otherwise it tries an ARouter path prefixed with Constants.COUNTRY and falls back to the
 * system launch when no route exists. Account events drive the loading dialog and the
 * onLoginSuccess hook.
 */
package com.huawei.honorclub.modulebase.base.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.constant.Constants;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.ActivityUtil;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxFragmentActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Implements EmptyView's listener, so the empty-state actions map to refreshOnEmpty, goHomeOnEmpty
 * and goBackOnEmpty below.
 */
public class BaseActivity extends RxFragmentActivity implements EmptyView.OnEmptyListener {

    private static final String TAG = "BaseActivity";

    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards; onDestroy
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set in attachBaseContext and again in setLanguage; when LanguageUtil returns null, both fall
     * back to an English locale.
     */
    private CountryBean countryBean;

    /**
     * Static and shared by every instance: the first activity created initialises it, and
     * onMessageEvent later sets its user id after a successful login.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Built in onCreate with this activity passed as the listener.
     */
    protected EmptyView emptyView;

    /**
     * Set only by createRefreshView; while it is null, setRefreshing skips the animation and
     * onDestroy skips recycling.
     */
    protected GifDrawable refreshGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 在super.onCreate之前设置透明状态栏
        if (!resetStatusBar()) {
            // On Lollipop and later the bar is drawn transparent with the light-status-bar flag;
            // on KitKat only the translucent-status flag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        super.onCreate(savedInstanceState);
        emptyView = new EmptyView(this, this);

        // The same reference object is kept in a field so onDestroy can hand exactly this entry
        // back to ActivityUtil for removal, without the registry holding the activity strongly.
        weakReference = new WeakReference<>(this);
        ActivityUtil.getInstance().addActivity(weakReference);

        // 谷歌统计
        if (null == mFirebaseAnalytics) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            mFirebaseAnalytics.setUserProperty("device", Build.MODEL);

            String phoneLanguage = LanguageUtil.getPhoneLanguageWithoutJump(this);
            mFirebaseAnalytics.setUserProperty("Country", phoneLanguage);

        }

        // Needed for onMessageEvent to receive AccountAction events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // 这里会重新设置语言
        setLanguage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Reads the stored phone language, looks up its CountryBean and writes that locale into this
     * activity's resource configuration, which matters below API 24 where attachBaseContext leaves
     * the context unchanged.
     */
    private void setLanguage() {
        String phoneLanguage = LanguageUtil.getPhoneLanguageWithoutJump(this);
        countryBean = LanguageUtil.getCountryBean(this, phoneLanguage);

        // Falls back to a language-only English locale when no CountryBean matches.
        Locale locale = countryBean == null ? new Locale(Locale.ENGLISH.toString(), "") : countryBean.getLocale();

        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        resources.getDisplayMetrics();
        // Before API 17 only the public locale field can be set, and layout direction is left as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
        } else {
            config.locale = locale;
        }

        // Applies config, which carries the locale, to this activity's resources.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // On API 24 and later the base context is replaced by one built from a configuration whose
        // locale, layout direction and locale list all use the chosen locale, so resources resolve
        // in that language from the start.
        if (Build.VERSION.SDK_INT >= 24) {
            // Classes whose name contains SplashActivity or SelectLanguageActivity read the
            // language with getPhoneLanguageWithoutJump; every other activity uses
            // getPhoneLanguage.
            if (getClass().getName().contains("SplashActivity") || getClass().getName().contains("SelectLanguageActivity")) {
                // Uses newBase when SPUtil has no application context yet.
                Context appContext = SPUtil.getAppContext() == null ? newBase : SPUtil.getAppContext();
                String phoneLanguage = LanguageUtil.getPhoneLanguageWithoutJump(appContext);
                countryBean = LanguageUtil.getCountryBean(newBase, phoneLanguage);
            } else {
                Context appContext = SPUtil.getAppContext() == null ? newBase : SPUtil.getAppContext();
                String phoneLanguage = LanguageUtil.getPhoneLanguage(appContext);
                countryBean = LanguageUtil.getCountryBean(newBase, phoneLanguage);
            }

            Locale targetLocale = countryBean == null ? new Locale(Locale.ENGLISH.toString(), "") : countryBean.getLocale();
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.setLocale(targetLocale);
            configuration.setLayoutDirection(targetLocale);

            // 设置语言列表
            configuration.setLocales(new LocaleList(targetLocale));
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Returns true only when the target class loads, carries a ModelPanel annotation with
     * needLogin set, and the user is not fully logged in; then login() has already started and the
     * caller must not launch. Implicit intents, unknown classes and unannotated classes return
     * false.
     */
    public boolean checkNeedLogin(Intent intent) {

        if (null != intent.getComponent() && null != intent.getComponent().getClassName()) {
            try {
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                ModelPanel annotation = cls.getAnnotation(ModelPanel.class);

                if (null == annotation) {
                    return false;
                }

                // The blocked intent is not kept, so after logging in the user has to trigger the
                // navigation again.
                if (annotation.needLogin() && !isLogined()) {
                    login();
                    return true;
                }
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, e.getMessage());
                return false;
            }
        }

        return false;
    }

    /**
     * Returns true when fully logged in; otherwise it starts the login flow and returns false so
     * the caller can stop.
     */
    public boolean loginJudge() {

        if (!isLogined()) {
            login();

            return false;
        }

        return true;
    }

    /**
     * The dialog shown here is dismissed by onMessageEvent when an AccountAction with code 2 or 3
     * arrives.
     */
    public void login() {
        showLoadingDialog();

        HwAccountManager manager = HwAccountManager.getInstance();

        manager.fullLogin();
    }

    @Override
    public void startActivity(Intent intent) {
        // All three launch overrides share this order: the login gate first, then the
        // country-route launch.
        if (checkNeedLogin(intent)) {
            return;
        }

        startCountryActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (checkNeedLogin(intent)) {
            return;
        }

        startCountryActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When login is required no activity starts, so no result comes back for this request
        // code.
        if (checkNeedLogin(intent)) {
            return;
        }
        startCountryActivityForResult(intent, requestCode);
    }

    /**
     * 先按国家路由跳转，找不到路由时走系统跳转
     */
    private void startCountryActivity(final Intent intent) {

        // The route path is Constants.COUNTRY followed by the target's full class name, with the
        // intent's extras and flags copied onto the postcard; intents without an explicit
        // component skip ARouter.
        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            ARouter.getInstance()
                    .build(Constants.COUNTRY + intent.getComponent().getClassName())
                    .with(intent.getExtras())
                    .withFlags(intent.getFlags())
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {

                            // BaseActivity.super calls the framework method directly; calling this
                            // class's override would recheck login and try the route again.
                            BaseActivity.super.startActivity(intent);
                        }
                    });
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * 先按国家路由跳转，找不到路由时走系统跳转
     */
    private void startCountryActivity(final Intent intent, final Bundle options) {

        // Options reach only the fallback launch, since the postcard built here does not carry
        // them.
        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            ARouter.getInstance()
                    .build(Constants.COUNTRY + intent.getComponent().getClassName())
                    .with(intent.getExtras())
                    .withFlags(intent.getFlags())
                    .navigation(this, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onLost(Postcard postcard) {

                            BaseActivity.super.startActivity(intent, options);
                        }
                    });
        } else {
            super.startActivity(intent, options);
        }
    }

    /**
     * 先按国家路由跳转，找不到路由时走系统跳转
     */
    private void startCountryActivityForResult(final Intent intent, final int requestCode) {

        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            ARouter.getInstance()
                    .build(Constants.COUNTRY + intent.getComponent().getClassName())
                    .with(intent.getExtras())
                    .withFlags(intent.getFlags())
                    .navigation(this, requestCode, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onLost(Postcard postcard) {

                            BaseActivity.super.startActivityForResult(intent, requestCode);
                        }
                    });
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Posted through runOnUiThread so background threads can call it; the toast uses the
     * application context.
     */
    public void showToast(final int stringId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), stringId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToast(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLoadingDialog(int content) {
        showLoadingDialog(getString(content));
    }

    /**
     * Reuses one dialog instance; it is shown first and its message is set afterwards.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialog();
        loadingDialog.setMessage(content);
    }

    public void showLoadingDialog() {
        showLoadingDialog(getString(R.string.loading));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                // Any exception from dismissing is caught and ignored, so callers such as
                // onDestroy carry on.
                loadingDialog.dismissDialog();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 由网络连接状态判断无网无数据显示页面
     */
    public void setRecyclerEmptyView() {
        // Chooses EmptyView type 162 when the network is available and 161 when it is not.
        int empty = 0;
        if (NetworkStateUtil.isNetworkAvalible(this)) {
            empty = 162;
        } else {
            empty = 161;
        }
        emptyView.setEmptyView(empty);
    }

    /**
     * 由网络连接状态判断无网无数据 / 搜索无结果页面
     */
    public void setRecyclerSearchEmptyView() {
        // Type 164 with network and 161 without; 161 is the same no-network type
        // setRecyclerEmptyView uses.
        int empty = 0;
        if (NetworkStateUtil.isNetworkAvalible(this)) {
            empty = 164;
        } else {
            empty = 161;
        }
        emptyView.setEmptyView(empty);
    }

    /**
     * 手动设置空页面
     */
    public EmptyView setRecyclerEmptyView(int emptyType) {
        // If emptyView is null, a new one is built with the single-argument constructor, unlike
        // onCreate's, which also passes this activity; the configured view is returned for the
        // caller to attach.
        if (null == emptyView) {
            emptyView = new EmptyView(this);
        }
        return emptyView.setEmptyView(emptyType);
    }

    public void showRecyclerLoadingView() {
        emptyView.loadingView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // On each ACTION_DOWN the focused view is checked before normal dispatch; any
            // exception is logged and the event is reported as unhandled.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                //点击位置在输入框范围外时隐藏键盘
                if (isShouldHideKeyboard(v, event)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside the band from
     * top to bottom or outside the screen width. For example, a view at window y 500 with height
     * 80 gives top 400 and bottom 580; a raw touch at y 600 with a 24 px status bar becomes 576,
     * which is inside, so the keyboard stays.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {//判断得到的焦点控件是否包含EditText
            // 输入框上下各扩展的范围
            int touchMargin = 100;
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int top = location[1] - touchMargin,
                    bottom = top + v.getHeight() + touchMargin;
            float x = event.getRawX();
            // The raw screen y is shifted by the status bar height so that it can be compared with
            // the window coordinates from getLocationInWindow.
            float y = event.getRawY() - SystemUtil.getStatusBarHeight(this);
            //判断焦点位置坐标是否在空间内，如果位置在控件外，则隐藏键盘
            if (!(x > 0 && x < SystemUtil.getScreenWidth(this) && y > top && y < bottom)) {
                return true;
            } else {
                return false;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * Does nothing for a null layout. When a GIF exists, both branches first reset it to frame 5,
     * so the paused frame matches the frame playback starts from.
     */
    public void setRefreshing(SuperSwipeRefreshLayout refreshLayout, boolean isRefresh) {

        if (null != refreshLayout) {

            refreshLayout.setRefreshing(isRefresh);

            if (null != refreshGif) {
                if (isRefresh) {
                    refreshGif.seekToFrame(5);
                    refreshGif.start();
                } else {
                    refreshGif.seekToFrame(5);
                    refreshGif.pause();
                }
            }
        }
    }

    /**
     * A null token is ignored; HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
     */
    public void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(EditText editView) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editView, 0);
    }

    /**
     * Created in onCreate and registered with ActivityUtil; onDestroy passes back the same object
     * so the registry can match it.
     */
    private WeakReference<BaseActivity> weakReference;

    @Override
    protected void onDestroy() {
        // The activity leaves the ActivityUtil registry before super.onDestroy. Afterwards the GIF
        // is freed, EventBus delivery stops and any loading dialog is dismissed so it does not
        // outlive the window.
        ActivityUtil.getInstance().removeActvity(weakReference);
        super.onDestroy();
        try {
            if (null != refreshGif) {
                refreshGif.recycle();
            }
        } catch (Exception e) {

        }

        EventBus.getDefault().unregister(this);

        dismissLoadingDialog();
    }

    /**
     * 账号动作监听器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HwAccountManager.AccountAction action) {

        // Runs on the main thread. Code 1 shows the logging-in dialog and code 2 only dismisses
        // it; other codes are ignored.
        if (action.getAction() == 1) {
            showLoadingDialog(R.string.logging_in);
        } else if (action.getAction() == 3) {

            // For code 3 the dialog is always dismissed, but the user id and callbacks are applied
            // only when the user is fully logged in and the cloud user id is not empty.
            String userId = HwAccountManager.getInstance().getCloudUserId();
            if (isLogined() && !TextUtils.isEmpty(userId)) {
                // The static analytics object is set in onCreate before EventBus registration, so
                // it exists for any subscriber that receives this event.
                BaseActivity.mFirebaseAnalytics.setUserId(userId);

                // Each registered BaseActivity handles code 3 on its own, so each posts its own
                // login_success string event and calls its own onLoginSuccess.
                EventBus.getDefault().post("login_success");
                onLoginSuccess();
            }

            dismissLoadingDialog();
        } else if (action.getAction() == 2) {
            dismissLoadingDialog();
        }
    }


    /**
     * 创建刷新的view
     */
    public View createRefreshView() {
        // Loads the refresh GIF into refreshGif, set to loop forever (loop count 0) and left
        // paused until setRefreshing starts it. On a load error it logs and returns an ImageView
        // without an image, and refreshGif keeps its previous value.
        ImageView imageView = new ImageView(this);
        try {
            refreshGif = new GifDrawable(getResources(), R.drawable.refresh);
            refreshGif.setLoopCount(0);
            imageView.setImageDrawable(refreshGif);
            refreshGif.pause();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return imageView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under phoneLanguage so onRestoreInstanceState can write it back to LanguageUtil
        // after the activity is recreated.
        String phoneLanguage = LanguageUtil.getPhoneLanguage(this);
        outState.putString("phoneLanguage", phoneLanguage);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (null != savedInstanceState) {
            String phoneLanguage = savedInstanceState.getString("phoneLanguage");

            if (!TextUtils.isEmpty(phoneLanguage)) {
                LanguageUtil.setPhoneLanuage(this, phoneLanguage);
            }
        }

        // SPUtil's static context is restored before HwAccountManager is set up below.
        if (null == SPUtil.getAppContext()) {
            SPUtil.setAppContext(getApplicationContext());

            LogUtil.w(TAG, "onRestoreInstanceState: SPUtil App context 丢失, 重新设置");
        }

        // Makes sure the HwAccountManager instance is obtained with the application context before
        // later getInstance() calls.
        HwAccountManager.getInstance(getApplicationContext());
    }

    @Override
    public void refreshOnEmpty() {
        // Shows the loading dialog without reloading anything itself.
        showLoadingDialog();
    }

    @Override
    public void goHomeOnEmpty() {
        startMainActivity();
    }

    @Override
    public void goBackOnEmpty() {
        finish();
    }


    /**
     * Navigates to /app/MainActivity; this activity finishes only when the route is reached and
     * stays open if the route is lost.
     */
    private void startMainActivity() {

        ARouter.getInstance()
                .build("/app/MainActivity")
                .navigation(this, new NavCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onLost(Postcard postcard) {
                        // 不处理
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    public boolean isLogined() {
        HwAccountManager manager = HwAccountManager.getInstance(getApplicationContext());
        HwAccountManager.LoginStatusBean lastLoginState = manager.getLastLoginState();

        // A null last-login state or any status other than STATUS_FULL_LOGIN counts as logged out.
        if (null == lastLoginState || lastLoginState.getStatus() != HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN) {
            return false;
        }

        return true;
    }

    /**
     * Called from onMessageEvent after the analytics user id is set and login_success has been
     * posted.
     */
    public void onLoginSuccess() {
        // 供子类重写
    }

    /**
     * 是否需要重写状态栏，默认不需要重写
     */
    protected boolean resetStatusBar() {
        // A subclass returning true skips the whole transparent status bar setup in onCreate.
        return false;
    }
}
