/*
 * Login request built from a cloud user id, a numeric site id, a service token and device details
 * copied out of a DeviceInfoBean; the implicit super() also sets the inherited site and language,
 * which are separate from siteId.
 */
package com.huawei.honorclub.modulebase.bean;

/**
 * <li>Description: 登录请求实体类</li>
 */
public  class RequestLoginBean extends RequestBaseBean {


    String cloudUserId ;
    String siteId;
    String serviceToken ;
    String deviceToken ;
    String deviceID;
    String deviceType;
    String terminalType;


    /**
     * Leaves deviceToken null; a null deviceInfoBean throws NullPointerException.
     */
    public RequestLoginBean(String cloudUserId, int siteId, String serviceToken, DeviceInfoBean deviceInfoBean) {
        this.cloudUserId = cloudUserId;
        // Stored as text, so a siteId of 5 becomes "5".
        this.siteId = String.valueOf(siteId);
        this.serviceToken = serviceToken;
        this.deviceID = deviceInfoBean.getDeviceId();
        this.deviceType = deviceInfoBean.getDeviceType();
        this.terminalType = deviceInfoBean.getTerminalType();
    }

    public RequestLoginBean(String cloudUserId, int siteId, String serviceToken,DeviceInfoBean deviceInfoBean, String deviceToken) {
        this.cloudUserId = cloudUserId;
        this.siteId = String.valueOf(siteId);
        this.serviceToken = serviceToken;
        this.deviceID = deviceInfoBean.getDeviceId();
        this.deviceType = deviceInfoBean.getDeviceType();
        this.terminalType = deviceInfoBean.getTerminalType();
        this.deviceToken = deviceToken;

    }

}
