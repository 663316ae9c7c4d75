/*
 * Base for Parcelable types whose parceling goes through ParcelSerializer: writeToParcel passes
 * the whole object to ParcelSerializer.write, and the nested Creator reads instances back with
 * ParcelSerializer.read for the class given at construction. Each subclass supplies a Creator
 * built with its own class.
 */
package com.huawei.appgallery.agd.internal.support.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;

public abstract class AutoParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelSerializer.write(this, dest, flags);
    }

    /**
     * A general Parcelable Creator for AutoParcelable subclasses.
     * Instances are read through ParcelSerializer and arrays are created with the element class.
     * @param <T> annotated class.
     */
    public static class Creator<T extends AutoParcelable> implements android.os.Parcelable.Creator {

        private final Class<T> clazz;

        public Creator(Class<T> clazz) {
            this.clazz = clazz;
        }

        public T readItem(Parcel in) {
            return ParcelSerializer.read(this.clazz, in);
        }

        public T[] createArray(int size) {
            // Array.newInstance with clazz makes an array whose runtime element type is the
            // subclass, so the unchecked cast to T[] holds.
            return (T[]) ((AutoParcelable[]) Array.newInstance(this.clazz, size));
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return this.readItem(in);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }
    }
}
