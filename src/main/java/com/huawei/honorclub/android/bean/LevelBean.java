/*
 * Describes one medal level: its number, name, description, threshold and app and PC image paths,
 * all kept as strings. MedalDetails holds two of these, one for the current level and one for the
 * next. Only getMlAppImgpath replaces null, with ""; every other getter returns its field as
 * stored.
 */
package com.huawei.honorclub.android.bean;

public class LevelBean {
    private String medalLevel;

    private String medalLevelName;

    private String medalLevelDesc;

    /**
     * The threshold is kept as a string and is never parsed in this class.
     */
    private String mlThresholdValue;

    private String mlAppImgpath;

    private String mlPcImgpath;

    public String getMedalLevel() {
        return medalLevel;
    }

    public String getMedalLevelName() {
        return medalLevelName;
    }

    public String getMedalLevelDesc() {
        return medalLevelDesc;
    }

    public String getMlThresholdValue() {
        return mlThresholdValue;
    }

    public String getMlAppImgpath() {
        // null becomes "" here, while getMlPcImgpath below can still return null.
        return mlAppImgpath == null ? "" : mlAppImgpath;
    }

    public String getMlPcImgpath() {
        return mlPcImgpath;
    }

    public void setMedalLevel(String medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMedalLevelName(String medalLevelName) {
        this.medalLevelName = medalLevelName;
    }

    public void setMedalLevelDesc(String medalLevelDesc) {
        this.medalLevelDesc = medalLevelDesc;
    }

    public void setMlThresholdValue(String mlThresholdValue) {
        this.mlThresholdValue = mlThresholdValue;
    }

    public void setMlAppImgpath(String mlAppImgpath) {
        this.mlAppImgpath = mlAppImgpath;
    }

    public void setMlPcImgpath(String mlPcImgpath) {
        this.mlPcImgpath = mlPcImgpath;
    }
}
