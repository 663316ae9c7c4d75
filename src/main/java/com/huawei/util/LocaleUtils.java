/*
 * Resolves the device's region code. It tries, in order, a region system property, the country
 * suffix of a locale system property, and then the country of the default Locale. isChinaRegion
 * compares the result with "CN".
 */
package com.huawei.util;

import android.text.TextUtils;

import com.huawei.common.util.helper.SystemPropertyReader;

import java.util.Locale;

public class LocaleUtils {

    public static String getRegion() {
        final String propKeyRegion = "ro.product.locale.region";
        String region = SystemPropertyReader.getProperty(propKeyRegion, "");
        if (!TextUtils.isEmpty(region)) {
            return region;
        }
        final String propKeyLocal = "ro.product.locale";
        String countryByHuaweiVersion = SystemPropertyReader.getProperty(propKeyLocal, "");
        if (!TextUtils.isEmpty(countryByHuaweiVersion)) {
            // For example, "zh_CN" gives "CN". A value with no underscore is skipped, and the code
            // falls through to the default Locale.
            int index = countryByHuaweiVersion.lastIndexOf("_");
            if (index != -1) {
                return countryByHuaweiVersion.substring(index + 1);
            }
        }
        String countryByLocal = getCountryFromLocale();
        if (!TextUtils.isEmpty(countryByLocal)) {
            return countryByLocal;
        }
        return "";
    }

    private static String getCountryFromLocale() {
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String country = locale.getCountry();
            if (country != null) {
                return country;
            }
        }
        return "";
    }

    public static boolean isChinaRegion() {
        // The comparison ignores case, so "cn" also matches. An empty region gives false.
        return "CN".equalsIgnoreCase(getRegion());
    }
}
