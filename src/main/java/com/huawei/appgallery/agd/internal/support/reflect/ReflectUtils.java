/*
 * Reflection helpers: getElementType resolves the element class of a List field or the value class
 * of a Map field from its generic signature through getTypeArgument, and getAllFields gathers
 * declared fields across the class hierarchy.
 */
package com.huawei.appgallery.agd.internal.support.reflect;

import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class ReflectUtils {
    public static Class getElementType(Field field) {
        // Index 1 for a Map because its type arguments are key then value; Map<String, Foo> and
        // List<Foo> both yield Foo, other field types yield null.
        int arg = 0;
        if (Map.class.isAssignableFrom(field.getType())) {
            arg = 1;
        } else if (!List.class.isAssignableFrom(field.getType())) {
            return null;
        }
        return getTypeArgument(field, arg);
    }

    private static Class getTypeArgument(Field field, int arg) {
        Class<?> clz = null;
        Type genericType = field.getGenericType();
        // A raw List or Map field has no ParameterizedType, so the result stays null.
        if (genericType instanceof ParameterizedType) {
            Type[] genType = ((ParameterizedType) genericType).getActualTypeArguments();
            if (genType != null && genType.length > arg) {
                if (genType[arg] == null) {
                    return null;
                }
                if (genType[arg] instanceof Class) {
                    clz = (Class) genType[arg];
                } else {
                    // A non-Class argument is resolved from its string form;
                    // "java.util.List<java.lang.String>" has no "class " so start is 0, and
                    // cutting at "<" gives "java.util.List" for Class.forName. A lookup failure is
                    // logged and null is returned.
                    String clzString = genType[arg].toString();
                    int preIndex = clzString.indexOf("class ");
                    preIndex = preIndex < 0 ? 0 : preIndex;
                    int endIndex = clzString.indexOf("<");
                    endIndex = endIndex < 0 ? clzString.length() : endIndex;
                    clzString = SafeString.substring(clzString, preIndex, endIndex);
                    try {
                        clz = Class.forName(clzString);
                    } catch (ClassNotFoundException e) {
                        AgdLog.error("ReflectAPI", "CLASS for name error!");
                    }
                }
            }
        }
        return clz;
    }

    public static Field[] getAllFields(Class<?> cl) {
        Field[] superFields = null;
        // Recurses to the superclass first so inherited fields come before the class's own;
        // recursion stops at Object, which has no superclass.
        if (cl.getSuperclass() != null) {
            superFields = getAllFields(cl.getSuperclass());
        }
        // getDeclaredFields includes private and static fields of this class only, in no order the
        // JVM guarantees.
        Field[] fields = cl.getDeclaredFields();
        if (superFields != null && superFields.length > 0) {
            Field[] dest = new Field[fields.length + superFields.length];
            System.arraycopy(superFields, 0, dest, 0, superFields.length);
            System.arraycopy(fields, 0, dest, superFields.length, fields.length);
            fields = dest;
        }
        return fields;
    }
}
