/*
 * Works out the device's EMUI version once per process from system properties. The code comes from
 * the API-level property; when that is 0 it is derived by matching the version-string property
 * against the name table, and the name is then looked up from the code, giving "" when the code
 * has no entry. The Magic UI version is read but only logged. getInstance builds the single
 * instance lazily under a lock.
 */
package com.huawei.appgallery.agd.internal.support.emui;

import android.text.TextUtils;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agd.internal.support.system.SystemProperties;

import java.util.HashMap;
import java.util.Map;

public final class EmuiVersion {

    /**
     * Several codes share a name, and key 8 ends up as "3.1" because the second put replaces the
     * first.
     */
    private static final Map<Integer, String> EMUI_VERSION_MAP = new HashMap<Integer, String>();

    static {
        EMUI_VERSION_MAP.put(1, "1.0");
        EMUI_VERSION_MAP.put(2, "1.5");
        EMUI_VERSION_MAP.put(3, "1.6");
        EMUI_VERSION_MAP.put(4, "2.0");
        EMUI_VERSION_MAP.put(5, "2.0");
        EMUI_VERSION_MAP.put(6, "2.3");
        EMUI_VERSION_MAP.put(7, "3.0");
        EMUI_VERSION_MAP.put(8, "3.0.5");
        EMUI_VERSION_MAP.put(8, "3.1");
        EMUI_VERSION_MAP.put(9, "4.0");
        EMUI_VERSION_MAP.put(10, "4.1");
        EMUI_VERSION_MAP.put(11, "5.0");
        EMUI_VERSION_MAP.put(12, "5.1");
        EMUI_VERSION_MAP.put(13, "5.1");
        EMUI_VERSION_MAP.put(14, "8.0");
        EMUI_VERSION_MAP.put(15, "8.1");
        EMUI_VERSION_MAP.put(16, "8.2");
        EMUI_VERSION_MAP.put(17, "9.0");
        EMUI_VERSION_MAP.put(18, "9.0.1");
        EMUI_VERSION_MAP.put(19, "9.1");
        EMUI_VERSION_MAP.put(20, "9.1.1");
        EMUI_VERSION_MAP.put(21, "10.0");
    }

    private static EmuiVersion instance;
    private String emuiVersionName;
    private String magicUiVersionName;
    /**
     * Field initializers run before the constructor body, so the check there sees the raw property
     * value, with 0 meaning absent.
     */
    private int emuiVersionCode = readEmuiApiLevel();

    private EmuiVersion() {
        if (emuiVersionCode == 0) {
            emuiVersionCode = detectEmuiVersionCode();
        }
        emuiVersionName = lookupEmuiVersionName();
        magicUiVersionName = readMagicUiVersion();
        AgdLog.info("EMUISupportUtil", "emuiVersion:" + emuiVersionCode + ", emuiVersionName:" +
            emuiVersionName + ", magicUIVersionName:" + magicUiVersionName);
    }

    public static synchronized EmuiVersion getInstance() {
        if (instance == null) {
            instance = new EmuiVersion();
        }

        return instance;
    }

    /**
     * Returns the part after a single underscore, e.g. "EmotionUI_9.1.0" gives "9.1.0"; no
     * underscore, or more than one, gives "".
     */
    private String extractVersionSuffix(String versionString) {
        if (!TextUtils.isEmpty(versionString)) {
            String[] split = versionString.split("_");
            if (split.length == 2) {
                return split[1];
            }
        }

        return "";
    }

    private int readEmuiApiLevel() {
        return SystemProperties.getInt("ro.build.hw_emui_api_level", 0);
    }

    private String readMagicUiVersion() {
        return SystemProperties.getString("ro.build.version.magic", "");
    }

    private int detectEmuiVersionCode() {
        String rawEmuiVersion = extractVersionSuffix(SystemProperties.getString("ro.build.version.emui", ""));
        if (!TextUtils.isEmpty(rawEmuiVersion)) {
            // The first entry in the map's iteration order whose name is a prefix of the string
            // wins: "9.1.0" matches "9.1" and gives 19, but "9.1.1" matches both "9.1" and
            // "9.1.1", so its code depends on that order.
            for (Map.Entry<Integer, String> entry : EMUI_VERSION_MAP.entrySet()) {
                if (rawEmuiVersion.startsWith(entry.getValue())) {
                    return entry.getKey().intValue();
                }
            }
        }

        return 0;
    }

    private String lookupEmuiVersionName() {
        String versionName = EMUI_VERSION_MAP.get(emuiVersionCode);
        if (versionName == null) {
            versionName = "";
        }
        return versionName;
    }

    public int getEmuiVersionCode() {
        return emuiVersionCode;
    }

    public String getEmuiVersionName() {
        return emuiVersionName;
    }
}
