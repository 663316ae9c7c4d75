// Stand-in for the app market's core service interface. The app market is not part of this build:
// a service object from another process is answered with Status 4 ("core service not reachable"),
// the same code the download client gives while it has no service.
package com.huawei.appmarket.framework.coreservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public interface TransportService extends IInterface {

    void asyncCall(TransportRequest request, CoreServiceCallbacks.ResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements TransportService {
        private static final String DESCRIPTOR = "com.huawei.appmarket.framework.coreservice.TransportService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TransportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TransportService) {
                return (TransportService) local;
            }
            return new Absent(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * A remote core service this build cannot talk to.
     */
    class Absent implements TransportService {
        private final IBinder remote;

        Absent(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public void asyncCall(TransportRequest request, CoreServiceCallbacks.ResultCallback callback) throws RemoteException {
            Log.w("TransportService", "no app market core service for " + request.getMethod());
            if (callback != null) {
                callback.call(new Status<>(4));
            }
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
