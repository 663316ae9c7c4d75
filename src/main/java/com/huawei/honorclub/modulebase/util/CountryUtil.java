/*
 * Loads the country list from the app's "countries" XML resource once and keeps it in a static
 * list that later calls return as is. Each item element becomes a CountryBean holding its
 * attributes plus a Locale built from its country value; getCountryBean then looks an entry up by
 * that value.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.huawei.honorclub.modulebase.bean.CountryBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 读取本地国家配置文件
 */

public class CountryUtil {

    private static final String TAG = "CountryUtil";

    /**
     * Shared cache filled in place: a parse that stops midway leaves a partial list that is
     * returned and never parsed again, while an empty list is parsed again on the next call.
     */
    private static final ArrayList<CountryBean> countryList = new ArrayList<>();

    /**
     * 获取国家bean
     *
     * @param context   application context
     * @param country 默认国家code
     * @return country bean
     */
    public static CountryBean getCountryBean(Context context, String country) {
        ArrayList<CountryBean> datas = getCountries(context);
        CountryBean countryBean = null;

        // Linear scan; with no match countryBean is left on the last entry, so an unknown code
        // yields the last country and an empty list yields null.
        for (int i = 0; i < datas.size(); i++) {
            countryBean = datas.get(i);

            if (countryBean.getCountry().equals(country)) {
                return countryBean;
            }

        }
        return countryBean;
    }

    /**
     * 获取国家列表
     *
     * @param context application context
     * @return 国家列表
     */
    public static ArrayList<CountryBean> getCountries(Context context) {
        if (countryList.size() > 0) {
            return countryList;
        }

        // Resource looked up by name at run time; if it is missing the id is 0 and getXml throws
        // outside the try, so the exception reaches the caller.
        int countriesReId = context.getResources().getIdentifier("countries", "xml", context.getPackageName());

        XmlResourceParser xmlParser = context.getResources().getXml(countriesReId);

        try {
            int next;

            while ((next = xmlParser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (next == XmlResourceParser.START_TAG && ("item".equals(xmlParser.getName()))) {
                    CountryBean bean = new CountryBean();
                    // Attributes absent from an item come back as null from getAttributeValue.
                    bean.setCountry(xmlParser.getAttributeValue(null, "country"));
                    bean.setDevPicDomain(xmlParser.getAttributeValue(null, "devPicDomain"));

                    bean.setDevPicPostUrl(xmlParser.getAttributeValue(null, "devPicPostUrl"));
                    bean.setDevServerUrl(xmlParser.getAttributeValue(null, "devServerUrl"));
                    bean.setProdServerUrl(xmlParser.getAttributeValue(null, "prodServerUrl"));
                    bean.setProdPicDomain(xmlParser.getAttributeValue(null, "prodPicDomain"));

                    bean.setProdPicPostUrl(xmlParser.getAttributeValue(null, "prodPicPostUrl"));
                    bean.setCountryName(xmlParser.getAttributeValue(null, "countryName"));
                    bean.setSite(xmlParser.getAttributeValue(null, "site"));
                    bean.setUatPicDomain(xmlParser.getAttributeValue(null, "uatPicDomain"));

                    bean.setUatPicPostUrl(xmlParser.getAttributeValue(null, "uatPicPostUrl"));
                    bean.setUatServerUrl(xmlParser.getAttributeValue(null, "uatServerUrl"));
                    bean.setProdAiteUrl(xmlParser.getAttributeValue(null, "prodAiteUrl"));
                    bean.setCountryCode(xmlParser.getAttributeValue(null, "countryCode"));

                    bean.setUrlCountryName(xmlParser.getAttributeValue(null, "urlCountryName"));
                    bean.setUatAiteUrl(xmlParser.getAttributeValue(null, "uatAiteUrl"));


                    // The country value needs a hyphen: xx-YY gives language xx and region YY;
                    // without one the index access throws, and the generic catch ends parsing
                    // while keeping the items already added.
                    String[] localeStr = bean.getCountry().split("-");
                    Locale locale = new Locale(localeStr[0], localeStr[1]);
                    bean.setLocale(locale);

                    countryList.add(bean);
                }
            }
        } catch (XmlPullParserException xppe) {
            LogUtil.e(TAG, xppe.getMessage());
        } catch (IOException ioe) {
            LogUtil.e(TAG, ioe.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        } finally {
            if (xmlParser != null) {
                xmlParser.close();
            }
        }

        return countryList;
    }
}
