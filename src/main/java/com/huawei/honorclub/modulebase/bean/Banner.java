package com.huawei.honorclub.modulebase.bean;

import java.io.Serializable;

/**
 * A banner, splash or speed gate entry. urlType 1 opens bannerLink in the browser, 2 opens the
 * page appType names with linkId, 3 opens bannerLink as an intent.
 */
public class Banner implements Serializable {
    private String bannerTitle;
    private String bannerImg;
    private String bannerLink;
    /**
     * Held as text like every field here, so the 1, 2 and 3 of the class comment are string
     * values, not ints.
     */
    private String urlType;
    private String appType;
    /**
     * Only used with urlType 2, where it goes with appType.
     */
    private String linkId;
    private String forumId;
    private String forumName;
    private String skipTime; // Seconds a splash banner stays, as a string.

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getAppType() {
        return appType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public String getSkipTime() {
        return skipTime;
    }

    /**
     * The same value as getLinkId.
     */
    public String getLinKid() {
        // Reads the same field as getLinkId, so both always agree.
        return linkId;
    }
}
