/*
 * List entry with no data whose adapter item type is always 3.
 */
package com.huawei.honorclub.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StringBean implements MultiItemEntity{
    @Override
    public int getItemType() {
        return 3;
    }
}
