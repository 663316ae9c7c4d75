/*
 * Drives the home screen through HomeApiHelper and reports to a HomeContract.View. Each method
 * makes one request. The banner, news, speed gate, super fans and hot topics methods pass null to
 * the same view method when their request fails. getHomeContent zips the first page of super fans
 * with the first page of topics into one mixed list. getHomePageTopics delivers only later topic
 * pages. getForYouTopics handles both the first and later pages of a user's topic list.
 */
package com.huawei.honorclub.android.forum.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.response_bean.HomeTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HonorNewsResponseBean;
import com.huawei.honorclub.android.bean.response_bean.HotTopicResponseBean;
import com.huawei.honorclub.android.bean.response_bean.SuperFansResponseBean;
import com.huawei.honorclub.android.bean.response_bean.UserTopicListResponseBean;
import com.huawei.honorclub.android.forum.Contract.HomeContract;
import com.huawei.honorclub.android.net.netApi.HomeApiHelper;
import com.huawei.honorclub.modulebase.bean.BannerResponseBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

	private HomeContract.View view;
	private HomeApiHelper apiHelper;


	public HomePresenter(Context context, HomeContract.View view) {
		apiHelper = new HomeApiHelper(context);
		this.view = view;
	}

	@Override
	public void getHomeContent() {
		// Both first pages are requested together; if either fails, requestTopicsFailed(true) is
		// called. getForYouTopics passes false instead, so the flag tells the view which feed
		// failed.
		Observable.zip(apiHelper.getSuperUser(1), apiHelper.getHomePageTopics(1), new BiFunction<SuperFansResponseBean, HomeTopicResponseBean, List<MultiItemEntity>>() {
			@Override
			public List<MultiItemEntity> apply(SuperFansResponseBean superFansResponseBean, HomeTopicResponseBean homeTopicResponseBean) throws Exception {
				ArrayList<MultiItemEntity> result = new ArrayList<>();
				// Null topic info is skipped, so a response without topics still yields a list
				// holding just the super fans block.
				if (homeTopicResponseBean.getIndexTopicInfos() != null) {
					result.addAll(homeTopicResponseBean.getIndexTopicInfos());
				}
				// The super fans block goes in third place, or at the end of a short list
				if (result.size() <= 2) {
					ListSuperUserBean beans = new ListSuperUserBean();
					beans.setResultList(superFansResponseBean.getSuperFans());
					// For example, with one topic the block is appended at index 1; add(2, ...)
					// would throw on a list shorter than two.
					result.add(beans);
				} else {
					ListSuperUserBean beans = new ListSuperUserBean();
					beans.setResultList(superFansResponseBean.getSuperFans());
					result.add(2, beans);
				}
				return result;
			}
		}).subscribe(new Observer<List<MultiItemEntity>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(List<MultiItemEntity> list) {
				view.showHomePageContent(list);
			}

			@Override
			public void onError(Throwable e) {
				view.requestTopicsFailed(true);
			}

			@Override
			public void onComplete() {
			}

		});
	}

	@Override
	public void getHomeBanner() {
		apiHelper.getBanner(6).subscribe(new Observer<BannerResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(BannerResponseBean bannerResponseBean) {
				view.showBanner(bannerResponseBean.getBanners());
			}

			@Override
			public void onError(Throwable e) {
				view.showBanner(null);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getHonorNews() {
		// Fixed arguments "Home", 1 and 0 go to every request; on failure the view receives null.
		apiHelper.getHonorNews("Home", 1, 0).subscribe(new Observer<HonorNewsResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(HonorNewsResponseBean honorNewsResponseBean) {
				view.showHonorNews(honorNewsResponseBean.getNews());
			}

			@Override
			public void onError(Throwable e) {
				view.showHonorNews(null);
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getSpeedGateList() {
		// Speed gate entries come back in the same response type as banners and are read with
		// getBanners.
		apiHelper.getSpeedGate().subscribe(new Observer<BannerResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(BannerResponseBean bannerResponseBean) {
				view.showSpeedGate(bannerResponseBean.getBanners());
			}

			@Override
			public void onError(Throwable e) {
				view.showSpeedGate(null);

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getSuperUser(int pageIndex) {
		apiHelper.getSuperUser(pageIndex).subscribe(new Observer<SuperFansResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(SuperFansResponseBean superFansResponseBean) {
				view.refreshSuperFans(superFansResponseBean.getSuperFans());
			}

			@Override
			public void onError(Throwable e) {
				view.refreshSuperFans(null);

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getHotPosts() {
		apiHelper.getHotTopics().subscribe(new Observer<HotTopicResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(HotTopicResponseBean hotTopicResponseBean) {
				view.showHotTopics(hotTopicResponseBean.getHotTopics());
			}

			@Override
			public void onError(Throwable e) {
				view.showHotTopics(null);

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getHomePageTopics(final int pageIndex) {
		apiHelper.getHomePageTopics(pageIndex).subscribe(new Observer<HomeTopicResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(HomeTopicResponseBean homeTopicResponseBean) {
				List<MultiItemEntity> list = new ArrayList<>();
				if (homeTopicResponseBean.getIndexTopicInfos() != null) {
					list.addAll(homeTopicResponseBean.getIndexTopicInfos());
				}
				// A page 1 response is not delivered to the view by this method; getHomeContent is
				// the path that shows the first page of topics.
				if (pageIndex > 1) {
					view.loadMoreHomePageTopics(list);
				}
			}

			@Override
			public void onError(Throwable e) {
				// Likewise, a failed page 1 is not reported here, only failed later pages.
				if (pageIndex > 1) {
					view.loadMoreHomeTopicFailed();
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	public void getForYouTopics(String userId, final int pageIndex, int extra) {
		// The userId and page number come from the caller, and the fixed values 3 and 10 go to
		// every request.
		apiHelper.getUserTopicList(userId, 3, pageIndex, 10).subscribe(new Observer<UserTopicListResponseBean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(UserTopicListResponseBean userTopicListResponseBean) {
				ArrayList<MultiItemEntity> list = new ArrayList<>();
				if (userTopicListResponseBean.getTopics() != null) {
					list.addAll(userTopicListResponseBean.getTopics());
				}
				// Page 1 replaces the view's list and any higher page is appended, following the
				// same routing as the failure branch below.
				if (pageIndex > 1) {
					view.loadMoreForYouTopics(list);
				} else {
					view.showForYouTopics(list);
				}
			}

			@Override
			public void onError(Throwable e) {
				// A failed first page shows the general failure state with the flag false, while a
				// failed later page only signals that loading more failed.
				if (pageIndex == 1) {
					view.requestTopicsFailed(false);
				} else {
					view.loadMoreForYouTopicFailed();
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

}
