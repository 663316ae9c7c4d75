// Stand-in for the app market's download-status callback (an AIDL-style binder interface). The
// transaction layout is this build's own; no app market calls it here.
package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadCallback extends IInterface {

    void refreshAppStatus(String packageName, int pkgStatus, int taskStatus, int progress) throws RemoteException;

    String getDownloadRegisterKey() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        private static final String DESCRIPTOR = "com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback";
        static final int TRANSACTION_REFRESH_APP_STATUS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_DOWNLOAD_REGISTER_KEY = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadCallback) {
                return (IDownloadCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_REFRESH_APP_STATUS:
                    data.enforceInterface(DESCRIPTOR);
                    refreshAppStatus(data.readString(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_GET_DOWNLOAD_REGISTER_KEY:
                    data.enforceInterface(DESCRIPTOR);
                    String key = getDownloadRegisterKey();
                    reply.writeNoException();
                    reply.writeString(key);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IDownloadCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void refreshAppStatus(String packageName, int pkgStatus, int taskStatus, int progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(pkgStatus);
                    data.writeInt(taskStatus);
                    data.writeInt(progress);
                    remote.transact(TRANSACTION_REFRESH_APP_STATUS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDownloadRegisterKey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_GET_DOWNLOAD_REGISTER_KEY, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
