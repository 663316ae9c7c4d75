package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Generic list response; totalPosts is the server's total, kept as a string.
 */
public class ListResponseBean<T> extends BaseResponseBean {
    /**
     * A string; parse it before comparing it with the size of resultList.
     */
    private String totalPosts;
    private List<T> resultList;

    public String getTotalPosts() {
        return totalPosts;
    }

    public List<T> getResultList() {
        return resultList;
    }
}
