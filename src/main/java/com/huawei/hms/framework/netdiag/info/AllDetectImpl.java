package com.huawei.hms.framework.netdiag.info;

/**
 * Holds the latest TCP and DNS results. Both fields start as empty DetectImpl objects, so the
 * getters return non-null until a setter is given null.
 */
public class AllDetectImpl extends AllDetectMetrics {

    /**
     * Attribute is of type TCP, The domain name to be detected TCP number of connections
     */
    private DetectImpl tcpDiagInfo = new DetectImpl();

    /**
     * Attribute is of type DNS, The domain name to be detected DNS number of requests
     */
    private DetectImpl dnsDiagInfo = new DetectImpl();

    /**
     * Set tcp diagnostic information
     *
     * @param tcpDiagInfo Information to be set
     */
    public void setTcpDiagInfo(DetectImpl tcpDiagInfo) {
        // Keeps the caller's object rather than a copy, so later changes to the argument show
        // through here.
        this.tcpDiagInfo = tcpDiagInfo;
    }

    /**
     * Set up dns diagnostic information
     *
     * @param dnsDiagInfo Information to be set
     */
    public void setDnsDiagInfo(DetectImpl dnsDiagInfo) {
        this.dnsDiagInfo = dnsDiagInfo;
    }

    /**
     * Get tcp diagnostic information
     *
     * @return tcp diagnostic information
     */
    @Override
    public DetectImpl getTcpDiagInfo() {
        return tcpDiagInfo;
    }

    /**
     * Get dns diagnostic information
     *
     * @return dns diagnostic information
     */
    @Override
    public DetectImpl getDnsDiagInfo() {
        return dnsDiagInfo;
    }
}
