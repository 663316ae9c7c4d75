/*
 * Process-wide application object. onCreate records the single instance, picks a storage root
 * (external files directory, else internal) with a crash-log path under it, sets up preferences,
 * the account manager and ARouter, emits CREATE, then applies the locale and a network setting. A
 * private BehaviorSubject of activity events lets any code tie RxJava streams to the application's
 * life through lifecycle(), bindUntilEvent and bindToLifecycle, and onTerminate emits DESTROY to
 * end them. The instance and path getters only return values once onCreate has run.
 */
package com.huawei.honorclub.android.forum;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;
import com.huawei.honorclub.modulebase.util.SPUtil;
import com.huawei.secure.android.common.activity.protect.ActivityProtect;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.util.Locale;

/******
 * Applicaton
 * 1.定义APP间的共有实体和方法， 提供给业务模块使用( 例如RefWatcher)
 * 2.在线程通信中，提供LifecycleProvider功能
 */
public class Application extends BaseApplication implements LifecycleProvider<ActivityEvent> {
    public static Typeface TypeHYQiHei;
    /**
     * Assigned near the start of onCreate, so getInstance returns null for any caller that runs
     * before application creation.
     */
    private static Application sInstance; //单例模式
    private static RefWatcher refWatcher;
    /**
     * A BehaviorSubject keeps the latest event and replays it to each new subscriber, so streams
     * bound any time after onCreate start from CREATE.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Both paths are static and are filled in onCreate; their getters return null before that.
     */
    private static String cacheRoiotPath;
    private static String crashLogPath;

    /*************
     *  在AppComponent中，提供Application接口，供组件引用
     *  @param  context
     *  @return  refWatcher
     */
    public static RefWatcher getRefWatcher(Context context) {
        // The cast throws ClassCastException if the context's application is not this class; the
        // returned watcher is the static field shared by the whole process.
        Application application = (Application) context.getApplicationContext();
        return refWatcher;
    }

    @Override
    public void onCreate() {
        LogUtil.e("Application", "Application onCreate");
        super.onCreate();
        sInstance = this;
        ActivityProtect.init(this, null);
        // getExternalFilesDir can return null when external storage is unavailable, so the
        // internal files directory is used then.
        File externalFilesDir = getExternalFilesDir(null);
        cacheRoiotPath = (externalFilesDir != null ? externalFilesDir : getFilesDir()).getPath();
        crashLogPath = cacheRoiotPath + "Crash/";
        SPUtil.setAppContext(getApplicationContext());
        HwAccountManager.getInstance(getApplicationContext()); //登陆服务

        setLeakcanary();
        ARouter.init(this);   //阿里巴巴组件化
        // Emitted after the account manager and ARouter are set up, but before the locale and
        // network setting are applied.
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        setLanguage(); //语言
        NetworkSettingUtil.setLocalNetworkSetting(this, NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR);
    }

    /*************
     * 检查当前是否运行在LeakCanary的分析进程中
     */
    private void setLeakcanary(){
        if (LeakCanary.isInAnalyzerProcess(this)) return;
    }

    public static Application getInstance() {
        return sInstance;
    }

    public String getCacheRoiotPath() {
        return cacheRoiotPath;
    }

    public String getCrashLogPath() {
        return crashLogPath;
    }

    /**
     * The phone's language is mapped to a country entry, and its locale is written into the
     * Configuration object that getResources() returns.
     */
    private void setLanguage() {
        String phoneLanguage = LanguageUtil.getPhoneLanguageWithoutJump(this);
        CountryBean countryBean = LanguageUtil.getCountryBean(this, phoneLanguage);
        Locale locale;
        // With no matching country entry, the locale falls back to English with an empty country
        // code.
        if (countryBean == null) locale = new Locale("en", "");
        else locale = countryBean.getLocale();
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        resources.getDisplayMetrics();
        // On API 17 and later the layout direction is also taken from the locale, so right-to-left
        // languages mirror layouts; older versions only set the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
        } else
            config.locale = locale;
        createConfigurationContext(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on a device, streams
        // bound here may never see DESTROY.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    @NonNull
    @Override
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events as read-only, so callers cannot push their own events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Bound streams complete as soon as the given event is emitted; only CREATE and DESTROY
        // are ever emitted here, so DESTROY is the event that can end them.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity maps the latest event to its closing event, so a stream bound after CREATE
        // ends at DESTROY; binding after DESTROY raises RxLifecycle's out-of-lifecycle error.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

}
