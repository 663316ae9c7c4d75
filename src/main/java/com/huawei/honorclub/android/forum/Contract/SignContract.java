/*
 * Sign-in: the Presenter fetches the sign config and sign info and signs. The View gets the config
 * list, the info response, a success flag with an int type, or an error.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.android.bean.response_bean.SignInfoResponseBean;

import java.util.List;

public interface SignContract {
    interface SignView {
        void onGetSignConfig(List<SignConfigBean> signConfigBeans);
        void onGetSignInfo(SignInfoResponseBean response);
        void onSign(boolean success, int type);
        void onError();
    }

    interface Presenter {
        void getSignInfo();
        void getSignConfig();
        void sign();
    }
}
