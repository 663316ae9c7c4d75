/*
 * Builds the request for the client.agdAppDetail call. The constructor fills most of the sent
 * fields, some from fixed literals and some from DeviceInfoUtils lookups on the request's context,
 * so a new instance needs no setters. getResponse pairs the call with AppDetailResponse as its
 * reply type, and the getters only read the fields.
 */
package com.huawei.appmarket.service.externalservice.distribution.download.detail;

import android.content.Context;

import com.huawei.appgallery.agd.internal.framework.storekit.bean.NetworkTransmission;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.RequestBean;
import com.huawei.appgallery.agd.internal.framework.storekit.bean.ResponseBean;
import com.huawei.appgallery.agd.internal.support.device.DeviceInfoUtils;

public class AppDetailRequest extends RequestBean {
    /**
     * The constructor writes the same literal into method, so keep the two in step if the API name
     * changes.
     */
    public static final String APIMETHOD = "client.agdAppDetail";

    /**
     * No code here assigns this field, so a new instance holds the int default of 0.
     */
    @NetworkTransmission
    private int gmsSupport;

    @NetworkTransmission
    private int mapleVer;

    @NetworkTransmission
    private String serviceCountry;

    @NetworkTransmission
    private String pkgName;

    @NetworkTransmission
    private String resolution;

    @NetworkTransmission
    private String ver;

    @NetworkTransmission
    private String version;

    @NetworkTransmission
    private int versionCode;

    /**
     * The constructor always overwrites this 0 initializer with DeviceInfoUtils.getSupportMaple().
     */
    @NetworkTransmission
    private int supportMaple = 0;

    public AppDetailRequest(Context context) {
        super(context);
        // This equals APIMETHOD, and getMethod returns it.
        this.method = "client.agdAppDetail";
        this.ver = "1.2";
        // Version name, version code and resolution are looked up through the context stored by
        // super(context).
        this.version = DeviceInfoUtils.getVersionName(getContext());
        this.versionCode = DeviceInfoUtils.getVersionCode(getContext());
        this.resolution = DeviceInfoUtils.getResolution(getContext());
        this.supportMaple = DeviceInfoUtils.getSupportMaple();
        this.mapleVer = DeviceInfoUtils.getMapleVersion();
        // Country and package name are fixed values and are not read from the device.
        this.serviceCountry = "CN";
        this.pkgName = "com.huawei.appmarket";
    }

    public int getGmsSupport() {
        return this.gmsSupport;
    }

    public int getMapleVer() {
        return this.mapleVer;
    }

    @Override
    public String getMethod() {
        return this.method;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getResolution() {
        return this.resolution;
    }

    @Override
    public Class<? extends ResponseBean> getResponse() {
        return AppDetailResponse.class;
    }

    public String getServiceCountry() {
        return this.serviceCountry;
    }

    public int getSupportMaple() {
        return this.supportMaple;
    }

    public String getVer() {
        return this.ver;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVersionCode() {
        return this.versionCode;
    }
}
