/*
 * Login response extending BaseResponseBean with only getters, so the fields are filled by
 * whatever builds the bean, and each getter returns its value as stored, possibly null.
 */
package com.huawei.honorclub.modulebase.bean;

public class LoginResponseBean extends BaseResponseBean {
    private String site;           //站点
    private String userId;         //用户id
    private String userName;       //用户名称
    /**
     * Login time and user level are kept as text; nothing here parses them.
     */
    private String loginTime;      //登录时间
    private String jwt;            //登录令牌
    private String userLevel;      //用户等级
    private String userHead;       //用户头像
    private String userLevelName;  //用户等级名称

    public String getLoginTime() {
        return loginTime;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getSite() {
        return site;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public String getJwt() {
        return jwt;
    }

    public String getUserId() {
        return userId;
    }
}
