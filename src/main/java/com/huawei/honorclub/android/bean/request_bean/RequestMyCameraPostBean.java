/*
 * Request carrying only a page index, fixed at construction in a package-private field.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestMyCameraPostBean extends RequestBaseBean {
    int pageIndex;

    public RequestMyCameraPostBean(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
