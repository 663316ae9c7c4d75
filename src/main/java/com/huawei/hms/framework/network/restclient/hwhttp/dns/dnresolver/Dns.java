/*
 * Defines a single synchronous lookup and three shared implementations. Each one builds a new
 * resolver for the domain and runs it through DNResolverManager.queryHostSync, so callers such as
 * DnsCallable choose a source by picking a constant.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.dnresolver.dnkeeper.DomainResult;

public interface Dns {
    public static final String TAG = "Dns";

    /**
     * lookup domain result
     *
     * @param domain domain
     * @return DomainResult {@link DomainResult}
     */
    DomainResult lookup(String domain);

    /**
     * Dns Local DNS
     */
    public static final Dns LOCAL_DNS = new Dns() {

        @Override
        public DomainResult lookup(String domain) {
            return DNResolverManager.queryHostSync(new LocalDNSResolver(domain, "dns_synchronous_query",
                    new DNResolver.DefaultDNResolverCallback()));
        }
    };

    /**
     * Dns dnkeeper
     */
    public static final Dns DNKEEPER = new Dns() {

        @Override
        public DomainResult lookup(String domain) {
            return DNResolverManager.queryHostSync(
                    new DNKeeperResolver(domain, new DNResolver.DefaultDNResolverCallback()));
        }
    };

    /**
     * Dns FileCache
     */
    public static final Dns FILE_CACHE = new Dns() {

        @Override
        public DomainResult lookup(String domain) {
            // Unlike the other two, the file cache resolver is built from the domain alone, with
            // no callback.
            return DNResolverManager.queryHostSync(
                    new FileCacheResolver(domain));
        }
    };
}
