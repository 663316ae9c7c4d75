/*
 * Produces the HTML mention markup for posts and swaps mention spans in edited text for their
 * final strings. createAitString assembles the anchor tag and takes its href from buildAtiHref.
 * buildAtiHref chooses between the country's mention URL and its server URL, based on the phone
 * language's country settings. getAitContent works on a copy of the editor text and replaces each
 * MultiPostEditText.MyTextSpan range with the string at the same index of the supplied list.
 */
package com.huawei.honorclub.android.util;

import android.text.Editable;
import android.text.TextUtils;

import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.android.widget.MultiPostEditText;
import com.huawei.honorclub.modulebase.bean.CountryBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.net.URL;
import java.util.List;

public class AitStringUtil {

    /**
     * Created eagerly, so the null check in getInstance only matters if this field is cleared.
     */
    private static AitStringUtil instance = new AitStringUtil();

    private static String TAG = AitStringUtil.class.getSimpleName();

    public static AitStringUtil getInstance() {
        if (instance == null) {
            instance = new AitStringUtil();
        }
        return instance;
    }

    /**
     * This builds an HTML mention anchor. For name "Tom" and id 42 the output starts with "@<a
     * href=" and ends with "Tom </a>", and mentionusers is "42". The name is HTML-escaped before
     * it is appended.
     */
    public String createAitString(String name, int id, String siteSegment) {
        StringBuilder atiString = new StringBuilder();
        atiString.append("@");
        atiString.append("<a href=\"")
                .append(buildAtiHref(id, siteSegment))
                .append("\" mentionusers=\"").append(id)
                .append("\" target=\"_blank\" rel=\"noopener noreferrer\" class=\"editorLink atName\">")
                .append(name == null ? null : TextUtils.htmlEncode(name))
                .append(" </a>");
        return atiString.toString();
    }

    /**
     * Builds the profile link for a user id from the current phone language's CountryBean.
     */
    private String buildAtiHref(int id, String siteSegment) {
        StringBuilder atiBuilder = new StringBuilder();
        CountryBean mCountryBean = LanguageUtil.getCountryBean(Application.getContext(), LanguageUtil.getPhoneLanguage(Application.getContext()));
        try {
            String atiServerUrl = mCountryBean.getProdAiteUrl();
            // With no mention URL, only the protocol and host of the server URL are kept; its port
            // and path are dropped and replaced by the site segment, then /user/usercenter/ and
            // the id.
            if (TextUtils.isEmpty(atiServerUrl)) {
                URL serverUrl = new URL(mCountryBean.getProdServerUrl());
                atiBuilder.append(serverUrl.getProtocol()).append("://")
                        .append(serverUrl.getHost())
                        .append("/")
                        .append(siteSegment)
                        .append("/user/usercenter/")
                        .append(id);
            } else {
                // The configured mention URL is used as a prefix exactly as stored, so it must end
                // with the separator that usercenter/ needs.
                atiBuilder.append(atiServerUrl)
                        .append("usercenter/?userId=")
                        .append(id);
            }
        } catch (Exception e) {
            // Any failure, such as a malformed server URL or a missing country bean, is only
            // logged, and whatever was built so far is returned, possibly an empty string.
            LogUtil.e(TAG, e.getMessage());
        }
        return atiBuilder.toString();
    }


    /**
     * 获得正确的@模式的高亮类型字符串
     *
     * @param text
     * @param idList
     * @return
     */
    public String getAitContent(Editable text, List<String> idList) {
        if (text == null) {
            return "";
        }
        // Works on a copy so the editor's own text and spans stay unchanged.
        Editable content = Editable.Factory.getInstance().newEditable(text);
        int length = content.length();
        MultiPostEditText.MyTextSpan[] ss = content.getSpans(0, length, MultiPostEditText.MyTextSpan.class);
        // Replacement happens only when the span count equals the list size; otherwise the text is
        // returned as typed, spans and all, as plain text.
        if (ss != null && ss.length > 0 && ss.length == idList.size()) {
            for (int i = 0; i < ss.length; i++) {
                MultiPostEditText.MyTextSpan mySpan = ss[i];
                // Start and end are re-read from content after each replacement, so shifts caused
                // by earlier replacements are already applied to later spans.
                content.replace(content.getSpanStart(mySpan), content.getSpanEnd(mySpan), idList.get(i));
            }
        }
        return content.toString();
    }
}
