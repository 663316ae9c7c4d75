/*
 * Holds the data returned for a reply. resultList is a single ReplyResponseItem, not a list, and
 * it carries a post id and two index values.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

public class ReplyResponseBean extends BaseResponseBean {

    private ReplyResponseItem resultList;

    public ReplyResponseItem getResultList() {
        return resultList;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ReplyResponseBean. It has
     * getters only.
     */
    public class ReplyResponseItem {

        private int postIndex;
        private int postId;
        private int currPostIndex;

        public int getPostIndex() {
            return postIndex;
        }

        public int getPostId() {
            return postId;
        }

        public int getCurrPostIndex() {
            return currPostIndex;
        }
    }
}
