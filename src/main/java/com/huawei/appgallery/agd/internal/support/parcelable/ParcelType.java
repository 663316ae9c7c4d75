/*
 * Classifies a reflected field's declared type into a parcel category. typeOf tries scalars
 * (primitive or boxed, and String), then known array types, then HashMap, Bundle, Parcelable,
 * IBinder, IInterface and finally List, and the first match wins. A type that matches none of
 * these throws ParcelTypeException. Order matters: Bundle implements Parcelable, so checking
 * Parcelable first would never yield Bundle.
 */
package com.huawei.appgallery.agd.internal.support.parcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

enum ParcelType {
    Parcelable,
    Binder,
    StringList,
    List,
    Bundle,
    ParcelableArray,
    StringArray,
    ByteArray,
    Interface,
    IntArray,
    Integer,
    Long,
    Boolean,
    Float,
    Double,
    String,
    HashMap;

    /**
     * Unchecked, so callers of typeOf need not declare it.
     */
    public static class ParcelTypeException extends RuntimeException {
        public ParcelTypeException(String detailMessage) {
            super(detailMessage);
        }
    }

    private static ParcelType getArrayType(Class<?> clazz) {
        // Only these four component kinds are recognized; long[] or Parcelable[][] get null here,
        // and typeOf then ends in the exception.
        if (clazz.isArray() && Parcelable.class.isAssignableFrom(clazz.getComponentType())) {
            return ParcelableArray;
        }
        if (clazz.isArray() && String.class.isAssignableFrom(clazz.getComponentType())) {
            return StringArray;
        }
        // For a primitive component isAssignableFrom matches only that same primitive, so Byte[]
        // is not ByteArray.
        if (clazz.isArray() && byte.class.isAssignableFrom(clazz.getComponentType())) {
            return ByteArray;
        }
        if (clazz.isArray() && int.class.isAssignableFrom(clazz.getComponentType())) {
            return IntArray;
        }
        return null;
    }

    static ParcelType typeOf(Field field) {
        Class<?> clazz = field.getType();
        ParcelType scalarType = getScalarType(clazz);
        if (scalarType != null) {
            return scalarType;
        }
        ParcelType arrayType = getArrayType(clazz);
        if (arrayType != null) {
            return arrayType;
        }
        // Any HashMap subclass such as LinkedHashMap maps to HashMap, but a field declared as Map
        // does not and ends in the exception.
        if (HashMap.class.isAssignableFrom(clazz)) {
            return HashMap;
        }
        if (Bundle.class.isAssignableFrom(clazz)) {
            return Bundle;
        }
        if (Parcelable.class.isAssignableFrom(clazz)) {
            return Parcelable;
        }
        if (IBinder.class.isAssignableFrom(clazz)) {
            return Binder;
        }
        if (IInterface.class.isAssignableFrom(clazz)) {
            return Interface;
        }
        ParcelType listType = getListType(field, clazz);
        if (listType == null) {
            throw new ParcelTypeException("Type is not yet usable with ParcelUtil: " + clazz);
        }
        return listType;
    }

    private static ParcelType getListType(Field field, Class<?> clazz) {
        // Compared by identity, so a LinkedList field or a custom List subclass returns null here.
        if (clazz == List.class || clazz == ArrayList.class) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) type;
                // Only an argument that is exactly String gives StringList; List<Integer> or a raw
                // List falls back to List.
                if (ptype.getActualTypeArguments().length == 1 && ptype.getActualTypeArguments()[0] == String.class) {
                    return StringList;
                }
            }
            return List;
        }
        return null;
    }

    private static ParcelType getScalarType(Class<?> clazz) {
        // Primitive and boxed forms map to the same constant, so the category does not say whether
        // the field can hold null.
        if (clazz == int.class || clazz == Integer.class) {
            return Integer;
        }
        if (clazz == boolean.class || clazz == Boolean.class) {
            return Boolean;
        }
        if (clazz == long.class || clazz == Long.class) {
            return Long;
        }
        if (clazz == float.class || clazz == Float.class) {
            return Float;
        }
        if (clazz == double.class || clazz == Double.class) {
            return Double;
        }
        if (clazz == String.class) {
            return String;
        }
        return null;
    }
}
