/*
 * Carries the app's version number as the only request parameter, fixed at construction and
 * readable through its getter.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestAppVersionBean extends RequestBaseBean {
    private String versionNumber;

    public String getVersionNumber() {
        return versionNumber;
    }

    public RequestAppVersionBean(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
