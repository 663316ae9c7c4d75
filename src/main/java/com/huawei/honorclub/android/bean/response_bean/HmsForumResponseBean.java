/*
 * Wraps a response's list of forum beans on top of the base response's shared fields, readable
 * through a getter only.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.HmsForumBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class HmsForumResponseBean extends BaseResponseBean {

    private List<HmsForumBean> resultList;

    public List<HmsForumBean> getResultList() {
        return resultList;
    }

}
