/*
 * Stores the user's network preferences in the SharedPreferences file named after the package and
 * decides from them and the active connection whether requests may go out. The options list is
 * rebuilt from two parallel string-array resources into one shared static list. networkForbid
 * combines the stored permission flag, the type and state of the active network, and the stored
 * setting. It forbids when permission is missing, or on mobile when the setting is Wi-Fi only.
 */
package com.huawei.honorclub.modulebase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.bean.NetworkSettingBean;

import java.util.ArrayList;

public class NetworkSettingUtil {
    //网络设置选项
    public static ArrayList<NetworkSettingBean> networkSettingBeans = new ArrayList<NetworkSettingBean>();
    //网络设置保存的key
    public static String NETWORK_SETTING_KEY = "network_setting_key";
    //移动网络下使用的key
    public static String NETWORK_SETTING_AGREED_CELLULAR_KEY = "network_setting_agreed_cellular_key";
    //移动网络使用是否提醒的key
    public static String NETWORK_SETTING_ATTENTION_KEY = "network_setting_attention_key";
    //无线与移动网络都允许
    public static int NETWORK_SETTING_WIFI_CELLULAR = 2;
    //仅Wifi网络
    public static int NETWORK_SETTING_NO = 1;
    //网络权限
    public static String NETWORK_PERMISSION_KEY = "network_permission_key";

    /**
     * Clears and refills the shared static list and returns that same object, so repeated calls do
     * not accumulate entries, but earlier returned references see the new contents.
     */
    public static ArrayList<NetworkSettingBean> getNetworkSettings(Context context) {
        networkSettingBeans.clear();
        // The arrays pair up by index and the id array sets the count, so the name array must be
        // at least as long and every id must parse as an int.
        String[] networkSettings = context.getResources().getStringArray(R.array.network_setting_name);
        String[] networkSettingIds = context.getResources().getStringArray(R.array.network_setting_id);
        for (int i = 0; i < networkSettingIds.length; i++ ) {
            NetworkSettingBean networkSettingBean = new NetworkSettingBean();
            networkSettingBean.setNetworkSettingName(networkSettings[i]);
            networkSettingBean.setNetworkSettingId(Integer.parseInt(networkSettingIds[i]));
            networkSettingBeans.add(networkSettingBean);
        }
        return networkSettingBeans;
    }

    //获取手机网络设置
    public static int getLocalNetworkSetting(Context context) {
        // Every value here lives in one private preferences file named after the package.
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to NETWORK_SETTING_NO (1, Wi-Fi only) when nothing is stored.
        int networkSettingId = settingPreferences.getInt(NETWORK_SETTING_KEY, NETWORK_SETTING_NO);
        return networkSettingId;
    }

    //手机本地设置网络
    public static boolean setLocalNetworkSetting(Context context, int networkSettingId) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putInt(NETWORK_SETTING_KEY, networkSettingId);

        // commit writes synchronously and reports success; every setter in this class does the
        // same.
        return editor.commit();
    }

    //移动网络使用是否已经提醒过
    public static boolean getNetworkSettingAgreedCellular(Context context) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Like the other boolean getters here, this defaults to false when unset.
        return settingPreferences.getBoolean(NETWORK_SETTING_AGREED_CELLULAR_KEY, false);
    }

    //记录移动网络使用提醒
    public static boolean setNetworkSettingAgreedCellular(Context context, boolean flag) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(NETWORK_SETTING_AGREED_CELLULAR_KEY, flag);

        return editor.commit();
    }

    //移动网络使用是否已经提醒过
    public static boolean getNetworkSettingAttention(Context context) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settingPreferences.getBoolean(NETWORK_SETTING_ATTENTION_KEY, false);
    }

    //记录移动网络使用提醒
    public static boolean setNetworkSettingAttention(Context context, boolean flag) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(NETWORK_SETTING_ATTENTION_KEY, flag);

        return editor.commit();
    }

    //获取网络权限
    public static boolean getNetworkPermission(Context context) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return settingPreferences.getBoolean(NETWORK_PERMISSION_KEY, false);
    }

    public static boolean setNetworkPermission(Context context, boolean flag) {
        SharedPreferences settingPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingPreferences.edit();
        editor.putBoolean(NETWORK_PERMISSION_KEY, flag);

        return editor.commit();
    }

    /**
     * Thin aliases over the permission flag that networkForbid checks first.
     */
    public static void agreeNetworkConnect(Context context) {
        setNetworkPermission(context, true);
    }

    public static boolean isAgreeNetworkConnect(Context context) {
        return getNetworkPermission(context);
    }

    /***
     * 判断是否允许联网
     * @param context
     * @return boolean false：允许联网 , true：禁止联网
     */
    public static boolean networkForbid(Context context){
        // With permission granted, an available mobile network and stored setting 1, the result is
        // true; setting 2 gives false. No active network, another network type or connected Wi-Fi
        // leaves it false.
        boolean result = false;
        if (!getNetworkPermission(context)){
            //没有获取网络权限
            result = true;
        }else if (isWireLessNetwork(context)){
            //无线网络可用
            result = false;
        }else if (isMobileNetwork(context)){
            //移动网络连接可用(有网络连接状态)并禁止移动网络
            if (getLocalNetworkSetting(context) == NetworkSettingUtil.NETWORK_SETTING_NO){
                result = true;
            }
        }
        return result;
    }
    /***
     * 判断当前网络状态是否为移动网络
     * @param context
     * @return boolean 是否为移动网络:true ;否:false
     */
    public static boolean isMobileNetwork(Context context){
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network is inspected; with none, the result stays false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Mobile needs only isAvailable, while isWireLessNetwork also requires
                // isConnected.
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        //移动网络连接可用(有网络连接状态)
                        result = networkInfo.isAvailable();
                        break;
                }
            }
        }
        return result;
    }

    /***
     * 判断当前网络状态是否为WIfi网络
     * @param context
     * @return boolean 是否为WIfi网络 :true ; 否:false
     */
    public static boolean isWireLessNetwork(Context context){
        boolean result = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    // Any other connection type leaves the result false.
                    case ConnectivityManager.TYPE_WIFI:
                        // Wifi连接可用时(有网络连接状态) 其他类型连接不可用时(无网络连接状态)
                        result = networkInfo.isAvailable() && networkInfo.isConnected();
                        break;
                }
            }
        }
        return result;
    }

}
