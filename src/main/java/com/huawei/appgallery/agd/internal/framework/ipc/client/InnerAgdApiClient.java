/*
 * Connects an app to the market's core service and forwards requests to it. connect first runs
 * verifyAppGallery, which checks the Android level, that the market package is installed, that its
 * signing hash matches one of two fixed values and that its version supports the SDK, and only
 * then binds by intent. Once the service connects, asyncCall passes each request to the
 * TransportService proxy; without a proxy, or on a RemoteException, the caller's callback gets
 * status 4 instead. The binder callbacks and the caller-side methods share transportService,
 * connecting and connectCount. Each connection event fans out through internalCallbacks to every
 * registered callback.
 */
package com.huawei.appgallery.agd.internal.framework.ipc.client;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.agd.api.AgdApiClient;
import com.huawei.appgallery.agd.api.ConnectionResult;
import com.huawei.appgallery.agd.internal.framework.ipc.caller.AsyncCaller;
import com.huawei.appgallery.agd.internal.service.installhiapp.GuideInstallAppGallery;
import com.huawei.appgallery.agd.internal.support.crypto.DigestUtils;
import com.huawei.appgallery.agd.internal.support.crypto.HashUtils;
import com.huawei.appgallery.agd.internal.support.log.AgdLog;
import com.huawei.appgallery.agd.internal.support.device.DeviceInfoUtil;
import com.huawei.appgallery.agd.internal.support.bytes.ByteArrayBuffer;
import com.huawei.appmarket.framework.coreservice.CoreServiceCallbacks;
import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.framework.coreservice.TransportRequest;
import com.huawei.appmarket.framework.coreservice.TransportService;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binds to the AppGallery core service and relays connection events to every registered callback;
 * connectCount balances connect against disconnect across a pending bind.
 */
public class InnerAgdApiClient
        implements ServiceConnection, AsyncCaller {

    /**
     * The lowercased digest of the market's first signing certificate must equal one of these
     * strings exactly for the signature check to pass.
     */
    private static final String[] trustedSignatures = new String[]{
            "ec6d920c99ddcabf98f49a60d898cda96f92ad20d47eb347eca6a451e4d861fb",
            "0a985637381123429890dfbbe431e4a8ddd3e2fc68dbc625f8c04f099a9ae74b"
    };

    private final Context context;
    /**
     * Set only in onServiceConnected and cleared by onServiceDisconnected and unbindCoreService;
     * while it is null, asyncCall fails at once.
     */
    private TransportService transportService;
    /**
     * Callbacks accumulate over every connect call and are not removed here, so each one receives
     * all later events.
     */
    private final Set<AgdApiClient.ConnectionCallbacks> connectionCallbacks = new HashSet<>();
    private boolean connecting = false;
    /**
     * Example: connect raises it to 1, and disconnect before the bind completes lowers it to 0, so
     * unbindCoreService finds no service and does nothing. onServiceConnected then sees 0 and
     * unbinds.
     */
    private final AtomicInteger connectCount = new AtomicInteger();

    public InnerAgdApiClient(Context context) {
        this.context = context;
    }

    @Override
    public void asyncCall(TransportRequest request, CoreServiceCallbacks.ResultCallback callback) {
        // With no service or a remote failure, the callback still gets exactly one answer, a
        // status 4 from failCall; a null callback gets nothing.
        try {
            if (transportService == null) {
                if (callback != null) {
                    failCall(callback, "mTransportService is null");
                }
                return;
            }
            transportService.asyncCall(request, callback);
        } catch (RemoteException e) {
            if (callback != null) {
                failCall(callback, "asyncCall RemoteExecption");
            }
        }
    }

    public void connect(Set<AgdApiClient.ConnectionCallbacks> callbacks) {
        AgdLog.info("InnerAgdApiClientImpl", "connect()");
        // The count and the callback set change before verification, so a connect that fails
        // verification or binding still counts and still leaves its callbacks registered.
        connectCount.incrementAndGet();
        this.connecting = true; // connecting start
        connectionCallbacks.addAll(callbacks);

        // verifyAppGallery has already notified the callbacks and cleared connecting on every
        // failure path.
        if (!verifyAppGallery()) {
            return;
        }

        boolean bindResult;
        try {
            // A SecurityException from bindService is treated like a false result.
            bindResult = bindCoreService();
        } catch (SecurityException e) {
            AgdLog.errorWithCause("InnerAgdApiClientImpl", "bind Execption", e);
            bindResult = false;
        }

        // On a failed bind no onServiceConnected will follow, so the callbacks get code 2 here,
        // with no resolution intent.
        if (!bindResult) {
            this.connecting = false;
            ConnectionResult connectionResult = new ConnectionResult(2);

            internalCallbacks.onConnectionFailed(connectionResult);
        }
    }

    public void disconnect() {
        AgdLog.info("InnerAgdApiClientImpl", "disconnect()");
        connectCount.decrementAndGet();
        // If the bind is still pending, isConnected is false and nothing is unbound yet;
        // onServiceConnected handles it once the count is zero or below.
        unbindCoreService();
    }

    public boolean isConnected() {
        TransportService service = this.transportService;
        // Requires a live binder as well, so a dead remote process reads as disconnected even
        // before onServiceDisconnected clears the field.
        return service != null && service.asBinder().isBinderAlive();
    }

    public boolean isConnecting() {
        return this.connecting;
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AgdLog.info("InnerAgdApiClientImpl", "Enter onServiceConnected.");

        this.transportService = TransportService.Stub.asInterface(service);

        // Callbacks run while connecting is still true, so isConnecting returns true inside
        // onConnected.
        internalCallbacks.onConnected();

        this.connecting = false; // connecting end

        // A disconnect that came while the bind was pending leaves the count at zero or below;
        // release the binding now.
        if (connectCount.get() <= 0) {
            AgdLog.info("InnerAgdApiClientImpl", "service expect to unbind");
            // The callbacks have already seen onConnected; no suspension event follows this
            // unbind.
            unbindCoreService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AgdLog.info("InnerAgdApiClientImpl", "Enter onServiceDisconnected.");
        this.transportService = null;
        this.connecting = false; // connecting end
        // Clearing the proxy first makes any asyncCall made from these callbacks fail with status
        // 4.
        internalCallbacks.onConnectionSuspended(1);
    }

    /**
     * Each event is delivered to every callback in connectionCallbacks, in HashSet iteration
     * order, which is unspecified.
     */
    private final AgdApiClient.ConnectionCallbacks internalCallbacks = new AgdApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected() {
            AgdLog.debug("InnerAgdApiClientImpl", "ConnectionCallbacks : onConnected()");

            for (AgdApiClient.ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnected();
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            AgdLog.debug("InnerAgdApiClientImpl", "ConnectionCallbacks : onConnectionSuspended()");

            for (AgdApiClient.ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnectionSuspended(cause);
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            AgdLog.debug("InnerAgdApiClientImpl", "OnConnectionFailedListener : onConnectionFailed()");

            for (AgdApiClient.ConnectionCallbacks callbacks : connectionCallbacks) {
                callbacks.onConnectionFailed(result);
            }
        }
    };

    private void failCall(CoreServiceCallbacks.ResultCallback callback, String message) {
        AgdLog.error("InnerAgdApiClientImpl", "call Failed:" + message);
        try {
            // If the callback itself throws RemoteException, the failure is only logged and not
            // retried.
            callback.call(new Status<>(4));
        } catch (RemoteException e) {
            AgdLog.error("InnerAgdApiClientImpl", message);
        }
    }

    private boolean verifyAppGallery() {
        // Below Lollipop, the callbacks get code 5 before the package manager is queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.connecting = false;
            ConnectionResult connectionResult = new ConnectionResult(5);
            internalCallbacks.onConnectionFailed(connectionResult);
            return false;
        }

        // 1.判断是否安装了华为应用市场(商店)
        PackageInfo pkgInfo;
        try {
            // GET_SIGNATURES fills pkgInfo.signatures, which the signature check below reads.
            pkgInfo = context.getPackageManager().getPackageInfo("com.huawei.appmarket", PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES);

        } catch (PackageManager.NameNotFoundException nameNotFoundExcp) {
            AgdLog.error("InnerAgdApiClientImpl", "can not found AppGallery");
            this.connecting = false;
            // A missing package gives code 4 together with a PendingIntent from
            // GuideInstallAppGallery that the callbacks can launch.
            PendingIntent pendingIntent = GuideInstallAppGallery.createInstallGuideIntent(context);
            ConnectionResult connectionResult = new ConnectionResult(4, pendingIntent);
            internalCallbacks.onConnectionFailed(connectionResult);
            return false;
        }

        // 2.验证应用商店安全
        boolean verifySafe = false;
        if (pkgInfo.signatures != null && pkgInfo.signatures.length > 0) {
            // Only the first signature is used; its hex characters become bytes, which are hashed
            // and then turned into a string by DigestUtils.
            String signatureHash = DigestUtils.digest(HashUtils.hash(ByteArrayBuffer.hexToBytes(pkgInfo.signatures[0].toCharsString())));
            if (!TextUtils.isEmpty(signatureHash)) {
                // A fixed locale keeps the case conversion independent of the device's language
                // before the exact comparison.
                String signature = signatureHash.toLowerCase(Locale.ENGLISH);
                for (String trustedSignature : trustedSignatures){
                    if(trustedSignature.equals(signature)){
                        verifySafe = true;
                        break;
                    }
                }
            }
        }
        if (!verifySafe) { //签名验证失败
            AgdLog.error("InnerAgdApiClientImpl", "invalid sign");
            this.connecting = false;
            PendingIntent pendingIntent = GuideInstallAppGallery.createInstallGuideIntent(context);
            // A failed signature match gives code 6, with the same install-guide intent.
            ConnectionResult connectionResult = new ConnectionResult(6, pendingIntent);
            internalCallbacks.onConnectionFailed(connectionResult);
            return false;
        }

        // 3.判断版本是否支持AGD
        if (!DeviceInfoUtil.isSdkInstallSupported(pkgInfo)) {
            AgdLog.error("InnerAgdApiClientImpl", "unsupport agd");
            this.connecting = false;
            PendingIntent pendingIntent = GuideInstallAppGallery.createInstallGuideIntent(context);
            // A market version without SDK install support gives code 7, also with the
            // install-guide intent.
            ConnectionResult connectionResult = new ConnectionResult(7, pendingIntent);
            internalCallbacks.onConnectionFailed(connectionResult);
            return false;
        }

        // connecting stays true here until the bind fails or the service connects.
        return true;
    }

    private boolean bindCoreService() {
        Intent intent = new Intent("com.huawei.appmarket.service.intent.ACTION_CORE_SERVICE");
        // Naming the package limits the action to the market app and makes the intent explicit,
        // which bindService requires from Lollipop on.
        intent.setPackage("com.huawei.appmarket");
        // BIND_AUTO_CREATE starts the service if needed; a false return means no matching service
        // could be bound.
        return context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    private void unbindCoreService() {
        this.connecting = false;
        // unbindService runs only while a live proxy exists; otherwise only a log line is written.
        if (isConnected()) {
            context.unbindService(this);
        } else {
            AgdLog.info("InnerAgdApiClientImpl", "service does not connected");
        }
        // Nulled on both branches, so asyncCall fails after any unbind, including one on a dead
        // binder.
        this.transportService = null;
    }
}
