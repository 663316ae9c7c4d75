/*
 * Carries an account state, meant to be one of the two STATE_ constants, with two user ids; the
 * values are set only by the constructor, since there are no setters.
 */
package com.huawei.honorclub.modulebase.bean;

public class AccountStateBean {

    public static final int STATE_LOGIN = 1;
    public static final int STATE_LOGOUT = 2;

    private int  state ;
    private String cloudUserId;
    private String userId;

    public int getState() {
        return state;
    }

    public String getCloudUserId() {
        return cloudUserId;
    }

    public String getUserId() {
        return userId;
    }

    public AccountStateBean(int state,String cloudUserId,String userId) {
        this.state = state;
        this.cloudUserId = cloudUserId;
        this.userId = userId;
    }
}
