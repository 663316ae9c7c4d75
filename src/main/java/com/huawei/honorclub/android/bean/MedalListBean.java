/*
 * Groups the medals of one type with summary counts and a reference to the last medal. The total,
 * claimed and unclaimed counts are stored strings and are not computed from the medals list, so
 * nothing checks that they agree with its size.
 */
package com.huawei.honorclub.android.bean;

import java.util.List;

public class MedalListBean {

    private String type;
    /**
     * The counts are kept as strings and set independently of medals.size().
     */
    private String totalMedal;
    private String claimedMedal;
    private String unClaimed;
    private MedalBean lastMedal;

    public MedalBean getLastMedal() {
        return lastMedal;
    }

    public void setLastMedal(MedalBean lastMedal) {
        this.lastMedal = lastMedal;
    }

    /**
     * Stays null until set. getMedals returns this same list object, so callers that change it
     * change the bean.
     */
    private List<MedalBean> medals;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalMedal() {
        return totalMedal;
    }

    public String getClaimedMedal() {
        return claimedMedal;
    }

    public String getUnClaimed() {
        return unClaimed;
    }

    public List<MedalBean> getMedals() {
        return medals;
    }

    public void setTotalMedal(String totalMedal) {
        this.totalMedal = totalMedal;
    }

    public void setClaimedMedal(String claimedMedal) {
        this.claimedMedal = claimedMedal;
    }

    public void setUnClaimed(String unClaimed) {
        this.unClaimed = unClaimed;
    }

    public void setMedals(List<MedalBean> medals) {
        this.medals = medals;
    }
}
