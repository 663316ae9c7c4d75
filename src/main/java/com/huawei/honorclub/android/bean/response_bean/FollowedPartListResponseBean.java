/*
 * Carries a list of followed forum entries, each with id, title and image, plus a total count kept
 * as text. The total and the list are separate fields, and nothing here checks that the count
 * matches the list size.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class FollowedPartListResponseBean extends BaseResponseBean {

    private String totalForums;
    private List<FollowedPart> resultList;

    public String getTotalForums() {
        return totalForums;
    }

    public List<FollowedPart> getResultList() {
        return resultList;
    }

    public void setTotalForums(String totalForums) {
        this.totalForums = totalForums;
    }

    public void setResultList(List<FollowedPart> resultList) {
        this.resultList = resultList;
    }

    /**
     * Non-static inner class, so in Java code an instance needs an enclosing
     * FollowedPartListResponseBean, created as outer.new FollowedPart().
     */
    public class FollowedPart {
        private String forumId;
        private String forumTitle;
        private String forumImg;

        public String getForumId() {
            return forumId;
        }

        public String getForumImg() {
            return forumImg;
        }

        public String getForumTitle() {
            return forumTitle;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public void setForumImg(String forumImg) {
            this.forumImg = forumImg;
        }

        public void setForumTitle(String forumTitle) {
            this.forumTitle = forumTitle;
        }
    }
}
