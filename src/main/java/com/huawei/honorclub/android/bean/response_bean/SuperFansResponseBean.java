/*
 * A response holding SuperFan entries; with no initializer or setter, the list is null unless the
 * response fills it.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class SuperFansResponseBean extends BaseResponseBean {
    private List<SuperFan> superFans;

    public List<SuperFan> getSuperFans() {
        return superFans;
    }
}
