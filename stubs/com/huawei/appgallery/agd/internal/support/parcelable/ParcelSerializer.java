// Stand-in for the app-download SDK's parcel serializer: writes and reads the @EnableAutoParcel fields of an
// AutoParcelable in index order (field count, then index and value of each). The layout is this
// build's own.
package com.huawei.appgallery.agd.internal.support.parcelable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.agd.internal.support.reflect.ReflectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ParcelSerializer {
    private ParcelSerializer() {
    }

    public static void write(AutoParcelable obj, Parcel out, int flags) {
        List<Field> fields = parcelFields(obj.getClass());
        out.writeInt(fields.size());
        for (Field field : fields) {
            out.writeInt(field.getAnnotation(EnableAutoParcel.class).index());
            Object value = get(obj, field);
            if (ParcelType.typeOf(field) == ParcelType.Interface) {
                out.writeStrongBinder(value == null ? null : ((IInterface) value).asBinder());
            } else {
                out.writeValue(value);
            }
        }
    }

    public static <T extends AutoParcelable> T read(Class<T> clazz, Parcel in) {
        T obj;
        try {
            obj = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ParcelType.ParcelTypeException("cannot create " + clazz.getName() + ": " + e);
        }
        List<Field> fields = parcelFields(clazz);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int index = in.readInt();
            Field field = null;
            for (Field candidate : fields) {
                if (candidate.getAnnotation(EnableAutoParcel.class).index() == index) {
                    field = candidate;
                }
            }
            if (field == null) {
                throw new ParcelType.ParcelTypeException(clazz.getName() + " has no parcel field " + index);
            }
            Object value;
            if (ParcelType.typeOf(field) == ParcelType.Interface) {
                value = asInterface(field.getType(), in.readStrongBinder());
            } else {
                value = in.readValue(clazz.getClassLoader());
                if (value instanceof Parcelable[] && field.getType().isArray()
                        && !field.getType().isInstance(value)) {
                    // readValue gives a Parcelable[]; the field wants its own element type.
                    Parcelable[] items = (Parcelable[]) value;
                    Object typed = Array.newInstance(field.getType().getComponentType(), items.length);
                    System.arraycopy(items, 0, typed, 0, items.length);
                    value = typed;
                }
            }
            if (value != null || !field.getType().isPrimitive()) {
                set(obj, field, value);
            }
        }
        return obj;
    }

    private static List<Field> parcelFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : ReflectUtils.getAllFields(clazz)) {
            if (field.isAnnotationPresent(EnableAutoParcel.class)) {
                fields.add(field);
            }
        }
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                return Integer.compare(a.getAnnotation(EnableAutoParcel.class).index(),
                        b.getAnnotation(EnableAutoParcel.class).index());
            }
        });
        return fields;
    }

    /**
     * A binder interface field is rebuilt through its nested AIDL Stub.asInterface.
     */
    private static Object asInterface(Class<?> type, IBinder binder) {
        if (binder == null) {
            return null;
        }
        try {
            Class<?> stub = Class.forName(type.getName() + "$Stub", true, type.getClassLoader());
            Method asInterface = stub.getMethod("asInterface", IBinder.class);
            return asInterface.invoke(null, binder);
        } catch (ReflectiveOperationException e) {
            throw new ParcelType.ParcelTypeException("cannot read " + type.getName() + ": " + e);
        }
    }

    private static Object get(Object obj, Field field) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new ParcelType.ParcelTypeException("cannot read field " + field.getName());
        }
    }

    private static void set(Object obj, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new ParcelType.ParcelTypeException("cannot set field " + field.getName());
        }
    }
}
