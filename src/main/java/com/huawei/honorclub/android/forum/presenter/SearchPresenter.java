/*
 * Runs two independent paged searches, one over posts filtered by a tag and one over questions,
 * plus a hot-word lookup, and reports all results to one view. Each search has its own page
 * counter. The get methods request page 1 and reset the counter on success. The add methods
 * advance the counter before requesting the next page and step it back on error. Both searches
 * report through the same getSearchResult and addSearchResult callbacks, and the counters persist
 * across calls, so a new title should go through a get method before add continues its page
 * numbering.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.HotWordsBean;
import com.huawei.honorclub.android.bean.QuestionBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.ISearchView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchPresenter {
    private ISearchView iSearchView;
    private CommonApiHelper commonApiHelper;
    /**
     * The page counters for the two searches start at 1 and return to 1 only through a successful
     * get call.
     */
    private int questionPage =1;
    private int postPage =1;

    public SearchPresenter(Context context, ISearchView iSearchView) {
        this.iSearchView = iSearchView;
        commonApiHelper = new CommonApiHelper(context);
    }

    //  搜索帖子
    public void getPosts(String title, String tag) {

        // Page 1 is hard-coded here. Title and tag are not stored, so addPosts must be given them
        // again.
        commonApiHelper.searchAllPost(title, 1, tag).subscribe(new Observer<ListResponseBean<QuestionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<QuestionBean> listResponseBean) {
                // Reset on success only. For example, after page 4 was appended, a failed getPosts
                // leaves postPage at 4 and the next addPosts asks for page 5.
                postPage = 1;
                List<QuestionBean> questionList = listResponseBean.getResultList();
                // The total from getTotalPosts goes to the view with the first page; the question
                // search reads the same field.
                iSearchView.getSearchResult(questionList, listResponseBean.getTotalPosts());
            }

            @Override
            public void onError(Throwable e) {
                iSearchView.refreshError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //  加载帖子
    public void addPosts(String title, String tag) {
        // Incremented before the call and undone on error, so the next call asks for the same
        // page again.
        postPage++;
        commonApiHelper.searchAllPost(title, postPage, tag).subscribe(new Observer<ListResponseBean<QuestionBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<QuestionBean> listResponseBean) {
                List<QuestionBean> questionList = listResponseBean.getResultList();
                iSearchView.addSearchResult(questionList);
            }

            @Override
            public void onError(Throwable e) {
                // The rollback is unconditional. If two addPosts calls for pages 2 and 3 are in
                // flight and both fail, postPage goes from 3 to 2 to 1.
                postPage--;
                iSearchView.loadError();
            }

            @Override
            public void onComplete() {

            }
        });
    }



    //  搜索问题
    public void getQuestions(String title) {

        // Questions are searched by title alone; this search takes no tag.
        commonApiHelper.searchQuestions(title, 1).subscribe(new Observer<ListResponseBean<QuestionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<QuestionBean> listResponseBean) {
                // The same success-only reset as in getPosts, applied to questionPage.
                questionPage = 1;
                List<QuestionBean> questionList = listResponseBean.getResultList();
                iSearchView.getSearchResult(questionList, listResponseBean.getTotalPosts());
            }

            @Override
            public void onError(Throwable e) {
                iSearchView.refreshError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //  加载问题
    public void addQuestions(String title) {
        // Same pre-increment paging as addPosts, with the same rollback after an error.
        questionPage++;
        commonApiHelper.searchQuestions(title, questionPage).subscribe(new Observer<ListResponseBean<QuestionBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<QuestionBean> listResponseBean) {
                List<QuestionBean> questionList = listResponseBean.getResultList();
                iSearchView.addSearchResult(questionList);
            }

            @Override
            public void onError(Throwable e) {
                // Steps back by one whatever other calls did in the meantime, so the next call
                // retries the failed page only if no other add call ran in between.
                questionPage--;
                iSearchView.loadError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getHotWords() {
        commonApiHelper.getHotWords().subscribe(new Observer<ListResponseBean<HotWordsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<HotWordsBean> listResponseBean) {
                // A null or empty list is handled like a failed request, so showHotWords is only
                // called with at least one entry.
                if (listResponseBean.getResultList() != null && listResponseBean.getResultList().size() > 0)
                    iSearchView.showHotWords(listResponseBean.getResultList());
                else
                    iSearchView.showHotWordsError();
            }

            @Override
            public void onError(Throwable e) {
                iSearchView.showHotWordsError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
