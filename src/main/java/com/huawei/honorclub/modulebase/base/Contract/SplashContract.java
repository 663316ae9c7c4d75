/*
 * Declares a splash contract whose presenter has one getSplash request and whose view receives
 * either a loaded splash file with its banner response or a failure callback.
 */
package com.huawei.honorclub.modulebase.base.Contract;

import com.huawei.honorclub.modulebase.bean.BannerResponseBean;

import java.io.File;

public interface SplashContract {

    interface View {
        void loadSplashComplete(File splashFile, BannerResponseBean response);
        void loadFail();
    }

    interface Presenter {
        void getSplash();
    }

}
