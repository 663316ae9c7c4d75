/*
 * Extends ActivityBean with a description, a package name and three URL strings, so a detail
 * object also answers isActivityAvailable and has every inherited getter. All five added fields
 * are stored and returned unchanged.
 */
package com.huawei.honorclub.android.bean;

public class ActivityDetailBean extends ActivityBean {

    private String description;
    /**
     * Has no default, so it stays null until setPackageName runs; the inherited fields are set
     * separately.
     */
    private String packageName;

    private String backUrl;
    private String step1Url;
    private String step2Url;

    public String getDescription() {
        return description;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getStep1Url() {
        return step1Url;
    }

    public String getStep2Url() {
        return step2Url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setStep1Url(String step1Url) {
        this.step1Url = step1Url;
    }

    public void setStep2Url(String step2Url) {
        this.step2Url = step2Url;
    }
}
