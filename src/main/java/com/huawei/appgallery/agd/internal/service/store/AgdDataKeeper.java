/*
 * Preferences store named "agd_data_keeper" that GrsSettings reads and writes;
 * BaseSharedPreference supplies storage and asks this subclass for the name.
 */
package com.huawei.appgallery.agd.internal.service.store;

import android.content.Context;

import com.huawei.appgallery.agd.internal.support.preference.BaseSharedPreference;

public class AgdDataKeeper extends BaseSharedPreference {
    public AgdDataKeeper(Context context) {
        super(context);
    }

    @Override
    protected String getPreferenceName() {
        return "agd_data_keeper";
    }
}
