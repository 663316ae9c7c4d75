/*
 * Request whose only parameter is a type preset to "5".
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestOpenScreenBean extends RequestBaseBean {

    private String type = "5";


}
