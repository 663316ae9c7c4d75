package com.huawei.appgallery.agd.internal.support.parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an instance field for automatic serialization and deserialization
 * by AutoParcelable.
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableAutoParcel {
    /**
     * Position of the field in the parcel layout; each annotated field in a class needs its own
     * value.
     */
    int index();

    boolean nullable() default false;

    /**
     * Defaults to the annotation type itself, which stands for no value class given.
     */
    Class valueClass() default EnableAutoParcel.class;

    boolean optional() default false;
}
