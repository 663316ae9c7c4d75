/*
 * Banner entry whose link target depends on urlType, inherited from AppJumpBean. Type 1 uses
 * bannerImgHyperlink, type 2 uses linKid, and other types fall back to the parent's values.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.AppJumpBean;

public class NewBannerBean extends AppJumpBean {

    private String bannerImg;
    private String bannerOrder;
    private String bannerImgHyperlink;
    private String forumId;
    private String linKid;

    public String getForumId() {
        return forumId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getBannerOrder() {
        return bannerOrder;
    }

    @Override
    public String getValuesId() {
        // urlType must parse as an integer; null or non-numeric text throws NumberFormatException.
        // For example, "2" returns linKid and "3" returns valuesId.
        switch (Integer.parseInt(urlType)) {
            case 1:
                return bannerImgHyperlink;
            case 2:
                return linKid;
            default:
                return valuesId;
        }
    }

    @Override
    public String getLike() {
        // Only type 1 replaces the link; type 2 uses the parent's value here, unlike in
        // getValuesId.
        int urlTypeInt = Integer.parseInt(urlType);
        if (urlTypeInt == 1) {
            return bannerImgHyperlink;
        }
        return super.getLike();
    }

    public void setBannerImgHyperlink(String bannerImgHyperlink) {
        this.bannerImgHyperlink = bannerImgHyperlink;
    }
}
