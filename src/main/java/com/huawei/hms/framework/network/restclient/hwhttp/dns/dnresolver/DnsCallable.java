/*
 * Races a local DNS lookup against a DNKeeper lookup on the given pool and returns the first
 * result with addresses. call waits briefly on the local future and starts DNKeeper only if that
 * gave nothing and the network is up. It then falls back to a longer wait on the same local
 * future. Each inner task cancels the other's future once it has addresses, and DNManager's
 * resolver source is set to match the lookup being awaited.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.util.ContextUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsCallable implements Callable {
    private static final String TAG = "DnsCallable";
    private static final int DNKEEPER_TIMEOUT = 10000;
    /**
     * Worst case, call waits 2000 + 10000 + getDnstime() ms, which is 22000 ms with the default
     * timeout.
     */
    private static final int LOOKUP_TIMEOUT = 2000;

    private ExecutorService lookupThreadPool;

    private String domain;

    /**
     * Written by call and read by the inner tasks on pool threads, which use them to cancel each
     * other.
     */
    private Future<DomainResult> futureLocal = null;
    private Future<DomainResult> futurednkeeper = null;

    public DnsCallable(String domain, ExecutorService lookupThreadPool) {
        this.domain = domain;
        this.lookupThreadPool = lookupThreadPool;
    }

    @Override
    public DomainResult call() {
        Logger.v(TAG, "DnsCallable call");
        DomainResult info = new DomainResult();
        futureLocal = lookupThreadPool.submit(new LocalCallable(domain));
        try {
            Logger.i(TAG, "query from local domain: " + domain);

            DNManager.getInstance().setResolverSource(domain, 4);

            info = futureLocal.get(LOOKUP_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.w(TAG, "query failed LOOKUP_TIMEOUT", e);
        }

        if (DnsUtil.isIpListEmpty(info) && NetworkUtil.isNetworkAvailable(ContextUtil.getContext())) {
            Logger.i(TAG, "query from dnkeeper domain: " + domain);

            futurednkeeper = lookupThreadPool.submit(new DnkeeperCallable(domain));
            try {
                DNManager.getInstance().setResolverSource(domain, 5);

                info = futurednkeeper.get(DNKEEPER_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger.w(TAG, "query from dnkeeper failed", e);
            }
        }

        if (DnsUtil.isIpListEmpty(info)) {
            DNManager.getInstance().setResolverSource(domain, 4);
            try {
                // Waits again on the same local future, now for the configurable timeout, and
                // cancels it if this also fails.
                info = futureLocal.get(DnsUtil.getDnstime(), TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Logger.w(TAG, "query failed CANCEL_TIMEOUT", e);
                futureLocal.cancel(true);
            }
            if (futurednkeeper != null) {
                futurednkeeper.cancel(true);
            }
        }

        return info;
    }

    private class DnkeeperCallable implements Callable {
        private String domain;

        public DnkeeperCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            Logger.v(TAG, "dnkeeperCallable call");
            DomainResult info = Dns.DNKEEPER.lookup(domain);

            if (!DnsUtil.isIpListEmpty(info)) {
                futureLocal.cancel(true);
            }
            return info;
        }
    }

    private class LocalCallable implements Callable {

        private String domain;

        public LocalCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DomainResult call() {
            Logger.v(TAG, "localCallable call");
            DomainResult info = Dns.LOCAL_DNS.lookup(domain);

            // futurednkeeper is still null if local DNS answers before DNKeeper was started, so
            // nothing is cancelled then.
            if (!DnsUtil.isIpListEmpty(info) && futurednkeeper != null) {
                futurednkeeper.cancel(true);
            }

            return info;
        }
    }

}
