/*
 * Response envelope for a sign-in call that adds the continuous-days count, which is 0 unless set.
 */
package com.huawei.honorclub.android.bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class SignBean extends BaseResponseBean {
    private int continuousDays;

    public int getContinuousDays() {
        return continuousDays;
    }

    public void setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
    }
}
