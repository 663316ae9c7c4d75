/*
 * Search: the Presenter runs a post search and a user search from the same request bean, fetches
 * hot words and fetches forum posts. The View receives each result in its own type through a
 * separate callback.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;

public interface SearchContract {
    interface View {
        void searchResult(SearchResponseBean baseResponseBean);
        void searchResultUser(SearchUserResponseBean baseResponseBean);
        void searchHotWordsResult(HotWordsListResponseBean hotWordsListResponseBean);

        void searchForumResult(PostBeansList postBeansList);
    }

    interface Presenter {
        void newSearch(RequestSearchBean requestSearchBean);
        void newSearchUser(RequestSearchBean requestSearchBean);
        void getNewHotWords();

        /**
         * getForumPost uses its own request bean, and its result arrives as a PostBeansList rather
         * than a response bean.
         */
        void getForumPost(RequestForumPostBean requestForumPostBean);
    }
}
