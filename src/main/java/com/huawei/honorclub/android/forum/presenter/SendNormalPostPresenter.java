/*
 * Backs the new-post screen: it loads the section list, the parts of a section and the categories
 * of a forum, and sends or edits a post, passing each result to an ISendNormalPostView. Parts are
 * kept in a per-section map, so repeated getPart calls for one section skip the network, and
 * getAllParts empties that map before reloading. Forum categories come first from ApiCache when it
 * holds valid JSON, then from the network, which rewrites the cache. After a successful send or
 * edit, an EventBus PostEditEvent tells other subscribers about the change.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.honorclub.android.bean.AllPartBean;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.bean.PostEditEvent;
import com.huawei.honorclub.android.bean.request_bean.RequestSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SendPostResultBean;
import com.huawei.honorclub.android.forum.viewInterface.ISendNormalPostView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.SendPostApiHelper;
import com.huawei.honorclub.android.util.ApiCache;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendNormalPostPresenter {
    private CommonApiHelper commonApiHelper;
    private SendPostApiHelper sendPostApiHelper;
    private ISendNormalPostView iSendNormalPostView;
    /**
     * Maps a section ID to the part list last received from the server; getPart fills it and
     * getAllParts clears it.
     */
    private HashMap<String, List<AllPartBean.PartBean>> partsList = new HashMap<>();

    public SendNormalPostPresenter(Context context, ISendNormalPostView iSendNormalPostView) {
        this.iSendNormalPostView = iSendNormalPostView;
        commonApiHelper = new CommonApiHelper(context);
        sendPostApiHelper = new SendPostApiHelper(context);
    }


    public void getPart(final String lanmuId) {
        // A cached list is handed to the view at once, within this call, and no request is sent.
        // Only a non-null entry counts as a hit, so a section whose request failed is fetched
        // again next time.
        List<AllPartBean.PartBean> partBeans = partsList.get(lanmuId);
        if (partBeans != null) {
            iSendNormalPostView.getPart(partBeans);
            return;
        }
        commonApiHelper.getPart(lanmuId).subscribe(new Observer<ListResponseBean<AllPartBean.PartBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ListResponseBean<AllPartBean.PartBean> responseList) {
                // The list is stored before the view is told, so a getPart call made from inside
                // the view callback already finds it in the map.
                partsList.put(lanmuId, responseList.getResultList());
                iSendNormalPostView.getPart(responseList.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view gets null rather than an empty list, and nothing is cached.
                iSendNormalPostView.getPart(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void sendPost(final RequestSendPostBean requestSendPostBean) {
        sendPostApiHelper.sendPost(requestSendPostBean).subscribe(new Observer<SendPostResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SendPostResultBean sendPostResultBean) {

                // Result code 0 means success: the view gets the new topic ID from the response,
                // while the event carries the topic ID and title from the request, with 2 as its
                // first argument.
                if (sendPostResultBean.getResultCode() == 0) {
                    iSendNormalPostView.sendPost(true, sendPostResultBean.getTopicId());
                    EventBus.getDefault().post(new PostEditEvent(2, requestSendPostBean.getTopicId(), requestSendPostBean.getTitle()));
                } else {
                    // Any other code, or a stream error, reports failure with an empty topic ID.
                    iSendNormalPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendNormalPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void editPost(final RequestSendPostBean requestSendPostBean) {
        sendPostApiHelper.editPost(requestSendPostBean).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean sendPostResultBean) {

                // Success calls editPost on the view and posts a PostEditEvent with 0 as its first
                // argument plus the request's topic ID and title. Failures go to the same
                // sendPost(false, "") callback that sendPost uses.
                if (sendPostResultBean.getResultCode() == 0) {
                    iSendNormalPostView.editPost();
                    EventBus.getDefault().post(new PostEditEvent(0, requestSendPostBean.getTopicId(), requestSendPostBean.getTitle()));
                } else {
                    iSendNormalPostView.sendPost(false, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                iSendNormalPostView.sendPost(false, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getAllParts() {
        // The part map is cleared before the request, so parts loaded earlier are fetched again
        // after the section list is reloaded, even if this request fails.
        partsList.clear();
        commonApiHelper.getAllParts().subscribe(new Observer<ListResponseBean<AllPartBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<AllPartBean> allPartBeanListResponseBean) {
                iSendNormalPostView.getAllParts(allPartBeanListResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // Shows the message of the error's cause, or of the error itself when it has no
                // cause.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                iSendNormalPostView.errorView(cause.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getForumCategory(final String forumId) {
        ListResponseBean<SubForums> listResponseBean = null;
        // When the cache holds a readable response, the view receives getForumCategory twice: once
        // now from the cache and again when the network answers. Malformed JSON is ignored, and
        // the network request is sent in every case.
        String cache = ApiCache.getCache("apiHelper.getAllCategory", forumId);
        if (!TextUtils.isEmpty(cache)) {
            try {
                Gson gson = new Gson();
                listResponseBean = gson.fromJson(cache, new TypeToken<ListResponseBean<SubForums>>() {
                }.getType());
                if (listResponseBean != null) {
                    iSendNormalPostView.getForumCategory(listResponseBean.getResultList());
                }
            } catch (JsonSyntaxException ignore) {
            }
        }

        commonApiHelper.getForumCategory(forumId).subscribe(new Observer<ListResponseBean<SubForums>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<SubForums> categoryBeanListResponseBean) {
                iSendNormalPostView.getForumCategory(categoryBeanListResponseBean.getResultList());

                // Only non-empty results are written to the cache, so an empty answer leaves the
                // last stored list in place for the next call.
                if (categoryBeanListResponseBean.getResultList().size() > 0) {
                    Gson gson = new Gson();
                    ApiCache.updateCache("apiHelper.getAllCategory", forumId, gson.toJson(categoryBeanListResponseBean));
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error sends null to the view, which may already be showing the cached
                // list given earlier in this call.
                iSendNormalPostView.getForumCategory(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
