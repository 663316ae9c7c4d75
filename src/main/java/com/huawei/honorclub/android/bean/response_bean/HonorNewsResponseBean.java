/*
 * A response holding the news list; the field has no initializer, so it is null unless filled.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.NewsBean;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class HonorNewsResponseBean extends BaseResponseBean {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }
}
