/*
 * Request whose only parameter is a type preset to "4", with no setter.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestBootPageBean extends RequestBaseBean {

    private String type = "4";

    public String getType() {
        return type;
    }
}
