/*
 * Groups forum data on top of BaseResponseBean: sub-forum entries, categories, question forums and
 * a category display count kept as text. Only the category list is guarded against null on read,
 * and the other getters return whatever was stored, including null.
 */
package com.huawei.honorclub.android.bean.response_bean;

import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AllForumResponseBean extends BaseResponseBean {
    List<SubForums> subForums;
    List<Category> categoryList;
    List<Forum> questionForum;
    String categoryDiaplsyNum;

    public List<SubForums> getSubForums() {
        return subForums;
    }

    public void setSubForums(List<SubForums> subForums) {
        this.subForums = subForums;
    }

    public List<Category> getCategoryList() {
        // A missing list gives a new empty ArrayList on every call, so adding to the returned list
        // changes the bean only when a real list was stored.
        return categoryList == null ? new ArrayList<>() : categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public String getCategoryDiaplsyNum() {
        return categoryDiaplsyNum;
    }

    public void setCategoryDiaplsyNum(String categoryDiaplsyNum) {
        this.categoryDiaplsyNum = categoryDiaplsyNum;
    }

    public List<Forum> getQuestionForum() {
        return questionForum;
    }

    public void setQuestionForum(List<Forum> questionForum) {
        this.questionForum = questionForum;
    }
}
