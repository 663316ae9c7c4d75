/*
 * Plain object implementing ModelPanel, for code that needs a ModelPanel value without reading one
 * from a type; its needLogin answer is fixed at false.
 */
package com.huawei.honorclub.modulebase.annotation;

import java.lang.annotation.Annotation;

/**
 * ModelPanel的默认实现，不需要登录
 */
public class SimpleModelPanel implements ModelPanel{
    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
