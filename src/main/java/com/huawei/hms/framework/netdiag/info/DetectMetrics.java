package com.huawei.hms.framework.netdiag.info;

/**
 * totalTime is a duration, while diagTimeStamp is a wall-clock instant. Don't compare or subtract
 * one from the other.
 */
public interface DetectMetrics {
    /**
     * Connect status , to define which stage the current network error is in
     *
     * @return Link status
     */
    int getStatusCode();

    /**
     * unit: millisecond (ms), the total time taken for the connection or DNS request
     *
     * @return totalTime Information
     */
    long getTotalTime();

    /**
     * Detection timestamp
     *
     * @return timeStamp
     */
    long getDiagTimeStamp();
}
