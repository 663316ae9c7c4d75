/*
 * Checks whether a TCP connection to port 53 of the given host opens within five seconds. The
 * result is a DetectImpl holding a status code, the elapsed time and the wall-clock moment the
 * probe began.
 */
package com.huawei.hms.framework.netdiag.netdiagtools;

import android.content.Context;
import android.os.SystemClock;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.netdiag.info.DetectImpl;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * The current connection status of TCP connection domain name
 */
public class TcpConnectQuery implements IQuery {
    private static final int TCP_PORT = 53;

    private static final int TIMEOUT = 5000;

    private static final String TAG = "TcpConnectQuery";

    @Override
    public DetectImpl query(Context context, String domainName) {
        DetectImpl tcpConnInfo = new DetectImpl();
        Socket socket = null;
        // Elapsed time uses the monotonic clock so wall-clock changes cannot skew it, while the
        // stored timestamp uses wall-clock time.
        long startTime = SystemClock.elapsedRealtime();
        tcpConnInfo.setDiagTimeStamp(System.currentTimeMillis());
        try {
            socket = new Socket();
            // The host name is resolved when the address is built, so lookup time counts in the
            // total and an unresolvable name ends in the IOException branch.
            socket.connect(new InetSocketAddress(domainName, TCP_PORT), TIMEOUT);
            // 0: connected
            tcpConnInfo.setStatusCode(0);
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is an IOException, so it must be caught first to get status 2
            // instead of 1.
            Logger.v(TAG, " TcpConnectQuery timeout");
            // 2: timeout
            tcpConnInfo.setStatusCode(2);
        } catch (IOException e) {
            Logger.v(TAG, " TcpConnectQuery fail ");
            // 1: connection error
            tcpConnInfo.setStatusCode(1);
        } finally {
            // Runs on every outcome, so failed attempts also report their duration.
            long endTime = SystemClock.elapsedRealtime();
            tcpConnInfo.setTotalTime(endTime - startTime);
            Logger.v(TAG,
                "  Status: " + tcpConnInfo.getStatusCode() + "   TotalTime: " + tcpConnInfo.getTotalTime());
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger.w(TAG, "socket close occur IOException");
            }
        }
        return tcpConnInfo;
    }
}
