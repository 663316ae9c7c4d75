/*
 * Carries a forum's announcement response: the BaseResponseBean envelope holds one ResultListBean
 * with the forum's id, image, name, post counts, announcement text and a list of moderators.
 * Values are stored as given through plain getters and setters, and only the forum name is
 * normalised on read. Counts such as total and today's posts stay strings, so callers parse them
 * if they need numbers.
 */
package com.huawei.honorclub.android.bean;

import android.text.TextUtils;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class ProclamationBean extends BaseResponseBean {

    /**
     * Despite its name this is a single object, not a list, and it stays null until set.
     */
    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    /**
     * Forum details plus its moderators; every field starts null.
     */
    public static class ResultListBean {
        private String forumId;
        private String forumImg;
        private String forumName;
        private String totalPosts;
        private String todayPosts;
        private String proclamation;
        /**
         * The moderator count is kept as a string and set separately from moderatorList, so it
         * need not match that list's size.
         */
        private String totalModertors;
        private List<ModeratorListBean> moderatorList;

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getForumImg() {
            return forumImg;
        }

        public void setForumImg(String forumImg) {
            this.forumImg = forumImg;
        }

        public String getForumName() {
            // Never returns null: both a null and an empty name come back as an empty string.
            return TextUtils.isEmpty(forumName) ? "" : forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public String getTotalPosts() {
            return totalPosts;
        }

        public void setTotalPosts(String totalPosts) {
            this.totalPosts = totalPosts;
        }

        public String getTodayPosts() {
            return todayPosts;
        }

        public void setTodayPosts(String todayPosts) {
            this.todayPosts = todayPosts;
        }

        public String getProclamation() {
            return proclamation;
        }

        public void setProclamation(String proclamation) {
            this.proclamation = proclamation;
        }

        public String getTotalModertors() {
            return totalModertors;
        }

        public void setTotalModertors(String totalModertors) {
            this.totalModertors = totalModertors;
        }

        public List<ModeratorListBean> getModeratorList() {
            // Returned as stored, so it may be null when no moderators were set.
            return moderatorList;
        }

        public void setModeratorList(List<ModeratorListBean> moderatorList) {
            this.moderatorList = moderatorList;
        }

        public static class ModeratorListBean {
            /**
             * Moderator ids are ints here, while the forum's own id is a string.
             */
            private int userId;
            private String nickName;
            private String headImg;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }
        }
    }
}
