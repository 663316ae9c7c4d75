/*
 * Holds one app's details from the detail reply: download URL, name, package, SHA-256 digest, size
 * and version code. There is a getter for each of these except name.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.detail;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.JsonBean;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.NetworkTransmission;

public class AppInfo extends JsonBean {
    @NetworkTransmission
    private String downUrl;
    @NetworkTransmission
    private String name;
    @NetworkTransmission
    private String pkgName;
    @NetworkTransmission
    private String sha256;
    /**
     * Size is an int, so it cannot hold a value above Integer.MAX_VALUE.
     */
    @NetworkTransmission
    private int size;
    @NetworkTransmission
    private int versionCode;

    public String getDownUrl() {
        return this.downUrl;
    }

    /**
     * The name differs from the field, but this returns pkgName.
     */
    public String getPackage() {
        return this.pkgName;
    }

    public String getSha256() {
        return this.sha256;
    }

    public int getSize() {
        return this.size;
    }

    public int getVersionCode() {
        return this.versionCode;
    }
}
