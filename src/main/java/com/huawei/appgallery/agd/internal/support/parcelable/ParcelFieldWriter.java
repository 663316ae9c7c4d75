/*
 * Contract for field writers: writeField puts one field of obj into the Parcel under fieldId, and
 * writeMapField writes a field using a String map, reporting reflective access failures.
 */
package com.huawei.appgallery.agd.internal.support.parcelable;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Defines methods for serializing fields of different types.
 */
public interface ParcelFieldWriter<T> {
    public void writeField(
            Parcel out, Field field, int flags, T obj,
            int fieldId, boolean optional);

    public void writeMapField(
            AutoParcelable obj, Field field, Parcel out,
            int fieldId, Map<String, String> map)
            throws IllegalAccessException;
}
