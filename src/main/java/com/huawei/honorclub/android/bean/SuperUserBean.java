package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.response_bean.PersonalBean;

/**
 * A super user, item type 1; the same fields as a PersonalBean.
 */
public class SuperUserBean extends PersonalBean implements MultiItemEntity {
    /**
     * Always 1. The fields come from PersonalBean; only the item type is added here.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
