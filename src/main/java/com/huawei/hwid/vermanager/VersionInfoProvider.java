package com.huawei.hwid.vermanager;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.RestClient;
import com.huawei.hwid.core.util.StringUtil;
import com.huawei.hwid.site.SiteInfoManager;

/**
 * VersionInfoProvider
 */
public abstract class VersionInfoProvider {
    /**
     * These fields start as empty strings, not null.
     */
    String versionName = "";

    String serverUrl = "";

    String description = "";

    String title = "";

    String buttonText = "";

    String countText = "";

    /**
     * formatCountText
     *
     * @param text text
     * @param count count
     * @return formatCountText
     */
    public String formatCountText(Context text, int count) {
        String text2;
        // Only counts from 1 to 999 are shown. For example, 5 gives "5", while 0, negatives and
        // 1000 give "".
        if (count >= 1 && count <= 999) {
            text2 = String.valueOf(count);
        } else {
            text2 = "";
        }
        // The site text is still looked up with the raw count, even when it is out of range. The
        // pattern is the regex-escaped literal "{0}". The parameter named text is the Context.
        return StringUtil.replacePlaceholders(SiteInfoManager.getInstance().getSiteText(text, count),
                new String[] {"\\{0\\}", text2});
    }

    /**
     * getVersionName
     *
     * @return getVersionName
     */
    public abstract String getVersionName();

    /**
     * createRestClient
     *
     * @param context context
     * @param url url
     * @param section section
     * @param key key
     * @return createRestClient
     */
    public abstract RestClient createRestClient(Context context, String url, int section, int key);

    /**
     * getServerUrl
     *
     * @param context context
     * @return getServerUrl
     */
    public abstract String getServerUrl(Context context);

    /**
     * getDescription
     *
     * @param context context
     * @param row row
     * @return getDescription
     */
    public abstract String getDescription(Context context, int row);

    /**
     * getTitle
     *
     * @param context context
     * @param row row
     * @return getTitle
     */
    public abstract String getTitle(Context context, int row);

    /**
     * getButtonText
     *
     * @param context context
     * @param row row
     * @return getButtonText
     */
    public abstract String getButtonText(Context context, int row);
}
