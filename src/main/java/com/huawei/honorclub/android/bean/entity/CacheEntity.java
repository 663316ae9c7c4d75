/*
 * Holds one cached API response. The API name and request JSON identify the entry, recentUsed
 * records its last use, and jsonStr holds the returned JSON.
 */
package com.huawei.honorclub.android.bean.entity;

import java.util.Date;

/**
 * 识别缓存请求的JavaBean
 */
public class CacheEntity {
    // 主键id
    public long id;
    // 接口名字
    public String api;
    // 请求的json数据
    public String param;
    // 最近一次使用的时间
    public Date recentUsed;
    // 返回的json数据
    public String jsonStr;

    public CacheEntity() {
    }

    public CacheEntity(String api, String param, Date recentUsed, String jsonStr) {
        this.api = api;
        this.param = param;
        this.recentUsed = recentUsed;
        this.jsonStr = jsonStr;
    }
}
