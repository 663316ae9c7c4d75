/*
 * Loads forum sections grouped by column, plus banners, for the all-parts screen and hands the
 * results to IAllPartView. getAllPart turns each column into a UiLanmuBean tab, marks the first
 * one selected, and builds a parallel list of each column's forums, so tab i matches list i.
 * getPart serves a column's sections from an in-memory map keyed by column id and fetches them on
 * a miss. Once a column's fetch has succeeded with a non-null list, later calls for it are
 * answered from the map.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.UiLanmuBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IAllPartView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllPartPresenter {


    private CommonApiHelper commonApiHelper;
    private IAllPartView iAllPartView;
    private Context context;
    /**
     * Maps a column id to its sections. It is filled only by successful getPart responses and
     * never cleared, so data stays as first fetched for the presenter's lifetime. A null result
     * list is stored as well; because get then returns null, the next call fetches again.
     */
    private HashMap<String, List<AllPartBean.PartBean>> partsList = new HashMap<>();


    public AllPartPresenter(Context context, IAllPartView iAllPartView) {
        this.context = context;
        this.iAllPartView = iAllPartView;
        commonApiHelper = new CommonApiHelper(context);
    }


    /**
     * Returns true only when the answer came at once from the map. False means a request was
     * started, and the view is called later, or not at all if the request fails, because onError
     * is empty.
     */
    public boolean getPart(String lanmuId) {
        List<AllPartBean.PartBean> data = partsList.get(lanmuId);
        if (data != null) {
            iAllPartView.getPart(data);
            return true;
        } else {
            commonApiHelper.getPart(lanmuId).subscribe(new Observer<ListResponseBean<AllPartBean.PartBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ListResponseBean<AllPartBean.PartBean> value) {
                    partsList.put(lanmuId, value.getResultList());
                    iAllPartView.getPart(value.getResultList());
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        return false;
    }


    public void getBanner() {
        // Requests banners with the fixed arguments shown. On failure, null is passed to
        // getBanner, so the view must read null as no banners.
        commonApiHelper.getBanner("", 7).subscribe(new Observer<ListResponseBean<BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<BannerBean> value) {
                iAllPartView.getBanner(value.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                iAllPartView.getBanner(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void getAllPart() {
        commonApiHelper.getAllParts().subscribe(new Observer<ListResponseBean<AllPartBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<AllPartBean> value) {
                List<AllPartBean> bean = value.getResultList();
                /**
                 * [
                 * [forum,forum]  all forum group by lanmu
                 * ]
                 * */
                List<List<AllPartBean.PartBean>> detailsBeanList = new ArrayList<>();
                List<UiLanmuBean> list = new ArrayList<>();
                if (bean != null && bean.size() > 0) {
                    // For example, columns A, B and C give tabs A (selected), B and C, and lists
                    // [A's forums, B's forums, C's forums]. A null or empty result gives two empty
                    // lists.
                    for (int i = 0; i < bean.size(); i++) {
                        UiLanmuBean uiLanmuBean = new UiLanmuBean();
                        uiLanmuBean.setLanmu(bean.get(i).getColumnName());
                        uiLanmuBean.setLanmuId(bean.get(i).getColumnId());
                        uiLanmuBean.setSelected(i == 0);
                        list.add(uiLanmuBean);
                        detailsBeanList.add(bean.get(i).getForumList());
                    }
                }
                // The view gets the split tab-and-list form first, then the raw result list.
                iAllPartView.getAllPart(list, detailsBeanList);
                iAllPartView.getAllPart(value.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                iAllPartView.errorView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
