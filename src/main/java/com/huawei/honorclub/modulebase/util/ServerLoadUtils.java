/*
 * Looks up server settings by key in the server.properties asset. The file is read once through
 * the application context from BaseApplication, and later lookups are served from the static
 * cache. The class also checks whether the site of the country entry that LanguageUtil picks for
 * the phone language is one of a fixed list, or is ru.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;

import com.huawei.honorclub.modulebase.base.BaseApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * description: 从 assets 下的 server.properties 读取服务器配置
 */
public class ServerLoadUtils {

    public static final String TAG = "ServerLoadUtils";

    /**
     * Loaded once and cached; it is only set after a successful load, so a failed load is
     * retried on a later call.
     */
    private static Properties properties;

    public static String loadUrl(String url){
        InputStream inputStream = null;
        String value = null;
        try{
            // Only the first successful call opens the asset; any exception from open or load is
            // swallowed below and leaves value null.
            if ( properties == null) {
                Context context = BaseApplication.getContext();
                //获取属性文件server.properties
                Properties loaded = new Properties();
                //Assets资源目录下的属性文件
                inputStream = context.getAssets().open("server.properties");
                if ( inputStream != null){
                    //引入属性文件
                    loaded.load(inputStream);
                }
                properties = loaded;
            }
            //获取指定属性值
            if (properties != null){
                // getProperty gives null when the key is absent, so callers get null both for a
                // missing key and for a failed load.
                value = properties.getProperty(url);
            }
        }catch (Exception e){
            e.getMessage();
        }finally {
            //关闭数据流
            if(inputStream!=null){
                // Closing in finally releases the stream even when load throws.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return value;
    }

    /**
     * 是否为西欧站点
     */
    public static boolean isWesternEurope(Context context){
        // getSite must not return null, since equals is called on its result.
        String site = LanguageUtil.getCountryBean(context, LanguageUtil.getPhoneLanguage(context)).getSite();
        if(site.equals("uk")||site.equals("fr")||site.equals("de")||site.equals("it")||site.equals("es")){
            return true;
        }
        return false;
    }
    public static boolean isRu(Context context){
        String site = LanguageUtil.getCountryBean(context, LanguageUtil.getPhoneLanguage(context)).getSite();
        if(site.equals("ru")){
            return true;
        }
        return false;
    }
}
