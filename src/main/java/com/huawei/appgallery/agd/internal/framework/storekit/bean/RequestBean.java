/*
 * Builds the form body sent to the store server from a request object's fields. The constructor
 * records device details from the Context. `genBody` first refreshes the network, timestamp and
 * version fields through `updateDeviceInfo`. It then collects every field marked
 * `@NetworkTransmission` from `ReflectUtils.getAllFields` for the runtime class, so fields that
 * subclasses add and annotate are sent too. Each value is turned into text by `fieldToJson`,
 * encoded by `ValueEncoder`, and joined by field name as "key=value&...".
 */
package com.huawei.appgallery.agd.internal.framework.storekit.bean;

import android.content.Context;
import android.os.Build;

import com.huawei.appgallery.agd.internal.support.bytes.NetworkUtil;
import com.huawei.appgallery.agd.internal.support.device.DeviceInfoUtil;
import com.huawei.appgallery.agd.internal.support.emui.EmuiVersion;
import com.huawei.appgallery.agd.internal.support.encode.ValueEncoder;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agd.internal.support.reflect.ReflectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestBean {

    @NetworkTransmission
    protected String method;

    @NetworkTransmission
    protected int emuiApiLevel = 0;

    @NetworkTransmission
    protected int net;

    @NetworkTransmission
    protected String clientversion;

    @NetworkTransmission
    protected String emuiVer;
    
    @NetworkTransmission
    protected long ts;

    @NetworkTransmission
    protected int firmwareVersion;

    @NetworkTransmission
    protected String screen;

    @NetworkTransmission
    protected String density;

    @NetworkTransmission
    protected String buildNumber;

    @NetworkTransmission
    protected String phoneType;

    @NetworkTransmission
    protected String lang;

    /**
     * Not annotated, so it is never sent; `updateDeviceInfo` needs it for the network type and
     * client version.
     */
    private Context appContext;

    public Context getContext() {
        return this.appContext;
    }

    public abstract String getMethod();

    public abstract Class<? extends ResponseBean> getResponse();

    public String getServerTag() {
        return "STORE";
    }

    /**
     * Fills the fields that are read once at construction; net, ts, clientversion, emuiVer and
     * emuiApiLevel are set later, on each `genBody` call.
     */
    public RequestBean(Context context) {
        this.appContext = context;
        firmwareVersion = DeviceInfoUtil.getSdkInt();
        density = DeviceInfoUtil.getDensityDpi(context);
        phoneType = Build.MODEL;
        buildNumber = Build.DISPLAY;
        lang = DeviceInfoUtil.getCurrentLanguage();
    }

    /**
     * Returns null when the value is null or unreadable, and `genBody` then leaves the key out.
     * `JsonBean` is checked before List, array and Map, so a bean that is also one of those uses
     * its own `toJson`.
     */
    private String fieldToJson(Field field) {
        Object object = null;
        boolean isAccessible = field.isAccessible();
        try {
            field.setAccessible(true);
            object = field.get(this);
        } catch (IllegalAccessException e) {
            AgdLog.error("RequestBean", "field can not access");
        } finally {
            // Runs even when `get` fails, so the field's original accessible flag is always put
            // back.
            field.setAccessible(isAccessible);
        }
        if (object == null) {
            return null;
        } else if (object instanceof JsonBean) {
            return ((JsonBean) object).toJson();
        } else if (object instanceof List) {
            return JsonBean.listToJson((List) object);
        } else if (object.getClass().isArray()) {
            // Copies an array element by element because `Array.get` boxes primitives, so an int[]
            // becomes a List of Integer that `listToJson` can take.
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(object); i++) {
                list.add(Array.get(object, i));
            }
            return JsonBean.listToJson(list);
        } else if (object instanceof Map) {
            return JsonBean.mapToJson((Map) object);
        }
        return String.valueOf(object);
    }

    /**
     * Keyed by field name, so if two returned fields share a name, the later one replaces the
     * earlier in the map.
     */
    private Map<String, Field> getTransmissionFields() {
        Map<String, Field> map = new HashMap<>();
        List<Field> fields = Arrays.asList(ReflectUtils.getAllFields(getClass()));
        for (Field field : fields) {
            if (field.isAnnotationPresent(NetworkTransmission.class)) {
                map.put(field.getName(), field);
            }
        }
        return map;
    }

    protected void updateDeviceInfo() {
        net = NetworkUtil.getNetworkType(appContext);
        ts = System.currentTimeMillis();
        clientversion = DeviceInfoUtil.getClientInfo(appContext).versionName;
        emuiVer = EmuiVersion.getInstance().getEmuiVersionName();
        emuiApiLevel = EmuiVersion.getInstance().getEmuiVersionCode();
    }

    // Builds "key=value&..." from the annotated fields, sorted by field name.
    public String genBody() throws IllegalAccessException, IllegalArgumentException {
        // Runs before the fields are read, so ts and net show the moment the body is built.
        updateDeviceInfo();
        Map<String, Field> fields = getTransmissionFields();
        String[] keys = new String[fields.size()];
        fields.keySet().toArray(keys);
        // Sorted because `HashMap` key order is undefined; for example, "ts", "lang", "net" become
        // "lang", "net", "ts".
        Arrays.sort(keys);
        StringBuilder strBuilder = new StringBuilder();
        int i = 0;
        int length = keys.length;
        while (i < length) {
            String json = fieldToJson(fields.get(keys[i]));
            // A null value, such as screen when no subclass sets it, adds no "key=" pair at all.
            if (json != null) {
                String value = ValueEncoder.encode(json);
                strBuilder.append(keys[i]);
                strBuilder.append('=');
                strBuilder.append(value);
                strBuilder.append('&');
            }
            i++;
        }
        int lastIndex = strBuilder.length();
        // Removes the trailing separator; for example, "lang=en&net=1&" becomes "lang=en&net=1",
        // and an empty body stays "".
        if (lastIndex > 0 && strBuilder.charAt(lastIndex - 1) == '&') {
            strBuilder.deleteCharAt(lastIndex - 1);
        }
        return strBuilder.toString();
    }

    @Override
    public String toString() {
        return "RequestBean{" +
                "net=" + this.net +
                ", clientversion='" + this.clientversion + '\'' +
                ", emuiVer='" + this.emuiVer + '\'' +
                ", emuiApiLevel=" + this.emuiApiLevel +
                ", ts=" + this.ts +
                ", firmwareVersion=" + this.firmwareVersion +
                ", screen='" + this.screen + '\'' +
                ", density='" + this.density + '\'' +
                ", buildNumber='" + this.buildNumber + '\'' +
                ", phoneType='" + this.phoneType + '\'' +
                ", lang='" + this.lang + '\'' +
                '}';
    }
}
