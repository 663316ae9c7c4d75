/*
 * A response holding a channel's forums twice: as a flat forumList and as categoryList, where each
 * Category carries its own forums.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.List;

/**
 * Forums of a channel, plain and grouped by category.
 */
public class ForumDetailResponseBean extends BaseResponseBean {
    /**
     * It has no initializer or setter, so it stays null unless the response fills it.
     */
    private List<Category> categoryList;
    private List<Forum> forumList;

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public List<Forum> getForumList() {
        return forumList;
    }
}
