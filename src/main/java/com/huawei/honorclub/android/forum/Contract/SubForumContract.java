/*
 * Sub-forums: the Presenter fetches a category's sub-forums in a language, and the View receives
 * them.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.SubForums;

import java.util.List;

public interface SubForumContract {
    interface View {
        void showSubForums(List<SubForums> subForums);
    }

    interface Presenter {
        void getSubForums(String categoryId, String language);
    }
}
