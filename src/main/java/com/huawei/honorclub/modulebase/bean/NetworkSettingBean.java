/*
 * Describes one network setting choice by id, display name and a selection flag, each exposed
 * through a plain get and set pair.
 */
package com.huawei.honorclub.modulebase.bean;

public class NetworkSettingBean {
    private int networkSettingId;
    private String networkSettingName;
    /**
     * Defaults to false; setSelected accepts any value, so keeping a single selected entry in a
     * list is left to the caller.
     */
    private boolean isSelected;

    public void setNetworkSettingName(String networkSettingName) {
        this.networkSettingName = networkSettingName;
    }

    public String getNetworkSettingName() {
        return networkSettingName;
    }

    public void setNetworkSettingId(int networkSettingId) {
        this.networkSettingId = networkSettingId;
    }

    public int getNetworkSettingId() {
        return networkSettingId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
