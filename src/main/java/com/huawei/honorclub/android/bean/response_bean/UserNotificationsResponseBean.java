/*
 * Response bean that adds to BaseResponseBean a list of UserNotificationsBean entries and a total
 * held as a String rather than a number; both fields are read only through getters.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.UserNotificationsBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class UserNotificationsResponseBean extends BaseResponseBean {
    private String totalPrivmsgs;
    private List<UserNotificationsBean> privmsgs;

    public String getTotalPrivmsgs() {
        return totalPrivmsgs;
    }

    public List<UserNotificationsBean> getPrivmsgs() {
        return privmsgs;
    }
}
