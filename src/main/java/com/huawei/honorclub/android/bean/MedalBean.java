/*
 * Carries one medal as part of a response, extending BaseResponseBean. It holds an int type,
 * status and level alongside string claim, wear, category, description and id fields.
 * MedalListBean keeps lists of these and one as the last medal. Only getMedalCategory guards
 * against null, returning ""; all other accessors read or write fields without checks.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class MedalBean extends BaseResponseBean {

    private int medalType;

    private String medalName;  //勋章名称

    private int medalStatus;

    /**
     * This level is an int, whereas LevelBean holds its medal level as a string.
     */
    private int medalLevel;   //勋章等级

    private String medalLevelName;

    private String mlAppImgpath;

    private String mlPcImgpath;

    /**
     * Claim and wear states are strings, not booleans; this class stores them without interpreting
     * them.
     */
    private String claimedStatus;

    private String wearStatus;

    private String createTime;

    private String medalDesc;

    private String medalCategory;

    public int getMedalType() {
        return medalType;
    }

    public String getMedalName() {
        return medalName;
    }

    public int getMedalStatus() {
        return medalStatus;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public String getMedalLevelName() {
        return medalLevelName;
    }

    public String getMlAppImgpath() {
        return mlAppImgpath;
    }

    public String getMlPcImgpath() {
        return mlPcImgpath;
    }

    public String getClaimedStatus() {
        return claimedStatus;
    }

    public String getWearStatus() {
        return wearStatus;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalStatus(int medalStatus) {
        this.medalStatus = medalStatus;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public void setMedalLevelName(String medalLevelName) {
        this.medalLevelName = medalLevelName;
    }

    public void setMlAppImgpath(String mlAppImgpath) {
        this.mlAppImgpath = mlAppImgpath;
    }

    public void setMlPcImgpath(String mlPcImgpath) {
        this.mlPcImgpath = mlPcImgpath;
    }

    public void setClaimedStatus(String claimedStatus) {
        this.claimedStatus = claimedStatus;
    }

    public void setWearStatus(String wearStatus) {
        this.wearStatus = wearStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMedalCategory() {
        // A missing category is returned as "", so callers can display or compare it without a
        // null check.
        return medalCategory == null ? "" : medalCategory;
    }

    public String getMedalDesc() {
        return medalDesc;
    }

    /**
     * medalId is declared further down, after setCreateTime; Java lets methods use a field
     * declared later in the class.
     */
    public String getMedalId() {
        return medalId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    //id信息
    private String medalId;

    public void setMedalCategory(String medalCategory) {
        this.medalCategory = medalCategory;
    }

    public void setMedalDesc(String medalDesc) {
        this.medalDesc = medalDesc;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }
}
