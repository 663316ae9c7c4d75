// Stand-in for the app-download SDK's marker of bean fields that go over the network: request fields become
// form values, response fields are read from the JSON reply.
package com.huawei.appgallery.agd.internal.framework.storekit.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkTransmission {
}
