/*
 * Decides whether the privacy agreement dialog must be shown and delivers that decision as
 * ProtocolResponseBean values through an Observable. A caller subscribes to getCheckProtocol,
 * which captures the emitter, and then calls check. check emits an offline default built from
 * local resources, the server's protocol, or a local fallback when the request fails. Agreement
 * state lives in SPUtil as a boolean flag and a numeric version string. getPrivateUrl switches the
 * resource locale to LanguageUtil's chosen country before reading the URLs.
 */
package com.huawei.honorclub.modulebase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.api.ProtocolApiHelper;
import com.huawei.honorclub.modulebase.base.activity.PrivacyDialogActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.bean.ProtocolResponseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Locale;

public class PrivacyUtil {
    private static volatile PrivacyUtil instance;

    /**
     * Uses double-checked locking on the volatile field; the context from the first call is kept
     * and later contexts are ignored until destroyInstance clears the instance.
     */
    public static PrivacyUtil getInstance(Context context){
        if (instance == null) {
            synchronized (PrivacyUtil.class) {
                if (instance == null) {
                    instance = new PrivacyUtil(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns the existing instance or null; it never creates one.
     */
    public static PrivacyUtil getInstance(){
        if (instance == null) {
            return null;
        }

        return instance;
    }

    private static final String TAG = "PrivacyUtil";

    private ObservableEmitter<ProtocolResponseBean> protocolEmitter;
    private ProtocolApiHelper protocolApiHelper;
    private Context appContext;
    public static String KEY_PRIVACE_AGREE = "KEY_PRIVACE_AGREE";
    private static final String KEY_PRIVACE_AGREE_VERSION = "KEY_PRIVACE_AGREE_VERSION";
    public static final String INVALID_VERSION = "0";

    private PrivacyUtil(Context context){

        appContext = context;
        protocolApiHelper = new ProtocolApiHelper(context);
    }

    public static Boolean isAgreed(){
        return (Boolean) SPUtil.get(KEY_PRIVACE_AGREE, false);
    }

    public static void storeAgreed(){
        SPUtil.put(KEY_PRIVACE_AGREE, true);
    }

    public static void clearAgreed(){
        SPUtil.put(KEY_PRIVACE_AGREE, false);
    }

    public static String getAgreedVersion(){
        return (String) SPUtil.get(KEY_PRIVACE_AGREE_VERSION, INVALID_VERSION);
    }

    public static void storeAgreedVersion(String versionId){
        SPUtil.put(KEY_PRIVACE_AGREE_VERSION, versionId);
    }

    public static boolean needAgreed(String toCkeckVersion){
        try {
            String cacheVersion = getAgreedVersion();
            // Versions compare as integers: stored "3" against "4" gives true, and equal or lower
            // gives false. With nothing stored the default "0" makes any positive version need
            // agreement, and a non-numeric value is logged and yields false.
            int cachedVersionID = Integer.parseInt(cacheVersion);
            int toCkeckVersionID = Integer.parseInt(toCkeckVersion);
            return (toCkeckVersionID > cachedVersionID);
        }catch (Exception exception ) {
            LogUtil.e(TAG, exception.getLocalizedMessage());
            return false;
        }
    }

    /**
     * True once any version other than "0" is stored.
     */
    public static boolean hadAreedVersion(){
        String localVersionId = (String) SPUtil.get(KEY_PRIVACE_AGREE_VERSION, INVALID_VERSION);
        return !((String) SPUtil.get(KEY_PRIVACE_AGREE_VERSION, INVALID_VERSION)).equals(INVALID_VERSION);
    }

    public void startAct(){
        // NEW_TASK is needed because appContext may not be an Activity.
        Intent intent = new Intent(appContext, PrivacyDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public void startAct(Context context, String privacyUrl, String pactUrl, String pactId, String pactDesc){
        // The intent is built from the given context, or from appContext when it is null, but it
        // is always started through appContext, so both branches add NEW_TASK.
        Intent intent = null;
        if(context == null) {
            intent = PrivacyDialogActivity.getIntent(appContext, privacyUrl, pactUrl, pactId, pactDesc);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = PrivacyDialogActivity.getIntent(context, privacyUrl, pactUrl, pactId, pactDesc);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(intent);
    }

    public void startActForResult(Context context, String pactId, String privacyUrl, String pactUrl, String pactDesc){
        // pactId comes first in this signature but is passed to getIntent in the same order as
        // startAct; context must be an Activity, and the result returns with request code 9898.
        Intent intent = PrivacyDialogActivity.getIntent(context, privacyUrl, pactUrl, pactId, pactDesc);
        ((Activity)context).startActivityForResult(intent, 9898);
    }


    /**
     * The emitter is captured on subscribe and used by check, so check may only run after a
     * subscription; a later subscriber replaces the emitter and only it receives results.
     */
    private Observable<ProtocolResponseBean> checkProtocol = Observable.create(new ObservableOnSubscribe<ProtocolResponseBean>() {
        @Override
        public void subscribe(ObservableEmitter<ProtocolResponseBean> emitter) throws Exception {
            if(emitter == null) {
                LogUtil.e(TAG, "emitter is null!");
            }
            protocolEmitter = emitter;
        }
    });

    public Observable<ProtocolResponseBean> getCheckProtocol() {
        return checkProtocol;
    }

    /**
     * The next getInstance(Context) builds a fresh instance, whose own checkProtocol needs a new
     * subscription.
     */
    public synchronized static void destroyInstance() {
        if (null != instance) {
            instance = null;
        }
    }

    public void check()
    {
        // When offline, an agreed user gets a bean built with (false, 0); otherwise the dialog is
        // requested with local URLs, the pact URL (index 1) passed before the privacy URL (index
        // 0), and status 2.
        if(!NetworkStateUtil.isNetworkAvalible(appContext) ) {
            ProtocolResponseBean protocolResponseBean = null;
            if(isAgreed() )
            {
                protocolResponseBean = new ProtocolResponseBean(false, 0);
            }else {
                ArrayList<String> urls = getPrivateUrl(appContext);
                protocolResponseBean = new ProtocolResponseBean(urls.get(1), urls.get(0), appContext.getString(R.string.pactId));
                protocolResponseBean.shouldShow = true;
                protocolResponseBean.status = 2;
            }
            protocolEmitter.onNext(protocolResponseBean);
            return;
        }

        // A one-element array lets the anonymous observer store the Disposable it receives.
        final Disposable[] apiRequestDisposable = new Disposable[1];
        // A stored agreement version above 1 also grants network permission before the request.
        if(Integer.parseInt(getAgreedVersion())>1){
            NetworkSettingUtil.setNetworkPermission(appContext,true);
        }
        protocolApiHelper.requestProtocol().filter(new Predicate<ProtocolResponseBean>()
        {
            @Override
            public boolean test(ProtocolResponseBean protocolResponseBean) throws Exception
            {
                // An empty pact id is turned into an error by throwing, so that bean reaches
                // onError and the local fallback instead of onNext.
                String pactId = protocolResponseBean.getPactId();
                if ( TextUtils.isEmpty(pactId) ) {
                    throw new Exception();
                } else {
                    protocolResponseBean.setPactId(pactId);
                    return true;
                }
            }
        }).subscribe(new Observer<ProtocolResponseBean>(){
            @Override
            public void onSubscribe(Disposable d)
            {
                apiRequestDisposable[0] = d;
            }
            @Override
            public void onNext(ProtocolResponseBean protocolResponseBean)
            {
                String pricacyUrl = protocolResponseBean.getPrivacyUrl();
                String pactUrl = protocolResponseBean.getPactUrl();
                String pactDesc = protocolResponseBean.getPactDesc();
                // Every bean that passes the filter is forwarded with shouldShow true, whatever
                // the stored version.
                protocolResponseBean.shouldShow = true;
                protocolEmitter.onNext(protocolResponseBean);
            }
            @Override
            public void onError(Throwable e)
            {
                LogUtil.i(TAG, "获取隐私协议失败: "+e.getLocalizedMessage());
                // On failure an agreed user gets (false, 1), which differs from the offline
                // (false, 0); everyone else gets the same local fallback as the offline path.
                if(isAgreed() )
                {
                    LogUtil.i(TAG, "已经同意某个版本，跳过: "+e.getLocalizedMessage());
                    protocolEmitter.onNext(new ProtocolResponseBean(false, 1));
                }else {
                    LogUtil.i(TAG, "请求协议错误");
                    ArrayList<String> urls = getPrivateUrl(appContext);
                    ProtocolResponseBean protocolResponseBean = new ProtocolResponseBean(urls.get(1), urls.get(0), appContext.getString(R.string.pactId));
                    protocolResponseBean.shouldShow = true;
                    protocolResponseBean.status = 2;
                    protocolEmitter.onNext(protocolResponseBean);
                }

                // onError and onComplete both dispose the subscription once they have handled the
                // result.
                if (!apiRequestDisposable[0].isDisposed()) {
                    apiRequestDisposable[0].dispose();
                }
            }
            @Override
            public void onComplete()
            {
                LogUtil.e(TAG, "onComplete ");
                if (!apiRequestDisposable[0].isDisposed()) {
                    apiRequestDisposable[0].dispose();
                }
            }
        });
    }
    //获取隐私政策与协议url
    public static ArrayList<String> getPrivateUrl(Context appContext){
        // Resolves the locale as LanguageUtil.updateConfiguration does, but uses the getter that
        // never opens the picker, and changes the shared Resources before reading the strings so
        // the URLs match the chosen country; index 0 holds the privacy URL and index 1 the pact
        // URL.
        Locale newLocale = null;
        CountryBean countryBean = LanguageUtil.getCountryBean(appContext, LanguageUtil.getPhoneLanguageWithoutJump(appContext));
        if(countryBean==null){
            newLocale = new Locale("en","");
        }else {
            newLocale = countryBean.getLocale();
        }
        Resources resources = appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
            configuration.setLayoutDirection(newLocale);
        } else {
            configuration.locale = newLocale;
        }
        resources.updateConfiguration(configuration, dm);
        ArrayList<String> result = new ArrayList<>();
        result.add(resources.getString(R.string.pricacyUrl));
        result.add(resources.getString(R.string.pactUrl));
        return result;
    }

}
