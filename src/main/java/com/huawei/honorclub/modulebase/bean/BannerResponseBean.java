/*
 * Server response holding a list of Banner entries, besides whatever BaseResponseBean carries.
 */
package com.huawei.honorclub.modulebase.bean;

import java.util.List;

public class BannerResponseBean extends BaseResponseBean {
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
