/*
 * One voting option, holding its name, its vote count and whether it is selected. All three are
 * kept as strings with no parsing, so callers must interpret itemVoteCount and isSelected.
 */
package com.huawei.honorclub.android.bean;

public class BallotItem {

    private String itemName;
    private String itemVoteCount;
    private String isSelected;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemVoteCount() {
        return itemVoteCount;
    }

    public void setItemVoteCount(String itemVoteCount) {
        this.itemVoteCount = itemVoteCount;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
