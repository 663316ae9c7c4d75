/*
 * Read-only response holding forum entries and their total; the total stays text and is not
 * derived from the list size.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

public class ForumListResponseBean extends BaseResponseBean {
    private String totalForums;
    private List<Forum> forumList;

    public List<Forum> getForumList() {
        return forumList;
    }

    public String getTotalForums() {
        return totalForums;
    }
}
