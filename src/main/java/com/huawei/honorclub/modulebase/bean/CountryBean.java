/*
 * Holds one country or region's site settings, with server, picture-domain, picture-post and Aite
 * URLs for each server environment. The environment-aware getters call ServerEnvUtil.getEnv() on
 * every call and pick the matching field, so their result follows the current environment without
 * the bean changing, while the dev, uat and prod getters return fields as stored. An environment
 * outside the three named cases falls back to the dev value, except for the Aite URL, which falls
 * back to null.
 */
package com.huawei.honorclub.modulebase.bean;

import com.huawei.honorclub.modulebase.util.ServerEnvUtil;

import java.util.Locale;

/**
 * 国家/地区bean
 */
public class CountryBean {
    private String country;  //国家
    private String site; // 服务器站点
    private String countryName;
    private String devServerUrl;
    private String devPicDomain;
    private String devPicPostUrl;
    private String uatServerUrl;
    private String uatPicDomain;
    private String uatPicPostUrl;
    private String prodServerUrl;
    private String prodPicDomain;
    private String prodPicPostUrl;
    private String uatAiteUrl;
    private String prodAiteUrl;
    private String urlCountryName;
    private String countryCode;
    private boolean isSelected;
    /**
     * Set only through setLocale; nothing in this class derives it from country or countryCode.
     */
    private Locale locale;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Raw getters such as this one ignore the current environment; getServerUrl gives the value
     * for the active one.
     */
    public String getDevServerUrl() {
        return devServerUrl;
    }

    public void setDevServerUrl(String devServerUrl) {
        this.devServerUrl = devServerUrl;
    }

    public String getProdServerUrl() {
        return prodServerUrl;
    }

    public void setProdServerUrl(String prodServerUrl) {
        this.prodServerUrl = prodServerUrl;
    }

    public String getDevPicDomain() {
        return devPicDomain;
    }

    public void setDevPicDomain(String devPicDomain) {
        this.devPicDomain = devPicDomain;
    }

    public String getProdPicDomain() {
        return prodPicDomain;
    }

    public void setProdPicDomain(String prodPicDomain) {
        this.prodPicDomain = prodPicDomain;
    }

    public String getProdPicPostUrl() {
        return prodPicPostUrl;
    }

    public void setProdPicPostUrl(String prodPicPostUrl) {
        this.prodPicPostUrl = prodPicPostUrl;
    }

    public String getDevPicPostUrl() {
        return devPicPostUrl;
    }

    public void setDevPicPostUrl(String devPicPostUrl) {
        this.devPicPostUrl = devPicPostUrl;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Picks by environment, so UAT_ENV returns uatServerUrl; any value outside the three cases
     * returns devServerUrl.
     */
    public String getServerUrl() {
        switch (ServerEnvUtil.getEnv()) {
            case ServerEnvUtil.DEV_ENV :
                return devServerUrl;
            case ServerEnvUtil.UAT_ENV:
                return uatServerUrl;
            case ServerEnvUtil.PRODUCTION_ENV:
                return prodServerUrl;
            default:
                return devServerUrl;
        }
    }

    /**
     * Returns prodPicDomain for all three named environments; only an environment outside them
     * gets devPicDomain.
     */
    public String getPicDomain() {
        switch (ServerEnvUtil.getEnv()) {
            case ServerEnvUtil.DEV_ENV :
                return prodPicDomain;
            case ServerEnvUtil.UAT_ENV:
                return prodPicDomain;
            case ServerEnvUtil.PRODUCTION_ENV:
                return prodPicDomain;
            default:
                return devPicDomain;
        }
    }

    /**
     * Uses the same environment switch as getServerUrl, applied to the picture post URLs.
     */
    public String getPicPostUrl() {
        switch (ServerEnvUtil.getEnv()) {
            case ServerEnvUtil.DEV_ENV :
                return devPicPostUrl;
            case ServerEnvUtil.UAT_ENV:
                return uatPicPostUrl;
            case ServerEnvUtil.PRODUCTION_ENV:
                return prodPicPostUrl;
            default:
                return devPicPostUrl;
        }
    }


    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getUatServerUrl() {
        return uatServerUrl;
    }

    public void setUatServerUrl(String uatServerUrl) {
        this.uatServerUrl = uatServerUrl;
    }

    public String getUatPicDomain() {
        return uatPicDomain;
    }

    public void setUatPicDomain(String uatPicDomain) {
        this.uatPicDomain = uatPicDomain;
    }

    public String getUatPicPostUrl() {
        return uatPicPostUrl;
    }

    public void setUatPicPostUrl(String uatPicPostUrl) {
        this.uatPicPostUrl = uatPicPostUrl;
    }

    /**
     * Chooses by environment rather than returning prodAiteUrl as stored: UAT_ENV gives
     * uatAiteUrl, PRODUCTION_ENV gives prodAiteUrl, and DEV_ENV or any other value gives null, so
     * callers must handle null.
     */
    public String getProdAiteUrl() {
        switch (ServerEnvUtil.getEnv()) {
            case ServerEnvUtil.DEV_ENV :
                return null;
            case ServerEnvUtil.UAT_ENV:
                return uatAiteUrl;
            case ServerEnvUtil.PRODUCTION_ENV:
                return prodAiteUrl;
            default:
                return null;
        }
    }

    /**
     * Stores the raw prod value, which getProdAiteUrl returns only under PRODUCTION_ENV.
     */
    public void setProdAiteUrl(String prodAiteUrl) {
        this.prodAiteUrl = prodAiteUrl;
    }

    /**
     * Returns the stored UAT value whatever the environment, unlike getProdAiteUrl.
     */
    public String getUatAiteUrl() {
        return uatAiteUrl;
    }

    public void setUatAiteUrl(String uatAiteUrl) {
        this.uatAiteUrl = uatAiteUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUrlCountryName() {
        return urlCountryName;
    }

    public void setUrlCountryName(String urlCountryName) {
        this.urlCountryName = urlCountryName;
    }
}
