/*
 * Holds one chat message row and converts its string fields into the values a multi-type
 * RecyclerView adapter needs. getItemType derives the row type from showLeft: only the text "1"
 * selects ITEM_TYPE_OTHER, and every other value, including null or empty, selects ITEM_TYPE_MIME.
 * The image size getters parse the stored strings and map the literal text "null" to 0. The
 * compressed-size getters fall back to 540 by 270 when the value is null or "null". getMessage
 * returns the text after StringUtils.pureTextReturn, while the setter stores it raw.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.util.StringUtils;

public class Letter implements MultiItemEntity {
    /**
     * These are the two values getItemType can return: 1 for rows not flagged to show on the left,
     * 2 for rows that are.
     */
    public static final int ITEM_TYPE_MIME = 1;
    public static final int ITEM_TYPE_OTHER = 2;

    private String headImg;

    private String nickName;

    private String createTime;

    private String message;

    /**
     * Kept as text; showLeft() treats only the exact value "1" as true.
     */
    private String showLeft;

    /**
     * Kept as text; isImg() treats every value except "0" as an image.
     */
    private String isImg;

    private String imgWidth;

    private String imgHeight;

    private String tagType;

    private String roleTag;

    private String groupUrl;

    private String imgUrl;

    private String thumbnailPath;

    private String zipImgWidth;

    private String zipImgHeight;

    @Override
    public int getItemType() {
        // Example: showLeft "1" gives 2 (ITEM_TYPE_OTHER); showLeft "0", "" or null gives 1
        // (ITEM_TYPE_MIME).
        return showLeft() ? ITEM_TYPE_OTHER : ITEM_TYPE_MIME;
    }

    public boolean showLeft() {
        // The empty check runs first, so a null showLeft returns false instead of reaching equals.
        if (TextUtils.isEmpty(showLeft)) {
            return false;
        } else {
            return showLeft.equals("1");
        }
    }

    public boolean isImg() {
        // isImg is dereferenced directly, so it must be set before this is called. "0" gives
        // false; any other text, such as "1", gives true.
        return !isImg.equals("0");
    }

    public int getImgHeight() {
        // The literal string "null" becomes 0 and "320" becomes 320. Any other non-numeric text
        // makes parseInt throw NumberFormatException.
        return Integer.parseInt(imgHeight.equals("null") ? "0" : imgHeight);
    }

    public int getImgWidth() {
        // Same rule as the height getter: "null" maps to 0, and digits are parsed as they stand.
        return Integer.parseInt(imgWidth.equals("null") ? "0" : imgWidth);
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        // Returns the message after StringUtils.pureTextReturn, so callers never see the stored
        // field directly, although setMessage stores it unchanged.
        return StringUtils.pureTextReturn(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowLeft() {
        return showLeft;
    }

    public void setShowLeft(String showLeft) {
        this.showLeft = showLeft;
    }

    public String getIsImg() {
        return isImg;
    }

    public void setIsImg(String isImg) {
        this.isImg = isImg;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getRoleTag() {
        return roleTag;
    }

    public void setRoleTag(String roleTag) {
        this.roleTag = roleTag;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public int getZipImgWidth() {
        // Both a real null and the text "null" give the default 540, and "720" gives 720. Unlike
        // getImgWidth, a missing value does not reach equals.
        return Integer.parseInt(zipImgWidth == null || zipImgWidth.equals("null") ? "540" : zipImgWidth);
    }

    public void setZipImgWidth(String zipImgWidth) {
        this.zipImgWidth = zipImgWidth;
    }

    public int getZipImgHeight() {
        // The default height is 270 when the value is null or "null". Other text is parsed and
        // must be numeric.
        return Integer.parseInt(zipImgHeight == null || zipImgHeight.equals("null") ? "270" : zipImgHeight);
    }

    public void setZipImgHeight(String zipImgHeight) {
        this.zipImgHeight = zipImgHeight;
    }
}
