/*
 * Request to set or clear a like on a post, with type SET (1) or RESET (2).
 */
package com.huawei.honorclub.android.bean.request_bean;

import com.huawei.honorclub.modulebase.bean.RequestBaseBean;

/**
 * 点赞/取消接口
 */
public class RequestPraiseBean extends RequestBaseBean {

    public static final int SET = 1;
    public static final int RESET = 2;

    private String topicId;
    private String mobileStyle; // 移动设备型号
    private String userIP;      // 点赞用户ip地址
    private int type;           // 1 点赞 2 取消点赞

    public RequestPraiseBean(String topicId, String userId, String mobileStyle, String userIP, int type) {
        this.topicId = topicId;
        this.mobileStyle = mobileStyle;
        this.userIP = userIP;
        this.type = type;
    }

    public RequestPraiseBean(String topicId, String userId, int type) {
        this.topicId = topicId;
        this.type = type;
    }

    // 按topicId判断是否相等
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RequestPraiseBean) {
            RequestPraiseBean bean = (RequestPraiseBean) obj;
            return bean.topicId.equals(topicId);
        }
        return false;
    }

}
