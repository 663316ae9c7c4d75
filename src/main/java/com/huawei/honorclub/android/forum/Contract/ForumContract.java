/*
 * Forum list: the Presenter fetches all forums for a language code, and the View receives them as
 * Category lists.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.Category;

import java.util.List;

/**
 * @描述 forum fragment 接口
 */

public interface ForumContract {
    interface Presenter {
        void getAllForum(String language);
    }

    interface View {
        void showAllForum(List<Category> category);
    }
}
