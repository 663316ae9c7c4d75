package com.huawei.honorclub.android.bean;

/**
 * An uploaded image: its url and the ids of the image and its compressed copy.
 */
public class PostImageBean {
    private String url;
    private String imageId;
    /**
     * A separate id from imageId; the two name different files, so send the one the request
     * expects.
     */
    private String compressImgId;

    public String getUrl() {
        return url;
    }

    public String getImageId() {
        return imageId;
    }

    public String getCompressImgId() {
        return compressImgId;
    }
}
