/*
 * Fetches users related to a given user and hands them to the view, with a display mode chosen by
 * whether a name filter was given. With an empty userName, the response is shown as the default
 * followed and recently contacted lists. With a name, it is shown as search results. A null
 * response, a nonzero resultCode or a network error all go to errorView.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.honorclub.android.bean.request_bean.RequestQueryUserBean;
import com.huawei.honorclub.android.bean.response_bean.QueryUserBean;
import com.huawei.honorclub.android.forum.viewInterface.IQueryUserView;
import com.huawei.honorclub.android.net.netApi.QueryUserApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class QueryUserPresenter {
    private QueryUserApiHelper queryUserApiHelper;
    private IQueryUserView iQueryUserView;
    public QueryUserPresenter(Context context , IQueryUserView iQueryUserView){
        queryUserApiHelper = new QueryUserApiHelper(context);
        this.iQueryUserView = iQueryUserView;
    }
    public void getInteractionUsers(String userId , final String userName){
        RequestQueryUserBean bean = new RequestQueryUserBean(userId,userName);
        // userName is final so the anonymous observer can read it when the response arrives.
        queryUserApiHelper.getInteractionUsers(bean).subscribe(new Observer<QueryUserBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryUserBean queryUserBean) {
                // TextUtils.isEmpty is true for both null and "", so either one takes the
                // non-search branch.
                if (TextUtils.isEmpty(userName)){
                    if (queryUserBean == null || queryUserBean.getResultCode() != 0){
                        iQueryUserView.errorView();
                    }else {
                        Log.i("QueryUserPresenter", "onNext: 0 ");
                        // The response is dropped without calling the view only when both lists
                        // are null. One non-null list is enough to show it, with false marking the
                        // non-search mode.
                        if (queryUserBean.getFollowingUsers() == null && queryUserBean.getRecentContractUsers() == null){
                            return;
                        }
                        iQueryUserView.showQueryUser(queryUserBean,false);
                    }
                }else {
                    if (queryUserBean == null || queryUserBean.getResultCode() != 0){
                        iQueryUserView.errorView();
                    }else {
                        Log.i("QueryUserPresenter", "onNext: 1 ");
                        // A missing search list is likewise ignored without calling the view.
                        // Otherwise true marks the results as a search.
                        if (queryUserBean.getSearchUsers() == null){
                            return;
                        }
                        iQueryUserView.showQueryUser(queryUserBean,true);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                iQueryUserView.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
