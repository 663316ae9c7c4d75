/*
 * Runs forum search requests through ForumApiHelper and reports results to SearchContract.View.
 * newSearch, newSearchUser and getNewHotWords pass responses straight through, with null on error.
 * getForumPost instead fetches a forum's topic list and wraps it as a SearchResponseBean, so the
 * same searchResult callback can show forum posts the same way as search hits. Several methods
 * share searchResult, so the view cannot tell from that callback which request produced a result.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.huawei.honorclub.android.bean.PostBeansList;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.bean.request_bean.RequestSearchBean;
import com.huawei.honorclub.android.bean.response_bean.HotWordsListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SearchUserResponseBean;
import com.huawei.honorclub.android.forum.Contract.SearchContract;
import com.huawei.honorclub.android.net.netApi.ForumApiHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewSearchPresenter implements SearchContract.Presenter {
    private ForumApiHelper forumApiHelper;
    private SearchContract.View view;

    public NewSearchPresenter(Context context, SearchContract.View mView) {
        forumApiHelper = new ForumApiHelper(context);
        view = mView;
    }

    /**
     * Topic search; the response or null goes to searchResult.
     */
    @SuppressLint("CheckResult")
    @Override
    public void newSearch(RequestSearchBean requestSearchBean) {
        Observable<SearchResponseBean> observable = forumApiHelper.newSearch(requestSearchBean);
        observable.subscribe(new Observer<SearchResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchResponseBean searchResponseBean) {
                view.searchResult(searchResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.searchResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * User search; a success goes to searchResultUser.
     */
    @SuppressLint("CheckResult")
    @Override
    public void newSearchUser(RequestSearchBean requestSearchBean) {
        Observable<SearchUserResponseBean> observable = forumApiHelper.newSearchUser(requestSearchBean);
        observable.subscribe(new Observer<SearchUserResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SearchUserResponseBean searchUserResponseBean) {
                view.searchResultUser(searchUserResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.searchResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the hot search words, which need no parameters, for searchHotWordsResult.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getNewHotWords() {
        Observable<HotWordsListResponseBean> observable = forumApiHelper.getHotWords();
        observable.subscribe(new Observer<HotWordsListResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HotWordsListResponseBean hotWordsListResponseBean) {
                view.searchHotWordsResult(hotWordsListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                view.searchHotWordsResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches topics with getTopicList and converts them into the search-result shape before
     * reporting.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getForumPost(RequestForumPostBean requestForumPostBean){
        Observable<PostBeansList> observable = forumApiHelper.getTopicList(requestForumPostBean);
        observable.subscribe(new Observer<PostBeansList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(PostBeansList topicBeansListResponseBean) {
                SearchResponseBean searchResponseBean =new SearchResponseBean();
                // The list is converted only when it is non-empty. A null response, a null topic
                // list and an empty list all take the else branch.
                if(topicBeansListResponseBean!=null && topicBeansListResponseBean.getTopics()!=null && topicBeansListResponseBean.getTopics().size()>0){
                    // The total is copied from the server's count rather than from the list size,
                    // so with three topics on this page totalTopics may still read "40".
                    searchResponseBean.setTotalTopics(topicBeansListResponseBean.getTotalTopics());
                    List<SearchTopicResponseBean> list = new ArrayList<>();
                    for (TopicBean bean : topicBeansListResponseBean.getTopics()) {
                        // Each TopicBean is wrapped one-to-one, keeping the server's order.
                        SearchTopicResponseBean searchTopicResponseBean=new SearchTopicResponseBean(bean);
                        list.add(searchTopicResponseBean);
                    }
                    searchResponseBean.setTopics(list);
                    view.searchResult(searchResponseBean);
                }else{
                    // The empty case still sends a non-null bean with total "0" and no topics set,
                    // so the view can tell "no results" apart from the null it gets on error.
                    searchResponseBean.setTotalTopics("0");
                    view.searchResult(searchResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.searchResult(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
