/*
 * Converts epoch timestamps to and from text in a day-month-year, 24-hour pattern, and builds
 * relative "time ago" labels. Every formatting helper creates its own SimpleDateFormat, so no
 * formatter state is shared between calls. The locale-aware overloads get a CountryBean, either
 * passed in or looked up from the phone language through LanguageUtil. They all end in the private
 * timeFormat(long, Locale), and getTimeAgo takes that same path once an interval reaches a day.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String TAG = DateUtils.class.getSimpleName();
    private static final String TIME_PATTERN = "dd-MM-yyyy HH:mm:ss";
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Takes seconds and multiplies them by 1000 before formatting, whereas getCurrentDate expects
     * milliseconds; it uses the default locale and time zone.
     */
    public static String getCurrentTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN);
        return sdf.format(new Date(time * 1000));
    }

    /**
     * Expects milliseconds; any formatting exception is logged and turned into an empty string.
     */
    public static String getCurrentDate(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN);
            return sdf.format(new Date(time));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    public static String getCurrentDateM(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN);
            return sdf.format(new Date(time));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Parses day-month-year hour:minute text, with no seconds field, into epoch milliseconds
     * through getStringToTime.
     */
    public static long getStringDDMMYYYYToTime(String time) {
        return getStringToTime(time, "dd-MM-yyyy HH:mm");
    }

    public static long getStringToTime(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Starts at the current moment, so when parsing fails the exception is swallowed and the
        // current time in milliseconds comes back instead of an error value.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            e.getMessage();
        }
        return date.getTime();
    }

    private static String timeFormat(long sTime, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN, locale);
        return sdf.format(new Date(sTime));
    }

    public static String timeFormat(long sTime, CountryBean countryBean) {
        return timeFormat(sTime, countryBean.getLocale());
    }

    /**
     * A non-numeric string such as "abc" yields "" rather than an exception; a numeric one is
     * taken as milliseconds.
     */
    public static String timeFormat(String sTime, CountryBean countryBean) {
        long time;
        try {
            time = Long.parseLong(sTime);
        } catch (NumberFormatException e) {
            return "";
        }
        return timeFormat(time, countryBean.getLocale());
    }

    public static String timeFormat(String sTime, Context context) {

        String phoneLan = LanguageUtil.getPhoneLanguage(context);
        CountryBean countryBean = LanguageUtil.getCountryBean(context, phoneLan);
        long time;
        try {
            time = Long.parseLong(sTime);
        } catch (NumberFormatException e) {
            return "";
        }
        return timeFormat(time, countryBean.getLocale());
    }

    public static String timeFormat(long sTime, Context context) {

        String phoneLan = LanguageUtil.getPhoneLanguage(context);
        CountryBean countryBean = LanguageUtil.getCountryBean(context, phoneLan);
        try {
            return timeFormat(sTime, countryBean.getLocale());
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Accepts seconds or milliseconds: values below 10^12 are treated as seconds, so 1,500,000,000
     * becomes 1,500,000,000,000 ms. Under a minute gives the "just now" string, under an hour a
     * minutes plural, under a day an hours plural, and anything older the full formatted time.
     */
    public static String getTimeAgo(Context context, long time) {
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        if (time > now || time <= 0) {
            return "Unknown time";
        }

        // TODO: localize
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return context.getResources().getString(R.string.date_just_now);
        } else if (diff < 2 * MINUTE_MILLIS) {

            // Anything from 60,000 to 119,999 ms reads as one minute, e.g. 90,000 ms gives 1.
            return context.getResources().getQuantityString(R.plurals.date_minutes, 1, 1);
        } else if (diff < 60 * MINUTE_MILLIS) {

            try {
                // The cast applies to diff before the division, and diff is under 3,600,000 here,
                // so it fits in an int. Example: 150,000 / 60,000 = 2 minutes. If the plural
                // lookup throws, the fallback shows 2.
                return context.getResources().getQuantityString(R.plurals.date_minutes, (int) diff / MINUTE_MILLIS, (int) diff / MINUTE_MILLIS);
            } catch (Exception e) {
                return context.getResources().getQuantityString(R.plurals.date_minutes, 2, 2);
            }
        } else if (diff < 2 * HOUR_MILLIS) {
            return context.getResources().getQuantityString(R.plurals.date_hours, 1, 1);
        } else if (diff < 24 * HOUR_MILLIS) {

            try {
                // diff is below 86,400,000, so the int cast is exact; 19,800,000 / 3,600,000
                // truncates to 5 hours.
                return context.getResources().getQuantityString(R.plurals.date_hours, (int) diff / HOUR_MILLIS, (int) diff / HOUR_MILLIS);
            } catch (Exception e) {
                return context.getResources().getQuantityString(R.plurals.date_hours, 2, 2);
            }
        } else {
            // One day or older shows the absolute time in the locale of the phone language.
            String phoneLan = LanguageUtil.getPhoneLanguage(context);
            CountryBean countryBean = LanguageUtil.getCountryBean(context, phoneLan);
            try {
                return timeFormat(time, countryBean.getLocale());
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }
}
