/*
 * Exposes one AgActivityDetail held in activity; no setter is declared, so code outside the class
 * can only read it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.AgActivityDetail;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class AgActivityDetailResponseBean extends BaseResponseBean {

    private AgActivityDetail activity;

    public AgActivityDetail getActivity() {
        return activity;
    }
}
