// Stand-in for the update SDK's upgrade description, sent under "updatesdk_update_info" when an update exists.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 1 when the update must be installed before the app can be used. */
    private int isCompulsoryUpdate_;

    public int getIsCompulsoryUpdate_() {
        return isCompulsoryUpdate_;
    }

    public void setIsCompulsoryUpdate_(int isCompulsoryUpdate_) {
        this.isCompulsoryUpdate_ = isCompulsoryUpdate_;
    }
}
