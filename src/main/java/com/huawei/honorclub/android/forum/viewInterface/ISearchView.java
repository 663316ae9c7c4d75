/*
 * Callbacks for search: hot words, a first result page delivered with a nextTs string, appended
 * results, and separate errors for each stage.
 */
package com.huawei.honorclub.android.forum.viewInterface;

import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.QuestionBean;

import java.util.List;

public interface ISearchView {
    void showHotWords(List<HotWordsBean> hotWords);

    void getSearchResult(List<QuestionBean> questions, String nextTs);

    void refreshError();

    void loadError();

    void addSearchResult(List<QuestionBean> questions);

    void showHotWordsError();
}
