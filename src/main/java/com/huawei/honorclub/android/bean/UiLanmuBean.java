/*
 * Holds one column tab: its name, its id and whether it is the selected one. All three can be set,
 * so the client can build a tab list and mark tabs again.
 */
package com.huawei.honorclub.android.bean;

/**
 * A column tab of the forum list.
 */
public class UiLanmuBean {
    private String lanmu;
    private String lanmuId;
    /**
     * Defaults to false. Setting it on one tab does not touch the others.
     */
    private boolean selected;

    public String getLanmu() {
        return lanmu;
    }

    public void setLanmu(String lanmu) {
        this.lanmu = lanmu;
    }

    public String getLanmuId() {
        return lanmuId;
    }

    public void setLanmuId(String lanmuId) {
        this.lanmuId = lanmuId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
