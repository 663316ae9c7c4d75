// Stand-in for the app market's core-service callback types.
package com.huawei.appmarket.framework.coreservice;

import android.os.RemoteException;

public interface CoreServiceCallbacks {

    /**
     * Receives the Status a core-service call ends with.
     */
    interface ResultCallback {
        void call(Status status) throws RemoteException;
    }
}
