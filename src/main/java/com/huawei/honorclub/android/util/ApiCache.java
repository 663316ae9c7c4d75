package com.huawei.honorclub.android.util;

/**
 * @describe: 缓存
 */
public class ApiCache {

    /**
     * 缓存过期时间:12hour
     */
    static final long EXPIRE_MILLISECOND = 12 * 60 * 60 * 1000;
}
