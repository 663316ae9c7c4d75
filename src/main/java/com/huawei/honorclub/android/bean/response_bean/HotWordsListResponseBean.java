/*
 * Holds the hot words list; unlike most responses here, it does not extend BaseResponseBean.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.HotWordsBean;

import java.util.List;

public class HotWordsListResponseBean {
    private List<HotWordsBean> hotWordsList;

    public List<HotWordsBean> getHotWordsList() {
        return hotWordsList;
    }
}
