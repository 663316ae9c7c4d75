/*
 * Response carrying an agreement id, description, agreement URL and privacy URL, plus public
 * shouldShow and status fields; the constructors choose which of these start filled, and pactId is
 * the only private field with a setter.
 */
package com.huawei.honorclub.modulebase.bean;

public class ProtocolResponseBean extends BaseResponseBean {

    private String pactId;
    private String pactDesc;
    private String pactUrl;
    private String privacyUrl;
    public Boolean shouldShow;
    public int status;

    public String getPactDesc() {
        return pactDesc;
    }

    public String getPactUrl() {
        return pactUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPactId() {
        return pactId;
    }

    public void setPactId(String pactId) {

        this.pactId = pactId;
    }

    /**
     * Defaults shouldShow to true; status stays 0 and all strings stay null.
     */
    public ProtocolResponseBean() {
        shouldShow = true;
    }

    /**
     * status is unboxed from Integer, so passing null throws NullPointerException.
     */
    public ProtocolResponseBean(Boolean shouldShow, Integer status) {
        this.shouldShow = shouldShow;
        this.status = status;
    }

    public ProtocolResponseBean(String pactUrl, String privacyUrl, String pactId) {
        shouldShow = true;
        this.pactUrl = pactUrl;
        this.privacyUrl = privacyUrl;
        this.pactId = pactId;
        this.shouldShow = shouldShow;
    }
}
