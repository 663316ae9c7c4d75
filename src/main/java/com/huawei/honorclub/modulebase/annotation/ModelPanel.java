/*
 * Declares an annotation kept at runtime and placed on types, so code can read by reflection
 * whether a panel needs a logged-in user; if unset, the answer is false.
 */
package com.huawei.honorclub.modulebase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解模型面板信息
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModelPanel {
    boolean needLogin() default false;
}
