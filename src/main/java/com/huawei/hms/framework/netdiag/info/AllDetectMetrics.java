package com.huawei.hms.framework.netdiag.info;

/**
 * Read-only view of the results. The implementation narrows both getters to DetectImpl, which also
 * has setters.
 */
public abstract class AllDetectMetrics {
    /**
     * Get the tcp result information of the last diagnosis
     *
     * @return tcp result information of the last diagnosis
     */
    public abstract DetectMetrics getTcpDiagInfo();

    /**
     * Get the dns result information of the last diagnosis
     *
     * @return dns result information of the last diagnosis
     */
    public abstract DetectMetrics getDnsDiagInfo();
}
