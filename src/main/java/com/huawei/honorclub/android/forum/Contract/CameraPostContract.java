/*
 * Banner loading: loadBanner takes no arguments, and the View receives the banner list through
 * showBanner.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.modulebase.bean.Banner;

import java.util.List;

/**
 * @加载banner
 */

public interface CameraPostContract {
    interface Presenter {
        void loadBanner();
    }

    interface View {
        void showBanner(List<Banner> banner);
    }
}
