package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.HomePageTopicBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Topics of the home page list, each already typed for the multi-item list.
 */
public class HomeTopicResponseBean extends BaseResponseBean {
    /**
     * The entries carry their own item type, so they go straight into the list.
     */
    private List<HomePageTopicBean> indexTopicInfos;

    public List<HomePageTopicBean> getIndexTopicInfos() {
        return indexTopicInfos;
    }
}
