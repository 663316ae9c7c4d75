/*
 * Keeps the chosen server environment as an int in preferences, through SPUtil's app-context
 * overloads, and recognises typed commands that switch or query it. getEnv is the only reader and
 * falls back to SIT when the context is missing or when the stored number is neither SIT nor UAT.
 * setEnv writes any int without checking it, which leaves the filtering to getEnv.
 */
package com.huawei.honorclub.modulebase.util;

/**
 * desc: server env 相关的util, 暂时只做了两个环境的切换.
 * <p>
 */
public class ServerEnvUtil {
    /**
     * 存储 Key: KEY_SERVER_ENV 存储value: SIT | UAT
     */
    public static final String KEY_SERVER_ENV = "KEY_SERVER_ENV";
    /**
     * 默认值为 1 (SIT)
     * 设置为SIT: "!!!! ENV SIT"
     * 设置为UAT: "!!!! ENV UAT"
     * 供trim之后使用
     */
    public static final String SEARCH_GO_SIT = "!!!! ENV SIT";
    public static final String SEARCH_GO_UAT = "!!!! ENV UAT";
    public static final String SEARCH_QUERY_UAT = "???? ENV";

    public static final int SIT = 1;
    public static final int UAT = 2;
    // CountryBean按这三个环境选服务器地址；getEnv只会返回SIT(即DEV)或UAT
    public static final int DEV_ENV = SIT;
    public static final int UAT_ENV = UAT;
    public static final int PRODUCTION_ENV = 3;

    /**
     * 获取Env, 获取失败默认为SIT
     */
    public static int getEnv() {
        if (SPUtil.getAppContext() == null) {
            return SIT;
        }
        // The Integer default makes SPUtil return a boxed int, which the cast unboxes; e.g. a
        // stored 3 (PRODUCTION_ENV) fails the next check and yields SIT.
        int value = (int) SPUtil.get(KEY_SERVER_ENV, SIT);
        if (value != SIT && value != UAT) {
            return SIT;
        }
        return value;
    }

    /**
     * 设置当前为SIT
     */
    public static void setEnvSIT() {
        setEnv(SIT);
    }

    /**
     * 设置当前为UAT
     */
    public static void setEnvUAT() {
        setEnv(UAT);
    }

    /**
     * 设置Env,当context为空的时候直接放弃写入
     */
    public static void setEnv(int env) {
        if (SPUtil.getAppContext() == null) {
            return;
        }
        SPUtil.put(KEY_SERVER_ENV, env);
    }

    /**
     * 判断输入(trim后)是否为"!!!! ENV SIT"
     */
    public static boolean isMatchSIT(String searchValue) {
        // Matching is exact and case-sensitive after trim, so "  !!!! ENV SIT " matches but "!!!!
        // env sit" does not; searchValue must not be null.
        return searchValue.trim().equals(SEARCH_GO_SIT);
    }

    /**
     * 判断输入(trim后)是否为"!!!! ENV UAT"
     */
    public static boolean isMatchUAT(String searchValue) {
        return searchValue.trim().equals(SEARCH_GO_UAT);
    }

    /**
     * 判断输入(trim后)是否为"!!!! ENV SIT" 或 "!!!! ENV UAT"
     */
    public static boolean isMatchEnv(String searchValue) {
        return isMatchSIT(searchValue) || isMatchUAT(searchValue);
    }

    /**
     * 判断匹配Env, 并且返回匹配到的环境, 若不匹配, 则返回-1;
     */
    public static int getMatchedEnv(String searchValue) {
        if (isMatchSIT(searchValue)) {
            return SIT;
        } else if (isMatchUAT(searchValue)) {
            return UAT;
        } else {
            return -1;
        }
    }

    /**
     * 判断输入的是否为查询环境; 并且返回当前环境, 若不匹配, 则返回-1;
     */
    public static int matchQueryEnv(String searchValue) {
        // Reports the stored environment only for the query command; any other input gives -1, the
        // same marker getMatchedEnv uses.
        if (searchValue.trim().equals(SEARCH_QUERY_UAT)) {
            return getEnv();
        } else {
            return -1;
        }
    }
}
