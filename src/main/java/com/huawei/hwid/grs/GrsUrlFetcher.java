/*
 * Resolves a service URL by service name and key through the GRS library's synchronous lookup,
 * after checking that the caller is off the UI thread. getGrsUrl first lazily builds one shared
 * GrsBaseInfo describing the app, device and service country, then overrides that country with the
 * current account's service country when present. queryGrsUrl logs this info and performs the
 * blocking lookup.
 */
package com.huawei.hwid.grs;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.common.PackageUtils;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.model.CountryCodeBean;
import com.huawei.hwid.account.HwAccountManager;
import com.huawei.hwid.core.datatype.HwAccount;
import com.huawei.hwid.core.util.log.LogUtils;
import com.huawei.hwid.vermanager.VersionManager;

/**
 * Resolves service URLs through the GRS routing service.
 */
public class GrsUrlFetcher {
    /**
     * Built once by initBaseInfo and then reused, so later initBaseInfo calls cannot change its
     * country; only getGrsUrl rewrites the service country afterwards.
     */
    private GrsBaseInfo grsBaseInfo;

    /**
     * Package-private, so instances come only from this package.
     */
    GrsUrlFetcher() {
    }

    /**
     * Blocking call; throws IllegalThreadStateException on the main looper and
     * IllegalArgumentException if either argument is null, before any base info is built.
     */
    public String getGrsUrl(Context context, String baseService, String baseServiceKey) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        } else if (baseService == null || baseServiceKey == null) {
            throw new IllegalArgumentException("service, key must not be " + "null");
        } else {
            // Passing "CN" makes that the default service country; the detected country code is
            // then used only for its source.
            initBaseInfo(context, "CN");
            HwAccount hwAccount = HwAccountManager.getInstance(context).getCurrentAccount();
            // The signed-in account's country takes precedence over the default one
            if (!(hwAccount == null || TextUtils.isEmpty(hwAccount.getServiceCountry()))) {
                this.grsBaseInfo.setSerCountry(hwAccount.getServiceCountry());
            }
            return queryGrsUrl(context, this.grsBaseInfo, baseService, baseServiceKey);
        }
    }

    /**
     * Performs a synchronous GRS lookup under the given key. The thread check is repeated so this
     * path is guarded on its own.
     */
    private static String queryGrsUrl(Context context, GrsBaseInfo grsBaseInfo, String baseService, String baseServiceKey) {
        // Logged before the thread check, so a UI-thread call is still recorded before it throws.
        LogUtils.info("GRSApiImpl", "Query GRS service: " + baseService + ", key: " + baseServiceKey + "params: " + describeBaseInfo(grsBaseInfo), true);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        }
        // Only an empty service is replaced here, since getGrsUrl already rejects null.
        if (TextUtils.isEmpty(baseService)) {
            baseService = "com.huawei.cloud.hwid";
        }
        return GrsApi.synGetGrsUrl(baseService, baseServiceKey);
    }

    private void initBaseInfo(Context context, String countryCode) {
        // Later calls skip this block, so their countryCode argument has no effect.
        if (this.grsBaseInfo == null) {
            CountryCodeBean countryCodeBean = GrsApi.getCountryCode(context, false);
            String code = countryCodeBean.getCountryCode();
            String source = countryCodeBean.getCountrySource();
            this.grsBaseInfo = new GrsBaseInfo();
            this.grsBaseInfo.setAppName(VersionManager.getInstance().getAppName());
            // An empty countryCode falls back to the detected code; with "CN" from getGrsUrl the
            // detected code is not used for the country.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = code;
            }
            this.grsBaseInfo.setSerCountry(countryCode);
            this.grsBaseInfo.setCountrySource(source);
            this.grsBaseInfo.setAndroidVersion(Build.VERSION.RELEASE);
            this.grsBaseInfo.setDeviceModel(Build.MODEL);
            this.grsBaseInfo.setRomVersion(com.huawei.hwid.rom.RomInfo.romVersion);
            this.grsBaseInfo.setVersionName(PackageUtils.getVersionName(context));
        }
    }

    /**
     * Builds the one-line summary used only in the lookup log.
     */
    private static String describeBaseInfo(GrsBaseInfo grsBaseInfo) {
        return "AppName: " + grsBaseInfo.getAppName() + ", AndroidVersion: " + grsBaseInfo.getAndroidVersion() + ", IssueCountry  : " + grsBaseInfo.getIssueCountry() + ", RegCountry    : " + grsBaseInfo.getRegCountry() + ", CountrySource : " + grsBaseInfo.getCountrySource() + ", SerCountry    : " + grsBaseInfo.getSerCountry() + ", VersionName   : " + grsBaseInfo.getVersionName();
    }
}
