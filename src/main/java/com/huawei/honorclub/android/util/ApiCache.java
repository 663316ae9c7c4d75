/*
 * Stores API responses as JSON strings keyed by API name and request parameter, and gives them
 * back while they are fresh. getCache and updateCache both go through find, which queries the
 * ObjectBox box when it can be opened and otherwise reads a Gson-serialised entity from
 * SharedPreferences. The two public methods are synchronized on the class, and they guard the
 * shared static box and boxUnavailable flag that getBox sets up lazily. Freshness is measured from
 * recentUsed, which only updateCache sets, so reading an entry does not extend its life.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.honorclub.android.bean.entity.CacheEntity;
import com.huawei.honorclub.android.bean.entity.CacheEntity_;
import com.huawei.honorclub.android.bean.entity.MyObjectBox;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.util.LogUtil;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Date;

/**
 * @describe: 缓存
 * 按接口名和请求参数缓存返回的json，存在ObjectBox的CacheEntity里；
 * 运行环境没有ObjectBox的本地库时，改存在SharedPreferences里
 */
public class ApiCache {
    private static final String TAG = "ApiCache";

    /**
     * 缓存过期时间:12hour
     */
    static final long EXPIRE_MILLISECOND = 12 * 60 * 60 * 1000;

    private static final String PREFS_NAME = "api_cache";

    /**
     * Opened on first use and then shared by all callers.
     */
    private static Box<CacheEntity> box;
    /**
     * Set once the native library fails to load; it is never reset, so later calls go straight to
     * preferences.
     */
    private static boolean boxUnavailable;

    /**
     * 取未过期的缓存，没有或已过期时返回null（过期的同时删除）
     */
    public static synchronized String getCache(String api, String param) {
        CacheEntity entity = find(api, param);
        // A stored entity without a timestamp counts as a miss but is left in place.
        if (entity == null || entity.recentUsed == null) {
            return null;
        }
        // An entry written exactly 12 hours ago is still returned; the strict greater-than check
        // only expires it after that.
        if (System.currentTimeMillis() - entity.recentUsed.getTime() > EXPIRE_MILLISECOND) {
            remove(entity);
            return null;
        }
        return entity.jsonStr;
    }

    /**
     * 写入或覆盖缓存，并刷新时间
     */
    public static synchronized void updateCache(String api, String param, String jsonStr) {
        CacheEntity entity = find(api, param);
        if (entity == null) {
            entity = new CacheEntity(api, param, new Date(), jsonStr);
        } else {
            entity.recentUsed = new Date();
            entity.jsonStr = jsonStr;
        }
        Box<CacheEntity> cacheBox = getBox();
        if (cacheBox != null) {
            cacheBox.put(entity);
        } else if (getPrefs() != null) {
            // In the fallback the whole entity, with its timestamp, is saved as JSON under the
            // combined key.
            getPrefs().edit().putString(key(api, param), new Gson().toJson(entity)).apply();
        }
    }

    private static CacheEntity find(String api, String param) {
        Box<CacheEntity> cacheBox = getBox();
        if (cacheBox != null) {
            // In the box a null api is queried as the empty string.
            QueryBuilder<CacheEntity> builder = cacheBox.query().equal(CacheEntity_.api, api == null ? "" : api);
            // A null param matches only rows whose param is null, not rows holding an empty
            // string.
            builder = param == null ? builder.isNull(CacheEntity_.param) : builder.equal(CacheEntity_.param, param);
            Query<CacheEntity> query = builder.build();
            try {
                return query.findFirst();
            } finally {
                query.close();
            }
        }
        SharedPreferences prefs = getPrefs();
        String json = prefs == null ? null : prefs.getString(key(api, param), null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CacheEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static void remove(CacheEntity entity) {
        Box<CacheEntity> cacheBox = getBox();
        if (cacheBox != null) {
            // Removal in the box goes by entity id, so the entity must have come from find.
            cacheBox.remove(entity.id);
        } else if (getPrefs() != null) {
            getPrefs().edit().remove(key(entity.api, entity.param)).apply();
        }
    }

    /**
     * 第一次使用时打开数据库；本地库加载失败后不再尝试
     */
    private static Box<CacheEntity> getBox() {
        if (box == null && !boxUnavailable) {
            Context context = BaseApplication.getContext();
            // Without an application context this returns null without setting boxUnavailable, so
            // opening is tried again on the next call.
            if (context == null) {
                return null;
            }
            try {
                box = MyObjectBox.builder().androidContext(context).build().boxFor(CacheEntity.class);
            } catch (LinkageError | RuntimeException e) {
                boxUnavailable = true;
                LogUtil.w(TAG, "ObjectBox unavailable, cache kept in preferences: " + e.getMessage());
            }
        }
        return box;
    }

    private static SharedPreferences getPrefs() {
        Context context = BaseApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String key(String api, String param) {
        // The parts are joined with a newline, so api a and param b give the key a followed by a
        // newline and b; a null part becomes the text null.
        return api + "\n" + param;
    }
}
