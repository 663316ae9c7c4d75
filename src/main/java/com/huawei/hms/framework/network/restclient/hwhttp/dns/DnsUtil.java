/*
 * Resolves host names to address lists, using the in-memory cache or a resolver source chosen per
 * host and falling back to the platform lookup in TaskManager. It then turns request outcomes into
 * state changes that drop bad cached IPs and switch sources. getIPListByHost records the first IP
 * through DNManager.addDns, and doRespone later marks that record with an error code or deletes
 * it. Resolver source, cache flags and records live in the DNManager singleton and are shared by
 * every caller.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.common.Utils;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.DNResolverManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnstask.TaskManager;
import com.huawei.hms.framework.network.util.ContextUtil;
import com.huawei.hms.framework.network.util.ErrorCodeUtil;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class DnsUtil {
    public static final int DEFAULT_DNS_TIMEOUT = 10000;

    public static final int MAX_DNS_TIMEOUT = 15000;
    private static final String TAG = "DnsUtil";

    private static int dnsTimeout = DEFAULT_DNS_TIMEOUT;


    public static int getDnstime() {
        return dnsTimeout;
    }

    /**
     * Values outside 1..MAX_DNS_TIMEOUT are ignored, not clamped, so setDnstime(20000) keeps the
     * previous value.
     */
    public static void setDnstime(int timeout) {
        if (timeout > 0 && timeout <= MAX_DNS_TIMEOUT) {
            dnsTimeout = timeout;
        }

    }

    /**
     * Entries that InetAddress.getByName rejects are logged and dropped, so [valid, bad] gives one
     * address; null or empty input gives a new empty list.
     */
    public static List<InetAddress> convertAddress(List<String> addressStrings) {
        if (addressStrings == null || addressStrings.isEmpty()) {
            return new ArrayList<>();
        }
        List<InetAddress> addresses = new ArrayList<>(addressStrings.size());

        for (String ipAddrStr : addressStrings) {
            try {
                addresses.add(InetAddress.getByName(ipAddrStr));
            } catch (UnknownHostException e) {
                Logger.w(TAG, "convertAddress failed, ip:" + ipAddrStr);
            }
        }

        return addresses;
    }

    /**
     * Every address gets the default cache TTL and type "A" if it is an Inet4Address, otherwise
     * "AAAA"; null or empty input yields an empty result, never null.
     */
    public static DomainResult convertAddress(InetAddress[] query) {
        DomainResult info = new DomainResult();
        if (query != null && query.length > 0) {
            for (InetAddress address : query) {
                info.addAddress(new DomainResult.Address.Builder().ttl(DnsConfig.defaultCacheTtl)
                        .value(address.getHostAddress()).type(isIPv4(address) ? "A" : "AAAA").build());
            }

        }
        return info;
    }

    /**
     * An empty host gives an empty list; when the cache is disabled or the merged IPs convert to
     * nothing, the answer comes from localDnsLookup, whose UnknownHostException propagates.
     */
    public static List<InetAddress> getIPListByHost(String host) throws UnknownHostException {
        List<InetAddress> inthosts = new ArrayList<>();
        if (TextUtils.isEmpty(host)) {
            return inthosts;
        }
        if (DNManager.getInstance().isEnableDnsCache()) {

            // A non-null, non-timed-out cache entry is used even if empty; an empty one then falls
            // through to the local lookup below.
            DomainResult info = CacheManager.lookup(host);
            if (!isInvalidDnsResult(info)) {
                Logger.v(TAG, "Memory Cache host:" + host);
                DNManager.getInstance().setDnsCache(host, 1);
                // Source 4 is what DnsCallable sets while querying local DNS; cache hits for such
                // hosts also trigger dnsLazyUpdate.
                if (DNManager.getInstance().getResolverSource(host) == 4) { // local dns
                    DNResolverManager.dnsLazyUpdate(host, "dns_lazy_update");
                }
            } else {
                Logger.v(TAG, "LocalDNS or DNKeeper host: " + host);
                DNManager.getInstance().setDnsCache(host, 0);

                int dnsSource = DNManager.getInstance().getResolverSource(host);
                // Source 5 is what DnsCallable sets while querying DNKeeper; without a network
                // only this query is downgraded to 4, and the stored source is left unchanged.
                if (dnsSource == 5) {
                    if (!NetworkUtil.isNetworkAvailable(ContextUtil.getContext())) {
                        Logger.v(TAG, "Network is not available, host: " + host);
                        dnsSource = 4;
                    }
                }
                info = DNResolverManager.queryHostSync(host, dnsSource);
            }

            // Extra IPs to append: for source 4, DNKeeper's list for the host; otherwise the
            // single IP that saveIp stored earlier. Without a DNKeeper there are none.
            List<String> serverip = null;
            DNKeeper dNKeeper = DNManager.getInstance().getDNKeeper();
            if (dNKeeper != null) {
                DNManager.DnsFail dnsFail = DNManager.getInstance().getDns(host);
                if (DNManager.getInstance().getResolverSource(host) == 4) {
                    serverip = DNManager.getInstance().getDNKeeper().getDns(host, null, 0);
                } else {
                    if (dnsFail != null) {
                        serverip = new ArrayList<>();
                        serverip.add(dnsFail.getIp());
                    }
                }
            }
            // Example: resolved [a, b, a] becomes [a, b]; appending [c, a] gives [a, b, c, a],
            // which removeDuplicate turns into [a, b, c], so resolver results stay first.
            if (!isIpListEmpty(info)) {
                List<String> dnsIp = ipFilter(info);
                if (serverip != null && !serverip.isEmpty()) {
                    dnsIp.addAll(serverip);
                    removeDuplicate(dnsIp);
                }

                Logger.v(TAG, "Compound ips of %s:" + dnsIp, host);

                saveIp(dnsIp, host);
                inthosts = convertAddress(dnsIp);
                if (!inthosts.isEmpty()) {
                    return inthosts;
                }
            }
        }
        inthosts = localDnsLookup(host);

        return inthosts;
    }

    /**
     * Only the first IP is kept, as the record doRespone later updates; a null or empty list
     * leaves any earlier record in place.
     */
    private static void saveIp(List<String> ipList, String domain) {
        if (ipList != null && ipList.size() > 0) {
            DNManager.DnsFail dnsf = new DNManager.DnsFail();
            dnsf.setIp(ipList.get(0));
            DNManager.getInstance().addDns(domain, dnsf);
        }

    }

    /**
     * An IOException or Integer result is mapped to an error code, and any other type counts as
     * success (0). Success deletes the stored record. Failure drops invalid cached IPs and, with a
     * DNKeeper, may switch the source and stamps the code on the record. oldStateTime should be
     * the request's start time.
     */
    public static <T> void doRespone(long oldStateTime, String domain, T result) {

        Logger.v(TAG, "enter DnsUtil.doRespone");
        if (!DNManager.getInstance().isEnableDnsCache()) {
            return;
        }
        if (TextUtils.isEmpty(domain) || null == result) {
            Logger.w(TAG, "invalid parameter");
            return;
        }

        DNKeeper dnkeeper = DNManager.getInstance().getDNKeeper();
        int respondCode = 0;
        if (result instanceof IOException) {
            IOException ioException = (IOException) result;
            respondCode = ErrorCodeUtil.getErrorCode(ioException);
        } else if (result instanceof Integer) {
            Integer code = (Integer) result;
            respondCode = ErrorCodeUtil.getErrorCode(code.intValue());
        }
        // Read before dnsStateChage so the DNKeeper removal below follows the source the failed
        // request used.
        int dnsSource = DNManager.getInstance().getResolverSource(domain);
        if (null != dnkeeper && respondCode != 0) {
            dnsStateChage(oldStateTime, domain);
        }
        if (respondCode != 0) {
            CacheManager.removeInvalidIP(domain);
            if (null != dnkeeper) {
                if (dnsSource == 5) {
                    dnkeeper.removeDns(domain);
                }

                DNManager.DnsFail dns = DNManager.getInstance().getDns(domain);
                if (dns != null) {
                    dns.setCode(respondCode);
                }

            }
        } else {
            DNManager.getInstance().deleteDns(domain);
        }

    }

    public static boolean isIpListEmpty(DomainResult info) {
        if (info == null || info.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Only null or timed-out results are invalid; an empty, fresh result passes here, unlike
     * isIpListEmpty.
     */
    public static boolean isInvalidDnsResult(DomainResult info) {
        if (info == null || info.isTimeOut()) {
            return true;
        }
        return false;
    }

    public static boolean isIPv4(InetAddress address) {
        if (address instanceof Inet4Address) {
            return true;
        }
        return false;
    }

    public static boolean isIPv4(String ip) {
        try {
            if (InetAddress.getByName(ip) instanceof Inet4Address) {
                return true;
            }
        } catch (UnknownHostException | SecurityException e) {
            Logger.w(TAG, "Get Address from literal IP failed, Address:" + ip);
        }
        return false;
    }

    private static List<String> ipFilter(DomainResult info) {
        List<String> ipStrFromInfo = info.getIpList();
        removeDuplicate(ipStrFromInfo);

        return ipStrFromInfo;
    }

    /**
     * LinkedHashSet keeps each element's first occurrence in order; the list must be modifiable
     * because it is cleared and refilled.
     */
    private static <T> void removeDuplicate(List<T> list) {
        if (list == null) {
            return;
        }

        LinkedHashSet<T> set = new LinkedHashSet<>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * Returns early if the state changed after oldStateTime, so an older request's failure cannot
     * undo a newer switch. Otherwise 4 becomes 5, 5 becomes 6 only when fileCacheStrategy is 1,
     * and all other cases become 4.
     */
    private static void dnsStateChage(long oldStateTime, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        DnsInfo info = DNManager.getInstance().getResolverDnsInfo(domain);
        if (null != info) {
            if (info.getStateUpdateTime() > oldStateTime) {
                return;
            }
        } else {
            info = new DnsInfo();
        }
        int dnsSource = DNManager.getInstance().getResolverSource(domain);
        int state = 4;
        switch (dnsSource) {
            case 4:
                state = 5;
                break;
            case 5:
                if (DnsConfig.fileCacheStrategy == 1) {
                    state = 6;
                }
                break;
            default:
                break;
        }

        info.setState(state);
        info.setStateUpdateTime(Utils.getCurrentTime(true));
        DNManager.getInstance().setResolverSource(domain, info);
        Logger.v(TAG, "Switch resolve source, from: %s, to: %s", dnsSource, info.getState());
    }

    /**
     * Clears the cache-hit flag so the host is recorded as not served from memory.
     */
    public static List<InetAddress> localDnsLookup(String host) throws UnknownHostException {
        DNManager.getInstance().setDnsCache(host, 0);

        return TaskManager.getInstance().localDnslookup(host);
    }

}
