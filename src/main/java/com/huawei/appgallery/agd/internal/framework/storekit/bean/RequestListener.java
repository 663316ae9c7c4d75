/*
 * Callback pair that receives the request and response beans at request start and end.
 */
package com.huawei.appgallery.agd.internal.framework.storekit.bean;

public interface RequestListener {

    void onRequestStart(RequestBean requestBean, ResponseBean responseBean);

    void onRequestEnd(RequestBean requestBean, ResponseBean responseBean);
}
