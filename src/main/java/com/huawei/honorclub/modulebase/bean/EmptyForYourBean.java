/*
 * Carries one forumPage string, set by the constructor and replaceable through setForumPage.
 */
package com.huawei.honorclub.modulebase.bean;

public class EmptyForYourBean {
    private String forumPage;

    public EmptyForYourBean(String page) {
        this.forumPage = page;
    }

    public String getForumPage(){
        return forumPage;
    }
    public void setForumPage(String page){
        this.forumPage = page;
    }
}
