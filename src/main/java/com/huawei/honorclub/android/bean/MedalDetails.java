/*
 * Holds the details of one medal: its name, type and status, two task urls, count, claim time and
 * state, the max-level flag, origin and threshold. The current and next levels are held as
 * LevelBean objects. getMedalOrigin and getMedalTaskUrl turn null into "", while the other getters
 * return fields unchanged. mlThresholdValue, curLevel and nextLevel are declared between the
 * methods but are ordinary instance fields.
 */
package com.huawei.honorclub.android.bean;

public class MedalDetails {

    private int medalType;
    private String medalName;  //勋章名称
    private int medalStatus;
    private String medalTaskUrl;
    private String medalAppTaskUrl;
    private int medalCount;//勋章数量
    private long curClaimTime; //领取时间
    private String claimStatus;//领取状态
    /**
     * Kept as a string flag; nothing in this class parses or checks it.
     */
    private String isMaxLevel;//最高等级

    private String medalOrigin;

    public void setMedalOrigin(String medalOrigin) {
        this.medalOrigin = medalOrigin;
    }

    public String getMedalOrigin() {
        // null becomes "", so an unset origin never reaches callers as null.
        return medalOrigin == null ? "" : medalOrigin;
    }

    public String getMlThresholdValue() {
        return mlThresholdValue;
    }

    public void setMlThresholdValue(String mlThresholdValue) {
        this.mlThresholdValue = mlThresholdValue;
    }

    /**
     * Kept as a string, like the threshold held in LevelBean.
     */
    private String mlThresholdValue;

    public int getMedalType() {
        return medalType;
    }

    public String getMedalName() {
        return medalName;
    }

    public int getMedalStatus() {
        return medalStatus;
    }

    public String getMedalTaskUrl() {
        // null becomes "" here, whereas getMedalAppTaskUrl returns its field unchanged and can
        // return null.
        return medalTaskUrl == null ? "" : medalTaskUrl;
    }

    public String getMedalAppTaskUrl() {
        return medalAppTaskUrl;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public long getCurClaimTime() {
        return curClaimTime;
    }

    public String getClaimStatus() {
        return claimStatus;
    }

    public String getIsMaxLevel() {
        return isMaxLevel;
    }

    public LevelBean getCurLevel() {
        return curLevel;
    }

    public LevelBean getNextLevel() {
        return nextLevel;
    }


    /**
     * Nothing here creates these levels: they stay null until assigned, and the getters return
     * them without a null check.
     */
    private LevelBean curLevel;
    private LevelBean nextLevel;

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalStatus(int medalStatus) {
        this.medalStatus = medalStatus;
    }

    public void setMedalTaskUrl(String medalTaskUrl) {
        this.medalTaskUrl = medalTaskUrl;
    }

    public void setMedalAppTaskUrl(String medalAppTaskUrl) {
        this.medalAppTaskUrl = medalAppTaskUrl;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public void setCurClaimTime(long curClaimTime) {
        this.curClaimTime = curClaimTime;
    }

    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setIsMaxLevel(String isMaxLevel) {
        this.isMaxLevel = isMaxLevel;
    }

    public void setCurLevel(LevelBean curLevel) {
        this.curLevel = curLevel;
    }

    public void setNextLevel(LevelBean nextLevel) {
        this.nextLevel = nextLevel;
    }
}
