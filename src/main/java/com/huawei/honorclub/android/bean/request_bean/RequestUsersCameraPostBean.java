/*
 * Request for one page of a target user's camera posts.
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

public class RequestUsersCameraPostBean extends RequestBaseBean {

    String targetUserId;
    /**
     * Unlike the String page fields of other beans, this is an int, so it defaults to 0.
     */
    int pageIndex;

    /**
     * Static factory that passes both arguments straight to the constructor.
     */
    public static RequestUsersCameraPostBean newInstance(String targetUserId, int pageIndex){
        return new RequestUsersCameraPostBean(targetUserId, pageIndex);
    }

    public RequestUsersCameraPostBean(String targetUserId, int pageIndex) {
        this.targetUserId = targetUserId;
        this.pageIndex = pageIndex;
    }
}
