/*
 * Holds one int network status, which stays 0 until setNetStatus is called.
 */
package com.huawei.honorclub.modulebase.bean;

public class NetworkChangeBean {
    private int netStatus;

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }
}
