// Stand-in for the app-download SDK's JSON bean: the @NetworkTransmission fields of a bean to and from JSON
// (org.json), nested beans and lists included.
package com.huawei.appgallery.agd.internal.framework.storekit.bean;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agd.internal.support.reflect.ReflectUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class JsonBean {

    public String toJson() {
        return toJsonObject().toString();
    }

    /**
     * Fills the @NetworkTransmission fields from the keys of the same name; keys the bean lacks
     * and fields the JSON lacks are left alone.
     */
    public void fromJson(JSONObject json) {
        for (Field field : ReflectUtils.getAllFields(getClass())) {
            if (!field.isAnnotationPresent(NetworkTransmission.class) || !json.has(field.getName())
                    || json.isNull(field.getName())) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(this, fromJsonValue(field.getType(), ReflectUtils.getElementType(field),
                        json.get(field.getName())));
            } catch (JSONException | IllegalAccessException | RuntimeException e) {
                AgdLog.warn("JsonBean", "field " + field.getName() + " not read:" + e.getMessage());
            }
        }
    }

    public static String listToJson(List list) {
        return toJsonValue(list).toString();
    }

    /**
     * java.lang.reflect.Array has no instances, so only null can come here.
     */
    public static String arrayToJson(Array array) {
        return array == null ? null : String.valueOf(array);
    }

    public static String mapToJson(Map map) {
        return toJsonValue(map).toString();
    }

    private JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        for (Field field : ReflectUtils.getAllFields(getClass())) {
            if (!field.isAnnotationPresent(NetworkTransmission.class) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getName(), toJsonValue(value));
                }
            } catch (JSONException | IllegalAccessException e) {
                AgdLog.warn("JsonBean", "field " + field.getName() + " not written:" + e.getMessage());
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof JsonBean) {
            return ((JsonBean) value).toJsonObject();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List) value) {
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Object entry : ((Map) value).entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                try {
                    json.put(String.valueOf(e.getKey()), e.getValue() == null ? JSONObject.NULL : toJsonValue(e.getValue()));
                } catch (JSONException ex) {
                    AgdLog.warn("JsonBean", "map value not written:" + ex.getMessage());
                }
            }
            return json;
        }
        if (value != null && value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                Object item = Array.get(value, i);
                array.put(item == null ? JSONObject.NULL : toJsonValue(item));
            }
            return array;
        }
        return value;
    }

    private static Object fromJsonValue(Class<?> type, Class<?> elementType, Object value) throws JSONException {
        if (type == int.class || type == Integer.class) {
            return ((Number) number(value)).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) number(value)).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) number(value)).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) number(value)).floatValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (JsonBean.class.isAssignableFrom(type) && value instanceof JSONObject) {
            return newBean(type, (JSONObject) value);
        }
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                if (elementType != null && JsonBean.class.isAssignableFrom(elementType) && item instanceof JSONObject) {
                    list.add(newBean(elementType, (JSONObject) item));
                } else {
                    list.add(item == JSONObject.NULL ? null : item);
                }
            }
            return list;
        }
        throw new JSONException("unsupported field type " + type.getName());
    }

    private static Object number(Object value) {
        return value instanceof Number ? value : Double.valueOf(String.valueOf(value));
    }

    private static Object newBean(Class<?> type, JSONObject json) {
        try {
            JsonBean bean = (JsonBean) type.getDeclaredConstructor().newInstance();
            bean.fromJson(json);
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
