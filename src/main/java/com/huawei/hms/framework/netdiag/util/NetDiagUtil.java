/*
 * Static helpers that query Android system services for network diagnosis: connectivity state,
 * Doze and app-standby flags, battery-optimization exemption, power- and data-saver modes,
 * foreground and screen state, Wi-Fi and mobile signal strength, and the Wi-Fi gateway address.
 * Each method fetches its service by name and keeps it only if it has the expected type. Calls are
 * gated on Build.VERSION.SDK_INT, so a null Context, a missing service or an old API level gives a
 * neutral default (false, 0, IDLE, null or an empty string) rather than an exception. The methods
 * share no state and need no call order.
 */
package com.huawei.hms.framework.netdiag.util;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.huawei.hms.framework.common.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

public class NetDiagUtil {
    private static final String TAG = "NetDiagUtil";
    /**
     * Name of the system setting read by readPowerSaverMode.
     */
    private static final String SMART_MODE_STATUS = "SmartModeStatus";

    /**
     * Returns the active NetworkInfo. It returns null when the context or ConnectivityManager is
     * missing or the call throws SecurityException, so callers must handle null.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = null;
            // The instanceof test also rejects a null service, so the cast below cannot fail and a
            // missing service leaves the manager null.
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            if (connectivityManager != null) {
                try {
                    return connectivityManager.getActiveNetworkInfo();
                } catch (SecurityException securityException) {
                    return null;
                }
            }
            Logger.i(TAG, "getNetworkInfo manager is null!");
        } else {
            Logger.i(TAG, "getNetworkInfo context is null!");
        }
        return null;
    }

    /**
     * IDLE is the result on every failure path: null context, missing manager, no active network,
     * or a SecurityException. An IDLE result therefore cannot be told apart from a network that
     * really reports IDLE.
     */
    public static NetworkInfo.DetailedState networkStatus(Context context) {
        if (context != null) {
            NetworkInfo networkInfo;
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = null;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            if (connectivityManager != null) {
                try {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.getDetailedState();
                    }
                    Logger.i(TAG, "networkIsConnected netInfo is null!");
                    return NetworkInfo.DetailedState.IDLE;
                } catch (SecurityException securityException) {
                    return NetworkInfo.DetailedState.IDLE;
                }
            }
            Logger.i(TAG, "networkStatus ConnectivityManager is null!");
        } else {
            Logger.i(TAG, "networkStatus Context is null!");
        }
        return NetworkInfo.DetailedState.IDLE;
    }

    /**
     * Reports isConnected of the active network. Every failure path gives false, the same answer
     * as a disconnected network, so false does not prove the device is offline.
     */
    public static boolean networkIsConnected(Context context) {
        if (context != null) {
            NetworkInfo networkInfo;
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = null;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            if (connectivityManager != null) {
                try {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        return networkInfo.isConnected();
                    }
                    Logger.i(TAG, "networkIsConnected netInfo is null!");
                    return false;
                } catch (SecurityException securityException) {
                    return false;
                }
            }
            Logger.i(TAG, "networkIsConnected ConnectivityManager is null!");
        } else {
            Logger.i(TAG, "networkIsConnected Context is null!");
        }
        return false;
    }

    public static boolean isDozeIdleMode(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = null;
            if (systemService instanceof PowerManager) {
                powerManager = (PowerManager) systemService;
            }
            if (powerManager == null) {
                Logger.i(TAG, "isDozeIdleMode powerManager is null!");
                return false;
            } else if (Build.VERSION.SDK_INT < 23) {
                Logger.i(TAG, "isDozeIdleMode is version control state!");
                return false;
            } else {
                return powerManager.isDeviceIdleMode();
            }
        } else {
            Logger.i(TAG, "isDozeIdleMode Context is null!");
            return false;
        }
    }

    /**
     * Can return true only on API 23 or later, where isAppInactive is checked for this app's own
     * package name. On API 21 the manager is never fetched, and on API 22 it is fetched but the
     * check is skipped; both give false.
     */
    public static boolean isAppIdleMode(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            UsageStatsManager usageStatsManager = null;
            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 22) {
                    Object systemService = context.getSystemService("usagestats");
                    // A service of another type ends the check at once with false, before the null
                    // check below is reached.
                    if (!(systemService instanceof UsageStatsManager)) {
                        return false;
                    }
                    usageStatsManager = (UsageStatsManager) systemService;
                }
            } else {
                Logger.i(TAG, "isAppIdleMode statsManager is null!");
            }
            if (usageStatsManager == null) {
                Logger.i(TAG, "isAppIdleMode statsManager is null!");
                return false;
            } else if (Build.VERSION.SDK_INT >= 23) {
                return usageStatsManager.isAppInactive(packageName);
            } else {
                return false;
            }
        } else {
            Logger.i(TAG, "isAppIdleMode Context is null!");
            return false;
        }
    }

    /**
     * True means the system ignores battery optimizations for this package. This is checked only
     * on API 23 or later; below that, and on any missing context or manager, the result is false.
     */
    public static boolean isWhilteList(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = null;
            if (systemService instanceof PowerManager) {
                powerManager = (PowerManager) systemService;
            }
            context.getSystemService("power");
            String packageName = context.getPackageName();
            if (powerManager == null) {
                Logger.i(TAG, "isWhilteList powerManager is null!");
                return false;
            } else if (Build.VERSION.SDK_INT >= 23) {
                return powerManager.isIgnoringBatteryOptimizations(packageName);
            } else {
                return false;
            }
        } else {
            Logger.i(TAG, "isWhilteList Context is null!");
            return false;
        }
    }

    /**
     * A nonzero SmartModeStatus setting wins and is returned unchanged. Only when the setting
     * reads 0, or is absent since 0 is the default, does PowerManager decide. Example: with the
     * setting absent on API 21 or later, power save on gives POWER_SAVER_MODE (4) and power save
     * off gives 0.
     */
    public static int readPowerSaverMode(Context context) {
        if (context != null) {
            int smartModeStatus = Settings.System.getInt(context.getContentResolver(), SMART_MODE_STATUS, Contants.DEFAULTVALUE_POWER_SAVER);
            if (smartModeStatus == Contants.DEFAULTVALUE_POWER_SAVER) {
                PowerManager powerManager = null;
                Object systemService = context.getSystemService("power");
                if (systemService instanceof PowerManager) {
                    powerManager = (PowerManager) systemService;
                }
                if (powerManager != null) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        return powerManager.isPowerSaveMode() ? Contants.POWER_SAVER_MODE : smartModeStatus;
                    }
                    // Before API 21, isPowerSaveMode is not called, so the 0 read from the setting
                    // is returned.
                    Logger.i(TAG, "readPowerSaverMode is control by version!");
                    return smartModeStatus;
                }
            }
            return smartModeStatus;
        } else {
            Logger.i(TAG, "readPowerSaverMode Context is null!");
            // A null context gives POWER_MODE_DEFAULT_RETURN_VALUE, which equals the settings
            // default, so callers see 0 either way.
            return Contants.POWER_MODE_DEFAULT_RETURN_VALUE;
        }
    }

    /**
     * Returns getRestrictBackgroundStatus only when the active network is metered and the API
     * level is 24 or later. An unmetered network, an API level below 24, a null context or a
     * missing manager all fall through to 0.
     */
    public static int readDataSaverMode(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = null;
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            }
            if (connectivityManager == null) {
                Logger.i(TAG, "readDataSaverMode Context is null!");
                return 0;
            } else if (Build.VERSION.SDK_INT >= 16) {
                // On a metered network below API 24, no status is read and control drops to the
                // final return of 0.
                if (connectivityManager.isActiveNetworkMetered()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        return connectivityManager.getRestrictBackgroundStatus();
                    }
                } else {
                    Logger.v(TAG, "ConnectType is not Mobile Network!");
                }
            }
        } else {
            Logger.i(TAG, "readDataSaverMode manager is null!");
        }
        return 0;
    }

    /**
     * Scans the running processes for one that has this app's package name and an importance of
     * exactly 100. Any other importance, a null process list, a missing manager or a null context
     * gives false.
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("activity");
            ActivityManager activityManager = null;
            if (systemService instanceof ActivityManager) {
                activityManager = (ActivityManager) systemService;
            }
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo next = iterator.next();
                        // The negated condition is true only when processName is non-null, equals
                        // the package name and importance equals 100. The first process that
                        // matches ends the scan with true.
                        if (!(next.processName == null || !next.processName.equals(context.getPackageName()) || next.importance != 100)) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            Logger.v(TAG, "isForeground activityManager is null!");
            return false;
        }
        Logger.v(TAG, "isForeground context is null!");
        return false;
    }

    /**
     * isInteractive is only called on API 20 or later; below that, or with no PowerManager or
     * Context, the result is false.
     */
    public static boolean isInteractive(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = null;
            if (systemService instanceof PowerManager) {
                powerManager = (PowerManager) systemService;
            }
            if (!(powerManager == null || Build.VERSION.SDK_INT < 20)) {
                return powerManager.isInteractive();
            }
        }
        return false;
    }

    /**
     * Returns the int from getDbm on the current SignalStrength, found by reflection.
     * getSignalStrength is only called on API 28 or later, so older devices, a missing
     * TelephonyManager, a null strength or a caught reflection failure all give 0.
     */
    public static int getCellLocation(Context context) {
        if (context != null) {
            Object systemService = context.getSystemService("phone");
            TelephonyManager telephonyManager = null;
            if (systemService instanceof TelephonyManager) {
                telephonyManager = (TelephonyManager) systemService;
            }
            if (telephonyManager != null) {
                SignalStrength signalStrength = null;
                if (Build.VERSION.SDK_INT >= 28) {
                    signalStrength = telephonyManager.getSignalStrength();
                }
                if (signalStrength != null) {
                    try {
                        // getDeclaredMethod looks only at SignalStrength's own methods, and
                        // setAccessible lets the invoke go through even if getDbm is not public.
                        Method declaredMethod = SignalStrength.class.getDeclaredMethod("getDbm");
                        declaredMethod.setAccessible(true);
                        // invoke returns a boxed Integer, which is cast and then unboxed to int.
                        return (int) ((Integer) declaredMethod.invoke(signalStrength));
                    } catch (NoSuchMethodException e) {
                        Logger.i(TAG, "getDbm: function not found");
                    } catch (IllegalAccessException e) {
                        Logger.i(TAG, "getDbm: cannot access");
                    } catch (InvocationTargetException e) {
                        Logger.i(TAG, "getDbm: InvocationTargetException");
                    }
                }
                return 0;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Fetches WifiManager through the application context and returns the RSSI of the current
     * connection. It returns 0 when getBSSID is null, when getConnectionInfo throws
     * SecurityException, or when the manager or context is missing.
     */
    public static int getWifiRssi(Context context) {
        if (context != null) {
            Object systemService = context.getApplicationContext().getSystemService("wifi");
            WifiManager wifiManager = null;
            if (systemService instanceof WifiManager) {
                wifiManager = (WifiManager) systemService;
            }
            if (wifiManager != null) {
                WifiInfo wifiInfo;
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (SecurityException e) {
                    Logger.i(TAG, "getConnectionInfo did not has permission!");
                    return 0;
                }
                // 0 marks "no reading", so callers cannot tell it apart from a real RSSI of 0.
                return (wifiInfo == null || wifiInfo.getBSSID() == null) ? 0 : wifiInfo.getRssi();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the Wi-Fi DHCP gateway as dotted text, or an empty string when the context, manager
     * or DhcpInfo is missing or the conversion throws.
     */
    public static String getWifiGatewayIp(Context context) {
        if (context != null) {
            DhcpInfo dhcpInfo;
            Object systemService = context.getSystemService("wifi");
            WifiManager wifiManager = null;
            if (systemService instanceof WifiManager) {
                wifiManager = (WifiManager) systemService;
            }
            if (wifiManager != null && (dhcpInfo = wifiManager.getDhcpInfo()) != null) {
                int gateway = dhcpInfo.gateway;
                // The lowest byte of the gateway int becomes the first octet. Example: gateway
                // 0x0101A8C0 gives the bytes C0, A8, 01, 01, which is 192.168.1.1.
                byte[] addressBytes = {(byte) (gateway & 255), (byte) ((gateway >> 8) & 255), (byte) ((gateway >> 16) & 255), (byte) ((gateway >> 24) & 255)};
                try {
                    // getByAddress treats a 4-byte array as an IPv4 address, and getHostAddress
                    // formats it as dotted text.
                    return InetAddress.getByAddress(addressBytes).getHostAddress();
                } catch (Exception e) {
                    Logger.i(TAG, "getWifiGatewayIp: can not get ip addr");
                }
            }
        }
        return "";
    }

    /**
     * Integer codes for system-control categories, covering each value from 0 to 8 exactly once.
     */
    public static final class SysControlType {
        public static final int TYPE_IN_DOZE_NOTSTANDBY = 2;
        public static final int TYPE_IN_DOZE_STANDBY = 1;
        public static final int TYPE_IN_NOTDOZE_NOTSTANDBY = 4;
        public static final int TYPE_IN_NOTDOZE_STANDBY = 3;
        public static final int TYPE_NO_SYSCONTROL = 0;
        public static final int TYPE_OUT_DOZE_NOTSTANDBY = 6;
        public static final int TYPE_OUT_DOZE_STANDBY = 5;
        public static final int TYPE_OUT_NOTDOZE_NOTSTANDBY = 8;
        public static final int TYPE_OUT_NOTDOZE_STANDBY = 7;
    }

    /**
     * Two integer codes, 0 and 1.
     */
    public static final class HwControlType {
        public static final int TYPE_FREEZ = 1;
        public static final int TYPE_NO_HWCONTROL = 0;
    }

    /**
     * Integer codes for control policies. Each name pairs a power mode with a data-saver state,
     * and the values cover 0 to 16 with no gaps or duplicates.
     */
    public static final class ControlPolicyType {
        public static final int TYPE_DEFAULTPOWER_DEFAULT_DATASAVER = 10;
        public static final int TYPE_DEFAULT_CONTROLPOLICY = 0;
        public static final int TYPE_DEFAULT_POWERSAVER_DEFAULT_DATASAVER = 16;
        public static final int TYPE_DEFAULT_POWERSAVER_DISABLE = 13;
        public static final int TYPE_DEFAULT_POWERSAVER_ENABLE_INWHITELIST = 14;
        public static final int TYPE_DEFAULT_POWERSAVER_ENABLE_OUTSIDE_WHITELIST = 15;
        public static final int TYPE_NORMAL_DISABLE = 1;
        public static final int TYPE_NORMAL_ENABLE_INWHITELIST = 2;
        public static final int TYPE_NORMAL_ENABLE_OUTSIDE_WHITELIST = 3;
        public static final int TYPE_PERFORMANCE_DEFAULT_DATASAVER = 12;
        public static final int TYPE_PERFORMANCE_DISABLE = 7;
        public static final int TYPE_PERFORMANCE_ENABLE_INWHITELIST = 8;
        public static final int TYPE_PERFORMANCE_ENABLE_OUTSIDE_WHITELIST = 9;
        public static final int TYPE_POWERSAVER_DEFAULT_DATASAVER = 11;
        public static final int TYPE_POWERSAVER_DISABLE = 4;
        public static final int TYPE_POWERSAVER_ENABLE_INWHITELIST = 5;
        public static final int TYPE_POWERSAVER_ENABLE_OUTSIDE_WHITELIST = 6;
    }
}
