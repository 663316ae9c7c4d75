package com.huawei.hms.framework.netdiag.info;

/**
 * Result of one TCP or DNS probe. The queries set status 0 for success, 1 for an I/O error, 2 for
 * a timeout and 3 (DNS only) for no usable answer. A new instance reads as status 0.
 */
public class DetectImpl implements DetectMetrics {
    /**
     * Connect status , to define which stage the current network error is in
     */
    private int statusCode;

    /**
     * unit: millisecond (ms), the total time taken for the connection or DNS request
     */
    private long totalTime;

    /**
     * Detection timestamp
     */
    private long diagTimeStamp;

    /**
     * Set the connection status result
     *
     * @param status Connection status information
     */
    public void setStatusCode(int status) {
        statusCode = status;
    }

    /**
     * Set total time consuming
     *
     * @param cost totalTime Information
     */
    public void setTotalTime(long cost) {
        // The queries pass a difference of two monotonic clock readings, so this is a duration and
        // not an instant.
        totalTime = cost;
    }

    /**
     * Set detection timestamp
     *
     * @param timeStamp Detection timestamp
     */
    public void setDiagTimeStamp(long timeStamp) {
        // Wall-clock milliseconds, unlike totalTime.
        this.diagTimeStamp = timeStamp;
    }

    /**
     * Get connection status information last connection to the detection domain name, according to the status code
     * Find out the current connection problems. If the value is 0, the connection is normal.
     *
     * @return Link status
     */
    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * unit: millisecond(ms), The total time taken to connect or make a DNS request. Request Time consuming data, including requests that fail Time consuming
     *
     * @return net diag total time or other time
     */
    @Override
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Detection timestamp
     *
     * @return timeStamp
     */
    @Override
    public long getDiagTimeStamp() {
        return diagTimeStamp;
    }
}
