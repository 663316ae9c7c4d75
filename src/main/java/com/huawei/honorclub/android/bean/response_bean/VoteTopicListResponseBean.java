package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.PostBeansList;

/**
 * Topics the user liked, in the shape of PostBeansList.
 */
public class VoteTopicListResponseBean extends PostBeansList {
}
