/*
 * A response holding the sign-in configuration entries as SignConfigBean objects; the list is null
 * unless the response fills it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class SignConfigResponseBean extends BaseResponseBean {
    private List<SignConfigBean> signConfigList;

    public List<SignConfigBean> getSignConfigList() {
        return signConfigList;
    }
}
