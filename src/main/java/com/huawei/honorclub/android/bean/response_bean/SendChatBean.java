package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

/**
 * Result of sending a letter; only the result code is read.
 */
public class SendChatBean extends BaseResponseBean {
}
