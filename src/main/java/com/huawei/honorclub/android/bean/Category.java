package com.huawei.honorclub.android.bean;

import java.util.List;

/**
 * A category of forums; more is local state, true while the whole forum list is shown.
 */
public class Category {
    private String categoryId;
    private String categoryName;
    private List<Forum> forumList;
    /**
     * It is not part of the response and starts false, so a new category shows its list collapsed
     * until setMore(true).
     */
    private boolean more;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<Forum> getForumList() {
        return forumList;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
