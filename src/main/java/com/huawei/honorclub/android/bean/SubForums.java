/*
 * Holds one sub-forum entry with a selection flag. The name is passed through
 * StringUtils.pureTextReturn on read, and equality is by id.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.android.util.StringUtils;

public class SubForums {
    private String appImage;
    private String name;
    private String subForumsId;
    /**
     * False until setSelected is called; no other field affects it.
     */
    private boolean isSelected = false;

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSubForumsId(String subForumsId) {
        this.subForumsId = subForumsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getName() {
        return StringUtils.pureTextReturn(name);
    }

    public String getSubForumsId() {
        return subForumsId;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at subForumsId, so two entries with the same id but different names
        // or selection count as equal.
        SubForums subForums = (SubForums) obj;
        if (subForums.getSubForumsId().equals(subForumsId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
