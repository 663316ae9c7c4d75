package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Today's check-in state: "1" signed, anything else not yet.
 */
public class SignInfoResponseBean extends BaseResponseBean {
    /**
     * Compare with "1" as a string; null or any other value means not signed.
     */
    private String signState;

    public String getSignState() {
        return signState;
    }
}
