/*
 * Gathers home page content from two API helpers and pushes each result to an IHomePageView:
 * banners, advertisements, speed gate entries, super users, posts, news, hot posts and recommended
 * posts. Each public method starts one independent request and maps its outcome to a success or
 * failure callback on the view. No method keeps paging state, so callers pass page numbers
 * themselves. getContent joins the first page of posts with the super-user list and inserts that
 * list as one block item. getHonorNews checks its arguments locally before any request is made.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.BannerBean;
import com.huawei.honorclub.android.bean.HotTopicBean;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SpeedGateBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.ListResponseBean;
import com.huawei.honorclub.android.forum.viewInterface.IHomePageView;
import com.huawei.honorclub.android.net.netApi.CommonApiHelper;
import com.huawei.honorclub.android.net.netApi.HomePageApiHelper;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.exception.ApiException;
import com.huawei.honorclub.modulebase.net.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter {

    /**
     * The three news types getHonorNews accepts; the constructor copies them into newsType, which
     * is used for the type check.
     */
    public static final String HONOR_NEW_TYPE_HOME = "Home";
    public static final String HONOR_NEW_TYPE_FORUM = "Forum";
    public static final String HONOR_NEW_TYPE_CATEGORY = "Column";
    private CommonApiHelper commonApiHelper;
    private List<String> newsType;
    private IHomePageView iHomePageView;
    private Context context;
    private HomePageApiHelper homePageApiHelper;

    public HomePagePresenter(Context context, IHomePageView iHomePageView) {
        newsType = new ArrayList<>();
        this.homePageApiHelper = new HomePageApiHelper(context);
        this.commonApiHelper = new CommonApiHelper(context);
        this.iHomePageView = iHomePageView;
        newsType.add(HONOR_NEW_TYPE_HOME);
        newsType.add(HONOR_NEW_TYPE_FORUM);
        newsType.add(HONOR_NEW_TYPE_CATEGORY);
    }

    /**
     * True only for a non-null type that equals one of the three constants exactly, since contains
     * uses equals; for example "home" in lower case is rejected.
     */
    private boolean isAvailableNesType(String type) {
        if (type == null) {
            return false;
        }
        if (newsType.contains(type)) {
            return true;
        } else {
            return false;
        }

    }

    @SuppressLint("CheckResult")
    public void getBannerList() {
        // getAdvertismentList makes the same getBanner call with 13 in place of 6, so the two
        // lists differ only by that number.
        commonApiHelper.getBanner("", 6).subscribe(new Observer<ListResponseBean<BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<BannerBean> listResponseBean) {
                iHomePageView.showBanner(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // Errors of type ApiException with code 1000 or 1002 return without calling the
                // view, so the banner is left as it was; any other error clears it with
                // showBanner(null).
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).code;
                    if (code == 1000 || code == 1002) {
                        return;
                    }
                }
                iHomePageView.showBanner(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void getAdvertismentList() {
        commonApiHelper.getBanner("", 13).subscribe(new Observer<ListResponseBean<BannerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<BannerBean> listResponseBean) {
                iHomePageView.showAdvertisment(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // The same silent-return rule as for banners applies to codes 1000 and 1002.
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).code;
                    if (code == 1000 || code == 1002) {
                        return;
                    }
                }
                iHomePageView.showAdvertisment(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getSpeedGateList() {
        // Only onNext is overridden here, so this class gives the view no callback when the
        // request fails.
        homePageApiHelper.getSpeedGate().subscribe(new SimpleObserver<ListResponseBean<SpeedGateBean>>() {
            @Override
            public void onNext(ListResponseBean<SpeedGateBean> listResponseBean) {
                iHomePageView.showSpeedGate(listResponseBean.getResultList());
            }
        });
    }


    public void followUser(String userId, int handleFlag) {
        commonApiHelper.followUser(userId, handleFlag).subscribe(new Observer<BaseResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponseBean followUserBean) {
                // Any emitted response counts as success; its content is not checked.
                iHomePageView.followResult(true);
            }

            @Override
            public void onError(Throwable e) {
                iHomePageView.followResult(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getSuperUser() {
        homePageApiHelper.getSuperUsers().subscribe(new Observer<ListResponseBean<SuperUserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<SuperUserBean> listResponseBean) {
                iHomePageView.showSuperUser(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading dialog is dismissed; the view is not sent an empty
                // list.
                iHomePageView.dismissLoadingDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getContent() {
        // zip emits only once both requests have answered; if either one fails, onError shows the
        // error view and neither result is shown.
        Observable.zip(homePageApiHelper.getHomePagePosts(1), homePageApiHelper.getSuperUsers(), new BiFunction<ListResponseBean<PostBean>, ListResponseBean<SuperUserBean>, List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> apply(ListResponseBean<PostBean> postBeanListResponseBean, ListResponseBean<SuperUserBean> superUserBeanListResponseBean) throws Exception {
                ArrayList<MultiItemEntity> result = new ArrayList<>();
                // Examples: with 5 posts the block is inserted at index 2 and becomes the third of
                // 6 items; with 2 posts it is appended at index 2; with 0 or 1 posts it is
                // appended at the end, because add(2, ...) would throw on a list shorter than two.
                result.addAll(postBeanListResponseBean.getResultList());
                // The super user block goes in third place, or at the end of a short list
                if (result.size() <= 2) {
                    ListSuperUserBean beans = new ListSuperUserBean();
                    beans.setResultList(superUserBeanListResponseBean.getResultList());
                    result.add(beans);
                } else {
                    ListSuperUserBean<SuperUserBean> beans = new ListSuperUserBean<>();
                    beans.setResultList(superUserBeanListResponseBean.getResultList());
                    result.add(2, beans);
                }
                return result;
            }
        }).subscribe(new Observer<List<MultiItemEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MultiItemEntity> listResponseBean) {
                iHomePageView.showContent(listResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                // The original error is wrapped in an ApiException with code 1 and an empty
                // message before it reaches the view.
                iHomePageView.errorView(new ApiException(e, 1, ""));
            }

            @Override
            public void onComplete() {
            }
        });

    }

    public void addHomePageData(final int pageIndex) {
        homePageApiHelper.getHomePagePosts(pageIndex).subscribe(new Observer<ListResponseBean<PostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PostBean> listResponseBean) {
                // The page is handed to the view to append; a failure only signals loadMoreFail
                // and leaves the loaded items as they are.
                iHomePageView.addHomePageData(listResponseBean.getResultList());
            }

            @Override
            public void onError(Throwable e) {
                iHomePageView.loadMoreFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getHonorNews(String type, int language, String detail) {
        // An unknown or null type stops here with an ApiException carrying code 1 and the message
        // "type error"; no request is made.
        if (!isAvailableNesType(type)) {
            iHomePageView.errorView(new ApiException(new Exception(), 1, "type error"));
            return;
        }
        // Forum and Column news need a non-empty detail, while Home does not; TextUtils.isEmpty
        // treats null and "" alike. For example, ("Forum", 1, "") calls getHonorNewsError and
        // makes no request.
        if ((type.equals(HONOR_NEW_TYPE_FORUM) || type.equals(HONOR_NEW_TYPE_CATEGORY)) && TextUtils.isEmpty(detail)) {
            iHomePageView.getHonorNewsError();
            return;
        }
        homePageApiHelper.getHonorNews(type, language, detail).subscribe(new Observer<HonorNewsResponseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HonorNewsResponseBean honorNewsResponseBean) {
                iHomePageView.showHonorNews(honorNewsResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                iHomePageView.getHonorNewsError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getHotPosts() {
        homePageApiHelper.getHotPosts().subscribe(new Observer<ListResponseBean<HotTopicBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<HotTopicBean> hotTopicBeanListResponseBean) {
                // The whole response bean is passed to the view, not just its result list.
                iHomePageView.showHotPosts(hotTopicBeanListResponseBean);
            }

            @Override
            public void onError(Throwable e) {
                iHomePageView.getHotPostsError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getForYouPosts(int pageIndex) {
        homePageApiHelper.getForYouPosts(pageIndex).subscribe(new Observer<ListResponseBean<PostBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ListResponseBean<PostBean> postBeanListResponseBean) {
                // The posts are copied into a list typed as MultiItemEntity to match what
                // showForYouPosts takes.
                List<MultiItemEntity> postBeanList = new ArrayList<>();
                postBeanList.addAll(postBeanListResponseBean.getResultList());
                iHomePageView.showForYouPosts(postBeanList);
            }

            @Override
            public void onError(Throwable e) {
                iHomePageView.getForYouPostsError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
