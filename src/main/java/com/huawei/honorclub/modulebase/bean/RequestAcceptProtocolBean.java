/*
 * Request body naming the agreement a cloud user accepts; the implicit super() call fills the site
 * and language defaults.
 */
package com.huawei.honorclub.modulebase.bean;

public class RequestAcceptProtocolBean extends RequestBaseBean {
    private String pactId;
    private String cloudUserId;

    public RequestAcceptProtocolBean(String pactId, String cloudUserId) {
        this.pactId = pactId;
        this.cloudUserId = cloudUserId;
    }
}
