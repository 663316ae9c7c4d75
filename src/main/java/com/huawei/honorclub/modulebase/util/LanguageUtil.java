/*
 * Keeps the app's chosen country string in a static cache, persists it through SPUtil as the
 * matching country code, and turns it into a Locale for the app's resources. Readers resolve the
 * value in order: the cached field, then the saved code looked up in CountryUtil's list, then the
 * system locale as "language-COUNTRY". A value counts as supported only when some CountryBean's
 * country string equals it. When it does not, the cache is reset to null and getPhoneLanguage
 * opens the language picker. updateConfiguration applies the matching bean's locale, or English
 * when none matches.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.honorclub.modulebase.base.activity.SelectLanguageActivity;
import com.huawei.honorclub.modulebase.bean.CountryBean;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 语言工具类
 */

public class LanguageUtil {
    /**
     * Null means unresolved or rejected, which makes the getters below read preferences again on
     * their next call.
     */
    private static String phoneLanuage;

    private static final String TAG = "LanguageUtil";

    /**
     * Stores the country code, not the country string.
     */
    private static final String COUNTYR_CODE = "country_code"; //键
    private static final String Language = "Language";

    /**
     * 将国家字符串转化为国家码并保存
     * @param context Context
     * @param country 国家字符串
     */
    private static void saveSharePerferenceLanguage(Context context,String country){
        // There is no early exit, so with duplicate country strings the last match's code is
        // saved; with no match nothing is written and any earlier code stays.
        ArrayList<CountryBean> countryBeans = CountryUtil.getCountries(context);
        if(countryBeans!=null){
            int length = countryBeans.size();
            for(int i=0;i<length;i++){
                CountryBean recordBean = countryBeans.get(i);
                if(recordBean!=null&&TextUtils.equals(country,recordBean.getCountry())){
                    SPUtil.put(COUNTYR_CODE,recordBean.getCountryCode());
                }
            }
        }
    }

    /**
     * 获取系统语言
     */
    private static String getSystemLanguage() {
        // From Android 7.0 the first entry of the user's locale list is used.
        Locale locale;
        //判断当前是否为7.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        if (locale != null) {
            // Gives values such as "zh-CN", and "en-" for a locale with no country; this is the
            // form judgeLanguage compares with bean country strings.
            return locale.getLanguage() + "-" + locale.getCountry();
        } else {
            return "en";
        }
    }

    /**
     * 获取国家码对应的国家字符串
     * @param context Context
     * @return 返回国家字符串
     * 返回的是集合中第一个匹配的元素
     * 如果获取出现问题，返回NUll
     */
    private static String getSharePreferenceLanguage(Context context) {
        String language = null;
        if(context == null){
            return language;
        }
        // A missing key and an empty value both lead to null, and the lookup stops at the first
        // bean with the code.
        String countryCode = (String)SPUtil.get(COUNTYR_CODE,"");
        if(!TextUtils.isEmpty(countryCode)){
          ArrayList<CountryBean> countryBeans = CountryUtil.getCountries(context);
          if (countryBeans != null&&countryBeans.size()>0) {
              for(CountryBean recordBean:countryBeans){
                  if(TextUtils.equals(recordBean.getCountryCode(),countryCode)){
                      language = recordBean.getCountry();
                      break;
                  }
              }
          }
        }
        return language;
    }

    /**
     * 判断集合中是否有该国家对应的语言
     * @param context Context
     * @param phoneLanguage 国家字符串
     * @return 如果有，true；否则，false
     */
    private static Boolean judgeLanguage(Context context,String phoneLanguage) {
        // Unlike the helpers above, the list is not null-checked here, and phoneLanguage must be
        // non-null because equals is called on it.
        Boolean supported = false;
        ArrayList<CountryBean> countries = CountryUtil.getCountries(context);
        for (int i = 0; i < countries.size(); i++) {
            CountryBean info = countries.get(i);
                if (phoneLanguage.equals(info.getCountry())) {
                    supported = true;
                }
            }
        return supported;
    }

    /**
     * 通过国家字符串获取CountryBean
     * @param context Context
     * @param country 国家字符串（如中国）
     * @return 返回对应的CountryBean，找不到时返回null
     */
    public static CountryBean getCountryBean(Context context ,String country) {
        if(country == null){
            return null;
        }
        ArrayList<CountryBean> countries = CountryUtil.getCountries(context);
        for (int i = 0; i < countries.size(); i++) {
            CountryBean info = countries.get(i);
                if (country.equals(info.getCountry())) {
                    return info;
                }
        }
        return null;
        }

    private static void setEnglishLanguage(Context context){
        Locale setLocale = Locale.ENGLISH;
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
       config.locale = setLocale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * 设置手机国家字符串，并记录在本地文件中
     * @param context Context
     * @param phoneLanuage 国家字符串
     */
    public static void setPhoneLanuage(Context context, String phoneLanuage) {
        // The cache is set even when no bean matches and nothing is saved.
        LanguageUtil.phoneLanuage = phoneLanuage;
        saveSharePerferenceLanguage(context,phoneLanuage);
    }

    public static void updateConfiguration(Context context ,String country){
        CountryBean countryBean = getCountryBean(context,country);
        // 设置语言类型
        Locale newLocale;
        // A null or unknown country falls back to plain English.
        if(countryBean==null){
            newLocale = new Locale("en","");
        }else {
            newLocale = countryBean.getLocale();
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // From API 17 the layout direction follows the locale too, so right-to-left languages
        // mirror layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
            configuration.setLayoutDirection(newLocale);
        } else {
            configuration.locale = newLocale;
        }
        context.createConfigurationContext(configuration);
        // Updates the shared Resources in place, so strings loaded later through this context use
        // newLocale.
        resources.updateConfiguration(configuration, dm);
    }

    //获取语言，未设置时返回系统语言（不保存）
    public static String getPhoneLanguageWithoutJump(Context context){
        // Never saves, never checks the list and never opens the picker; the system string is
        // returned but not cached, so later calls read preferences again.
        if (phoneLanuage == null) {
            phoneLanuage = LanguageUtil.getSharePreferenceLanguage(context);
        }
        if (phoneLanuage == null) {
            return LanguageUtil.getSystemLanguage();
        }
        return phoneLanuage;
    }

    /**
     * 获取国家
     * @param context Context
     * @return 返回语言字符串，如中国
     * 如果phoneLanuage为null,则从SP文件中获取
     */
    public static String getPhoneLanguage(Context context) {
        // Only the system-locale fallback is checked against the list. A match is cached and
        // saved; otherwise null is returned and the picker opens, unless the context is already
        // SelectLanguageActivity, so the picker does not start itself again.
        if (phoneLanuage == null) {
            phoneLanuage = LanguageUtil.getSharePreferenceLanguage(context);
            if (phoneLanuage == null) {
                phoneLanuage = LanguageUtil.getSystemLanguage();
                if (judgeLanguage(context, phoneLanuage)) {
                    saveSharePerferenceLanguage(context,phoneLanuage);
                } else {
                    phoneLanuage = null;
                    if (!(context instanceof SelectLanguageActivity)) {
                        jumpToSelectLanguage(context);
                    }
                }
            }
        }
        return phoneLanuage;
    }

    /**
     * 从闪屏页跳转到选择语言页面
     * @param context Context
     */
    public static void jumpToSelectLanguageFromSplash(Context context) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        // Differs from jumpToSelectLanguage only by the GOTOADVICE extra set to false; NEW_TASK
        // lets a non-Activity context start the activity.
        intent.putExtra("GOTOADVICE", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * //打开选择国家界面
     * @param context Context
     */
    public static void jumpToSelectLanguage(Context context) {
        Intent intent = new Intent(context, SelectLanguageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean shouldShowLanguageSet(Context context) {
        // Returns true when the picker must be shown. Unlike getPhoneLanguage, a stored value is
        // validated as well: a match is cached, its code re-saved and false returned, while no
        // match clears the cache and returns true.
        if (phoneLanuage == null) {
            phoneLanuage = LanguageUtil.getSharePreferenceLanguage(context);
        }
        if (phoneLanuage == null) {
            phoneLanuage = LanguageUtil.getSystemLanguage();
        }
        if (phoneLanuage == null) {
            return true;
        } else {
            boolean contain = judgeLanguage(context, phoneLanuage);
            if (contain) {
                saveSharePerferenceLanguage(context,phoneLanuage);
                return false;
            } else {
                phoneLanuage = null;
                return true;
            }
        }
    }

    /**
     * 语言是否在集合列表中
     * @param context Context
     * @return 在，true；否则，false
     */
    public static boolean judgeLanguageInList(Context context) {
        // A cached or stored value is accepted unchecked. Only the system fallback is checked: it
        // stays cached but unsaved on a match and is cleared otherwise.
        if (phoneLanuage == null) {
            phoneLanuage = LanguageUtil.getSharePreferenceLanguage(context);
            if (phoneLanuage == null) {
                phoneLanuage = LanguageUtil.getSystemLanguage();
            } else {
                return true;
            }
            if (phoneLanuage == null) {
                return false;
            } else {
                boolean contain = judgeLanguage(context, phoneLanuage);
                if (contain) {
                    return true;
                } else {
                    phoneLanuage = null;
                    return false;
                }
            }
        } else {
            return true;
        }
    }
}
