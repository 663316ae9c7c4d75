/*
 * Classifies forum URLs by regular expressions: getCountryOfUrl maps the host, and for one host
 * the start of the path, to a site key, and getCountryAttribute turns that key into a host string
 * and asks getTestCountryAttribute for a page type letter. The other methods pull numeric user or
 * topic ids out of a URL, each New variant falling back to its older counterpart. Patterns are
 * compiled on every call and no state is kept beyond the shared instance.
 */
package com.huawei.honorclub.modulebase.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断一个url信息
 */

public class IsUrl {

    private static final IsUrl appUrl = new IsUrl();

    /**
     * Non-static inner class, so each instance is tied to an IsUrl object; getTestCountryAttribute
     * creates them through the shared instance.
     */
    public class countryAttribute {
        String country;
        String type;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    public static IsUrl getAppUrl() {
        return appUrl;
    }

    //判断是否是系统地址
    public String getCountryOfUrl(String url) {
        // Paths starting with by or ua after the host map to ua, so this pattern is tried before
        // the broader pattern1 for the same host.
        Pattern pattern = Pattern.compile("^http(s)?://community\\.honor\\.ru/((by)|(ua)).*$");
        Pattern pattern1 = Pattern.compile("^http(s)?://community\\.honor\\.ru/.*$");
        Pattern pattern2 = Pattern.compile("^http(s)?://community\\.hihonor\\.com/.*$");
        Pattern pattern3 = Pattern.compile("^http(s)?://club\\.hihonor\\.com/.*$");
        Pattern pattern4 = Pattern.compile("^http(s)?://club-sit-a1\\.test\\.hihonor\\.com/.*$");
        // Null or empty input returns null before any matching.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (pattern.matcher(url).matches()) {
            return "ua";
        } else if (pattern1.matcher(url).matches()) {
            return "ru";
        } else if (pattern2.matcher(url).matches()) {
            return "europe";
        } else if (pattern3.matcher(url).matches()) {
            return "others";
        } else if (pattern4.matcher(url).matches()) {
            return "test";
        } else {
            return null;
        }
    }

    /**
     * 解析url对应的国家及页面类型
     * @param url
     */
    public countryAttribute getCountryAttribute(String url) {
        String userHereCountry = getCountryOfUrl(url);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(userHereCountry)) {
            return null;
        }
        if (userHereCountry.equals("ru")) {  //俄罗斯
            // The ru and ua keys share one host, so they get the same page rules and differ only
            // in the country stored.
            return getTestCountryAttribute(url, userHereCountry, "community.honor.ru");
        } else if (userHereCountry.equals("ua")) {
            return getTestCountryAttribute(url, userHereCountry, "community.honor.ru");
        } else if (userHereCountry.equals("europe")) {  //欧洲
            return getTestCountryAttribute(url, userHereCountry, "community.hihonor.com");
        } else if (userHereCountry.equals("others")) {  //其他国家
            return getTestCountryAttribute(url, userHereCountry, "club.hihonor.com");
        } else if (userHereCountry.equals("test")) {  //测试环境
            return getTestCountryAttribute(url, userHereCountry, "club-sit-a1.test.hihonor.com");
        } else {
            return null;
        }
    }

    private countryAttribute
    getTestCountryAttribute(String url, String userHereCountry, String web) {
        countryAttribute attribute = new countryAttribute();
        attribute.setCountry(userHereCountry);//国家
        Pattern pattern = Pattern.compile("^http(s)?://" + web + "/.*/forums.htm$");//板块
        Pattern pattern0 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/forumplate.*$");//板块
        // Matches paths ending in thread.123 or topic/45/detail.htm, with optional lowercase path
        // segments before either.
        Pattern pattern1 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/((thread\\.[0-9]+$)|(topic/[0-9]+/detail\\.htm$))");//帖子详情
        // With matches() nothing may follow the id except one slash, e.g. a path ending
        // /topicdetail/?topicId=5.
        Pattern pattern2 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/topicdetail.*/\\?{0,1}topicId[-_=]([0-9]+)/?");//帖子详情
        Pattern pattern3 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/index[a-z.]*$");//首页
        Pattern pattern4 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/user/((usercenter)|(center))/[0-9]+$");//个人详情
        Pattern pattern5 = Pattern.compile("^http(s)?://" + web + "[/a-z]*/((usercenter)|(center))/?\\?userId=[0-9]+$");//个人详情

        // Tried in the order forum list F, topic G, home H, user I; a URL on a known host that
        // fits none returns null.
        if (pattern.matcher(url).matches() || pattern0.matcher(url).matches()) {
            attribute.setType("F");
            return attribute;
        } else if (pattern1.matcher(url).matches() || pattern2.matcher(url).matches()) {
            attribute.setType("G");
            return attribute;
        } else if (pattern3.matcher(url).matches()) {
            attribute.setType("H");
            return attribute;
        } else if (pattern4.matcher(url).matches() || pattern5.matcher(url).matches()) {
            attribute.setType("I");
            return attribute;
        } else {
            return null;
        }
    }

    /**
     * 获取站点域名
     */
    public String getSiteName(String url) {
        if (!TextUtils.isEmpty(appUrl.getCountryOfUrl(url))) {
            String regExp = "[/]{1,2}";
            Pattern p = Pattern.compile(regExp);
            String[] ss = p.split(url);

            if (ss.length > 2) {
                return ss[2];
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * 获取用户ID
     */

    public String getUserId(String url) {
        String regExp = "/user/((usercenter)|(center))/";
        String regExp1 = "^[0-9]+$";
        Pattern p = Pattern.compile(regExp);
        Pattern pl = Pattern.compile(regExp1);

        // Keeps the text after /user/usercenter/ or /user/center/ only when it is all digits: a
        // path ending /user/center/42 gives 42, while a trailing slash or query gives null.
        String[] ss = p.split(url);

        if (ss.length > 1 && !TextUtils.isEmpty(ss[1]) && pl.matcher(ss[1]).matches()) {
            return ss[1];

        }
        return null;
    }

    /**
     * 获取用户ID
     */

    public String getUserIdNew(String url) {
        String regExp = "/((usercenter)|(center))/?\\?userId=";
        String regExp1 = "^[0-9]+$";
        Pattern p = Pattern.compile(regExp);
        Pattern pl = Pattern.compile(regExp1);

        // Same digit rule for paths like /center?userId=42 or /usercenter/?userId=42; without a
        // numeric match it falls back to getUserId.
        String[] ss = p.split(url);

        if (ss.length > 1 && !TextUtils.isEmpty(ss[1]) && pl.matcher(ss[1]).matches()) {
            return ss[1];

        }
        return getUserId(url);
    }

    /**
     * 获取帖子ID
     */
    public String getTopicId(String url) {

        String regExp1 = "^[0-9]+$";
        Pattern pl = Pattern.compile(regExp1);
        String regExp = "[(?thread.)|(?/topic/?/detail.htm)]{1}";
        Pattern p = Pattern.compile(regExp);
        // The regex is a character class, so the URL is cut at every single listed character; the
        // last piece must be all digits, e.g. a path ending thread.123 yields 123.
        String[] raw = p.split(url);
        if (raw.length > 0 && pl.matcher(raw[raw.length - 1]).matches()) {
            return raw[raw.length - 1];
        }
        return null;
    }

    /**
     * 获取帖子ID
     */
    public String getTopicIdNew(String url) {
        Pattern p = Pattern.compile("[/a-z]*/topicdetail.*/\\?{0,1}topicId[-_=]([0-9]+)/?");
        Matcher m = p.matcher(url);
        // find() accepts the pattern anywhere in the URL and returns its digits group; otherwise
        // getTopicId is tried.
        if (m.find()) {
            return m.group(1);
        }
        return getTopicId(url);
    }
}
