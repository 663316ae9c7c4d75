/*
 * Describes one image by its id, full path, thumbnail path, a first-image flag, width and height.
 * The dimensions are strings, so any arithmetic such as an aspect ratio of "1080" over "1920"
 * needs them converted to numbers first; nothing here converts them.
 */
package com.huawei.honorclub.android.bean;

public class ImageBean {
    private String height;
    private String imageId;
    private String imagePath;
    /**
     * A string flag, not a boolean; this class does not interpret its values.
     */
    private String isFirst;
    private String thumbnailPath;
    private String width;

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getWidth() {
        return width;
    }

}
