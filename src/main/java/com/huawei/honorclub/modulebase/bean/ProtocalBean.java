/*
 * Holds the agreement description, agreement URL and privacy URL on top of BaseResponseBean; each
 * field is a plain getter and setter pair with no default, so unset values stay null.
 */
package com.huawei.honorclub.modulebase.bean;

public class ProtocalBean extends BaseResponseBean{

    private String pactDesc;
    private String pactUrl;
    private String privacyUrl;

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPactDesc() {
        return pactDesc;
    }

    public void setPactDesc(String pactDesc) {
        this.pactDesc = pactDesc;
    }

    public String getPactUrl() {
        return pactUrl;
    }

    public void setPactUrl(String pactUrl) {
        this.pactUrl = pactUrl;
    }
}
