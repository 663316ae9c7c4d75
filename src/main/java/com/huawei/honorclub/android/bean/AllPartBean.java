package com.huawei.honorclub.android.bean;

import java.util.List;

/**
 * A column of the forum list and the forums in it.
 */
public class AllPartBean {
    /**
     * The class has no setters, so every field holds only what the response put there.
     */
    private String columnId;
    private String columnName;
    /**
     * Nothing in this class sets it, so it is null unless the response fills it.
     */
    private List<PartBean> forumList;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<PartBean> getForumList() {
        return forumList;
    }

    /**
     * One forum of a column; posts is its post count as a decimal string.
     */
    public static class PartBean {
        private String forumId;
        private String forumName;
        private String forumImg;
        /**
         * Kept as received and never converted here; parse it before comparing or summing counts.
         */
        private String posts;

        public String getForumId() {
            return forumId;
        }

        public String getForumName() {
            return forumName;
        }

        public String getForumImg() {
            return forumImg;
        }

        public String getPosts() {
            return posts;
        }
    }
}
