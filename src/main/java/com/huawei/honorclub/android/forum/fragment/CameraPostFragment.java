/*
 * Hosts two camera-post tabs, popular and latest, in a ViewPager with a tab strip, plus a search
 * header that opens the search screen for the photo forum. onCreateView binds the views and then
 * builds the page list, the pager adapter, the tab titles and the page listener in that order,
 * because the adapter and the tab strip read the lists filled by initFragments. onViewCreated then
 * hides the search header when the arguments carry isWesterEurope equal to "1" and shows it for
 * any other value.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.request_bean.RequestForumPostBean;
import com.huawei.honorclub.android.forum.activity.NewSearchActivity;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CameraPostFragment extends BaseFragment {
    private static final String TAG = "CameraPostFragment";
    @BindView(R.id.ll_headViewForum_search)
    View ll_headViewForum_search;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tab_my_camerapost)
    TabTitleCenterLayout tab_my_camerapost;

    /**
     * Shared by reference with MyPagerAdapter; initFragments clears and refills it, and titles is
     * filled in the same order so index i names page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private FragmentManager fragmentManager;
    private MyPagerAdapter myPagerAdapter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView");
        // Views are bound before the init steps below because each of them touches the pager or
        // the tab strip.
        View view = inflater.inflate(R.layout.fragment_camerapost, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initFragments();
        initData();
        setupTabTitle();
        initListener();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments the header keeps the visibility given in the layout.
            return;
        }
        String isWesterEurope = bundle.getString("isWesterEurope");
        if ("1".equals(isWesterEurope)) {
            ll_headViewForum_search.setVisibility(View.GONE);
        } else {
            ll_headViewForum_search.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Keeps up to two pages on each side of the current one alive, so with two tabs neither
        // page is torn down while swiping.
        viewpager.setOffscreenPageLimit(2);
    }


    private void initFragments() {
        fragments.clear();
        titles = new ArrayList<>();
        CameraPostPopularFragment fragment0 = CameraPostPopularFragment.newInstance();
        fragments.add(fragment0);
        titles.add(getResources().getString(R.string.popular));
        CameraPostLatestFragment fragment1 = CameraPostLatestFragment.newInstance();
        fragments.add(fragment1);
        titles.add(getResources().getString(R.string.latest));
    }

    private void initData() {
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        fragmentManager = getChildFragmentManager();
        myPagerAdapter = new MyPagerAdapter(fragmentManager, fragments);
        viewpager.setAdapter(myPagerAdapter);
    }

    private void setupTabTitle() {
        // The tab strip needs its text sizes and titles before it is attached to the pager.
        tab_my_camerapost.setMyNotSelectTextSize(14);
        tab_my_camerapost.setMySelectTextSize(16);
        tab_my_camerapost.setData(titles);
        tab_my_camerapost.setViewPager(viewpager);
    }

    private void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping between pages moves the highlighted tab to match.
                tab_my_camerapost.onSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreateView never ran and no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_headViewForum_search)
    public void onclick(View v) {
        int id = v.getId();
        //搜索
        if (id == R.id.ll_headViewForum_search) {
            Intent intent = new Intent(getActivity(), NewSearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The search screen receives a request for page 1 with ten results in the forum with
            // id takePhoto for the current user, plus a flag saying this is not a question search.
            RequestForumPostBean forumPostBean = new RequestForumPostBean("1", "13");
            forumPostBean.setForumId("takePhoto");
            forumPostBean.setPageIndex("1");
            forumPostBean.setPageSize("10");
            forumPostBean.setLoginUserId(HwAccountManager.getInstance().getUserId());
            intent.putExtra("forumId", forumPostBean);
            intent.putExtra("isQuestionSearch", false);
            startActivity(intent);
        }
    }

    /**
     * getItem hands back the prebuilt fragment at the given position, and getCount follows the
     * size of the shared list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
