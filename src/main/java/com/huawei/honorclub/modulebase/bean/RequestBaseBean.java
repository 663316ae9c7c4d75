/*
 * Site and language pair carried by POST request beans; a subclass constructor that calls no super
 * constructor explicitly gets site "IN" and language "us_EN" from the no-argument constructor.
 */
package com.huawei.honorclub.modulebase.bean;

/**
 * <li>Description:Base POST请求 bean</li>
 */
public class RequestBaseBean {
    private String site ;
    private String language;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Leaves language null.
     */
    public RequestBaseBean(String site) {
       setSite(site);
    }

    public RequestBaseBean(String site,String language) {
        setSite(site);
        setLanguage(language);
    }
    public RequestBaseBean() {
        setSite("IN");
        setLanguage("us_EN");
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
