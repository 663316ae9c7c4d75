/*
 * Saves and reads the push token through SPUtil under one fixed key; getPushToken passes an empty
 * string as the default for when nothing is stored.
 */
package com.huawei.honorclub.modulebase.util;

/**
 * 华为推送token帮助类
 */

public class HuaweiPushUtil {

    public static final String PUSHTOKEN = "KEY_HUAWEIPUSH_PUSHTOKEN";

    /**
     * 获取华为推送在服务器申请的推送tokens
     */
    public static String getPushToken(){
        return (String) SPUtil.get(PUSHTOKEN, "");
    }

    /**
     * 保存华为推送在服务器申请的推送tokens
     */
    public static void setPushToken(String token){
        SPUtil.put(PUSHTOKEN, token);
    }
}
