package com.huawei.honorclub.android.bean;

/**
 * One block of a post's content: type 1 text or inline HTML, 2 image, 3 video, 4 line break.
 * value is the HTML, or the image or video address.
 */
public class TopicDetailContent {
    private int type;
    private String value;
    // Size and ids of an image block, when known.
    private ImageBean imageBean;

    public TopicDetailContent(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public static TopicDetailContent getNewLineContent() {
        // Each call returns a new instance, so a caller may change it without affecting other
        // blocks.
        return new TopicDetailContent(4, "<br>");
    }

    public int getType() {
        return type;
    }

    /**
     * Changing the type also changes getItemType, so the block moves to another view type.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The view type of the block, the same as its type.
     */
    public int getItemType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(ImageBean imageBean) {
        this.imageBean = imageBean;
    }
}
