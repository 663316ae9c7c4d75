/*
 * Decides whether and how to send one analytics event. reportBi reads the "biReport" flag from the
 * bundle, the "hw_app_analytics_state" secure setting and the device region from LocaleUtils, and
 * only then calls sendToAnalytics. sendToAnalytics passes the event to BiReporter only if three
 * required classes are present.
 */
package com.huawei.util;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.common.util.helper.BiReporter;
import com.huawei.common.util.helper.ClassChecker;
import com.huawei.hwid.ContextManager;
import com.huawei.hwid.core.utils.log.LogUtils;

public class BiReportUtils {

    public static void reportBi(Context context, Bundle bundle, int eventId, int resultId,
            String serviceType, String loginType, String regionOperatorName, String regionIccid) {
        // The context manager is initialised on every call, even when no event ends up being sent.
        ContextManager.getInstance().init(context);
        ContentResolver resolver = context.getContentResolver();
        // A missing setting reads as 0, and only the value 1 counts as enabled below.
        int analyticsState = Settings.Secure.getInt(resolver, "hw_app_analytics_state", 0);
        boolean isChinaRegion = LocaleUtils.isChinaRegion();
        boolean biReport = false;
        if(bundle != null) {
            biReport = bundle.getBoolean("biReport", false);
        } else {
            LogUtils.info("BiReportUtils", "bundle is null", true);
        }
        LogUtils.info("BiReportUtils", "biReport:" + biReport, true);
        // biReport can only be true when the bundle was non-null, so appendAuthFlag can read the
        // bundle without its own null check.
        if(biReport) {
            serviceType = appendAuthFlag(bundle, eventId, serviceType);
            // In the CN region an enabled event is always sent, but the operator name is replaced
            // by "" unless the setting is 1. Outside CN, nothing is sent unless the setting is 1.
            if(isChinaRegion) {
                if(analyticsState == 1) {
                    sendToAnalytics(eventId, resultId, serviceType, loginType, regionOperatorName, regionIccid);
                } else {
                    sendToAnalytics(eventId, resultId, serviceType, loginType, "", regionIccid);
                }
            } else if(analyticsState == 1) {
                sendToAnalytics(eventId, resultId, serviceType, loginType, regionOperatorName, regionIccid);
            }
        }
    }

    public static void sendToAnalytics(int eventId, int resultId, String serviceType, String loginType, String operator, String regionIccid) {
        try {
            // If any of these checks throws ClassNotFoundException, the report call is skipped and
            // the failure is only logged.
            ClassChecker.checkClass("com.huawei.hianalytics.process.HiAnalyticsConfig");
            ClassChecker.checkClass("com.huawei.hianalytics.process.HiAnalyticsInstance");
            ClassChecker.checkClass("com.huawei.hms.framework.network.grs.GrsApi");
            BiReporter.getInstance().report(eventId, resultId, serviceType, loginType, operator, regionIccid);
        } catch (ClassNotFoundException e) {
            LogUtils.info("BiReportUtils", "ClassNotFoundException:" + e.getMessage(), true);
        }
    }

    private static String appendAuthFlag(Bundle bundle, int eventId, String serviceType) {
        // Only this one event id gets the suffix. For example, serviceType "x" with needAuth true
        // becomes "x,needAuth:true".
        if(eventId == 907114505) {
            return serviceType += ",needAuth:" + bundle.getBoolean("needAuth", false);
        }
        return serviceType;
    }
}
