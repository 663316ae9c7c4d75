/*
 * Hosts a tabbed pager whose first page is the home feed, followed by a snapshot page when
 * ServerLoadUtils reports the western-Europe region, and later by forum pages fetched through the
 * presenter. onViewCreated builds the fixed tabs and pages and then asks HmsPresenter for forums.
 * onGetHmsForums appends each matching forum as a title, a backing Forum and a page, then
 * refreshes the adapter. titles, fragments and enableForums are shared lists that must stay
 * aligned with pager positions. The search icon uses the current page and isHmsForums to choose
 * which search request to launch, and a home refresh retries the forum request until forum tabs
 * exist.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.Contract.HmsContract;
import com.huawei.honorclub.android.forum.activity.NewSearchActivity;
import com.huawei.honorclub.android.forum.presenter.HmsPresenter;
import com.huawei.honorclub.android.widget.TabTitleLayout;
import com.huawei.honorclub.modulebase.bean.NetworkChangeBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements HmsContract.View, HomePageFragment.OnRefreshClickListener {

    /**
     * Set from the host activity when it implements the interface; after forum pages are appended
     * it receives the total page count.
     */
    private onSnapshotClickListener onSnapshotClickListener;

    @BindView(R.id.viewPager_recommend)
    protected ViewPager viewPager;

    @BindView(R.id.tab_title_layout)
    protected TabTitleLayout tabTitleLayout;

    @BindView(R.id.iv_recommend_search)
    protected ImageView searchIv;

    /**
     * Pager pages in tab order; index i here must describe the same tab as index i in titles.
     */
    private List<Fragment> fragments;
    private HomePageFragment homePageFragment;
    private CameraPostFragment fragment;
    private MyPagerAdapter myPagerAdapter;
    private Unbinder unbinder;
    /**
     * True while page 0 (home) is selected; the page change listener keeps it current and the
     * search icon reads it.
     */
    private boolean isDefaultTap = true;

    /**
     * Forums that produced extra tabs, in append order; agSearch reads it by the current page
     * minus one.
     */
    private List<Forum> enableForums = new ArrayList<>();
    /**
     * Once true, onGetHmsForums, onRefreshClick, onResume and the network event skip their work,
     * so forum tabs are appended from one response only until initData resets the flag.
     */
    private boolean isHmsForums = false;
    private HmsPresenter presenter;

    private List<String> titles = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_recommend, null);
        // Binding must happen before setupHeader, which reads rl_StatusBar.
        unbinder = ButterKnife.bind(this, view);
        setupHeader();
        // Paired with the unregister in onDestroyView, so each view registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        setListener();
        // Created after initData so titles and fragments already exist when onGetHmsForums appends
        // to them.
        presenter = new HmsPresenter(getActivity(), this);
        presenter.getHmsForums();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Rebuilds titles and fragments as new lists on each view creation; homePageFragment is kept
     * and reused if it already exists.
     */
    private void initData(){
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        isHmsForums = false;
        enableForums.clear();
        titles.add(getContext().getResources().getString(R.string.home));
        if (homePageFragment == null){
            homePageFragment = new HomePageFragment();
        }
        homePageFragment.setOnRefreshClickListener(this);
        fragments.add(homePageFragment);
        // When this tab is added it takes position 1, so forum tabs start at position 2.
        if(ServerLoadUtils.isWesternEurope(getContext())){//欧洲非大陆地区：集锦/相拍 Tab
            fragment = new CameraPostFragment();
            Bundle bundle = new Bundle();
            bundle.putString("isWesterEurope","1");
            fragment.setArguments(bundle);
            titles.add(getContext().getResources().getString(R.string.snapshot));
            fragments.add(fragment);
        }

        setupTabTitle(titles);
        setupViewpager();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Appends one page per forum that getFragmentByName recognizes and skips the rest; e.g. home,
     * snapshot and one forum give the listener a count of 3.
     */
    private void initFragments(List<Forum> list) {

        if (list == null || list.size() == 0) {
            return;
        }

        for (Forum forum : list) {
            Fragment fragment = getFragmentByName(forum);
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        if (onSnapshotClickListener!= null){
            onSnapshotClickListener.onSnapshotClick(fragments.size());
        }
    }

    /**
     * The switch matches the name exactly and case-sensitively; the Forum itself is passed to the
     * page as a serializable argument.
     */
    private Fragment getFragmentByName(Forum forum) {
        if (forum == null || forum.getForumName() == null) {
            return null;
        }

        String name = forum.getForumName();
        switch (name) {
            case "AppGallery":
                HmsFragment hmsFragment = new HmsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("hmsDataBean", forum);
                hmsFragment.setArguments(bundle);
                return hmsFragment;

            default:
                return null;
        }
    }

    private void setupTabTitle(List<String> list){
        tabTitleLayout.setData(list);
        tabTitleLayout.setViewPager(viewPager);
    }

    private void setupViewpager() {
        // The adapter is created once and pointed at the current fragments list; later additions
        // show up only after notifyDataSetChanged.
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        } else {
            myPagerAdapter.fragmentList = fragments;
        }
        // Resets to the first page and keeps every page present at this moment alive offscreen.
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(fragments.size());
        // Keeps isDefaultTap and the tab highlight in step with swipes as well as tab taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                isDefaultTap = (i == 0);
                tabTitleLayout.onSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @BindView(R.id.rl_StatusBar)
    LinearLayout rl_StatusBar;

    private void setupHeader(){
        // Adds the status bar height to the header's top padding so its content sits below the
        // system bar; the view is freshly inflated each time, so the padding does not accumulate.
        rl_StatusBar.setPadding(rl_StatusBar.getPaddingLeft(),
                rl_StatusBar.getPaddingTop() + ImmersionBar.getStatusBarHeight(getActivity()),
                rl_StatusBar.getPaddingRight(),
                rl_StatusBar.getPaddingBottom());
    }

    private void setListener(){

        FragmentActivity activity = getActivity();
        if (activity instanceof onSnapshotClickListener){
            setOnSnapshotClickListener((onSnapshotClickListener) activity);
        }

        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 opens the general search; otherwise page 1 opens the forum search when
                // forum tabs exist, and every other case opens the snapshot search.
                Intent intent = null;
                if (isDefaultTap){//当前Tab为首页
                    intent = new Intent(getActivity(), NewSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isQuestionSearch", false);
                }else {//当前Tab是相拍/集锦或AG板块
                    if (isHmsForums) {//包括AG板块
                        if (viewPager.getCurrentItem() == 1) {
                            intent = agSearch();
                        }else{
                            intent = snapshotSearch();
                        }
                    }else{
                        intent = snapshotSearch();
                    }
                }

                startActivity(intent);
            }
        });

    }

    /**
     * 选中AG板块时：跳转搜索：AG板块帖子搜索
     */
    public Intent agSearch(){
        Intent intent = new Intent(getActivity(), NewSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String forumId;

        // Subtracting one skips the home tab, so position 1 maps to enableForums[0]; enableForums
        // must not be empty here.
        forumId = enableForums.get(viewPager.getCurrentItem() - 1).getForumId();

        // The whole request bean, with page 1, size 10 and the current user id, is sent under the
        // "forumId" extra.
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean("3", "16");
        requestForumPostBean.setForumId(forumId);
        requestForumPostBean.setPageIndex("1");
        requestForumPostBean.setPageSize("10");
        requestForumPostBean.setLoginUserId(HwAccountManager.getInstance().getUserId());

        intent.putExtra("forumId", requestForumPostBean);
        intent.putExtra("isQuestionSearch", false);
        return intent;
    }

    /**
     * 选中相拍/集锦时Tap，点击搜索图片跳转逻辑：跳转搜索：集锦板块帖子搜索
     */
    public Intent snapshotSearch(){
        Intent intent = new Intent(getActivity(), NewSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same request shape as agSearch, but with the fixed forum id "takePhoto".
        RequestForumPostBean requestForumPostBean = new RequestForumPostBean("1", "13");
        requestForumPostBean.setForumId("takePhoto");
        requestForumPostBean.setPageIndex("1");
        requestForumPostBean.setPageSize("10");
        requestForumPostBean.setLoginUserId(HwAccountManager.getInstance().getUserId());

        intent.putExtra("forumId", requestForumPostBean);
        intent.putExtra("isQuestionSearch", false);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHmsForums) {
            NetworkStateUtil.isNetworkAvalible(getActivity());
        }
    }

    @Override
    public void onGetHmsForums(List<Forum> list, boolean isError) {
        if (!isError) {

            if (!isHmsForums) {
                if (list != null && !list.isEmpty()){
                    for (Forum forum : list) {
                        if (!TextUtils.isEmpty(forum.getForumName())) {
                            if (forum.getForumName().equalsIgnoreCase("AppGallery")) {
                                isHmsForums = true;
                                titles.add(forum.getForumName());
                                enableForums.add(forum);
                            }
                        }
                    }
                    // Titles are reapplied first, then pages are appended, then notify runs so the
                    // adapter count matches the shared fragments list it holds.
                    setupTabTitle(titles);
                    initFragments(enableForums);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangeEvent(NetworkChangeBean bean) {
        if (!isHmsForums) {
            if (bean.getNetStatus() != 1) {
                bean.getNetStatus();
            }
        }
    }

    @Override
    public void onRefreshClick(boolean isRefresh) {
        if (!isHmsForums) {
            if (NetworkStateUtil.isNetworkAvalible(getActivity())) {
                presenter.getHmsForums();
            }
        }
    }

    /**
     * Serves pages by position straight from fragmentList; setupViewpager may swap that list in
     * place, and changes take effect after notifyDataSetChanged.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Implemented by the host activity to learn the page count after forum tabs are added.
     */
    public interface onSnapshotClickListener{
        void onSnapshotClick(int itemCount);
    }

    public void setOnSnapshotClickListener(RecommendFragment.onSnapshotClickListener onSnapshotClickListener){
        this.onSnapshotClickListener = onSnapshotClickListener;
    }
}
