package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.PostBeansList;

/**
 * A user's topics, in the shape of PostBeansList.
 */
public class UserTopicListResponseBean extends PostBeansList {
}
