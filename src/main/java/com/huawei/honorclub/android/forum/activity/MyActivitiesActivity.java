/*
 * Shows a user's forum activity as four swipeable pages (posts, comments, likes and sections)
 * under a row of centered tab titles. onCreate runs its setup steps in a fixed order: it looks up
 * the views, builds the four fragments and their titles from the launching intent's userId,
 * attaches the pager adapter, binds the tab row to the pager, then adds a page listener. The
 * fragments and titles lists are filled in step, so index i in both describes the same page.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.forum.fragment.MyCommentFragment;
import com.huawei.honorclub.android.forum.fragment.MyLikesFragment;
import com.huawei.honorclub.android.forum.fragment.MyPostFragment;
import com.huawei.honorclub.android.forum.fragment.MySectionsFragment;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
@ModelPanel(needLogin = true)
public class MyActivitiesActivity extends BaseActivity {
    private TabTitleCenterLayout tabTitleCenterLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter myPagerAdapter;
    private FragmentManager fragmentManager;
    /**
     * Shared by reference with MyPagerAdapter, so pages appear in the order they are added in
     * initFragments.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activities);

        //------Initialization start------
        initView();
        // Must run after initView and before initData, because initData hands this filled list to
        // the adapter set on mViewPager.
        initFragments();
        initData();
        setupTabTitle();
        initListener();
        //------Initialization end------
    }

    private void initView() {
        tabTitleCenterLayout = findViewById(R.id.tab_my_activity);
        mViewPager = findViewById(R.id.vp_my_activities);
        // A limit of 4 is at least the page count of four, so every page stays alive while swiping
        // between them.
        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        Intent intent = getIntent();
        // With no intent, no fragments are added, and the adapter later reports zero pages.
        if (intent == null) {
            return;
        }
        userId = intent.getStringExtra("userId");
        titles = new ArrayList<>();

        // One Bundle instance is given to all four fragments, so each reads the same userId and
        // topicType values.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("topicType", "1,3,4,5,6,18");

        //我的帖子
        MyPostFragment myPostFragment = new MyPostFragment();
        myPostFragment.setArguments(bundle);
        fragments.add(myPostFragment);
        titles.add(getResources().getString(R.string.posts));

        //我的评论
        MyCommentFragment myCommentFragment = new MyCommentFragment();
        myCommentFragment.setArguments(bundle);
        fragments.add(myCommentFragment);
        titles.add(getResources().getString(R.string.Comments));

        //我的点赞
        MyLikesFragment myLikesFragment = new MyLikesFragment();
        myLikesFragment.setArguments(bundle);
        fragments.add(myLikesFragment);
        titles.add(getResources().getString(R.string.my_activity_likes));

        //我的版块
        MySectionsFragment mySectionsFragment = new MySectionsFragment();
        mySectionsFragment.setArguments(bundle);
        fragments.add(mySectionsFragment);
        titles.add(getResources().getString(R.string.my_activity_sections));

    }

    private void initData() {
        fragmentManager = getSupportFragmentManager();
        myPagerAdapter = new MyPagerAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(myPagerAdapter);
    }

    private void setupTabTitle() {
        // Unselected tab titles use size 14 and the selected one size 16.
        tabTitleCenterLayout.setMyNotSelectTextSize(14);
        tabTitleCenterLayout.setMySelectTextSize(16);
        tabTitleCenterLayout.setTabAlign(titles);
        tabTitleCenterLayout.setViewPager(mViewPager);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab title in step with the page the user swipes to.
                tabTitleCenterLayout.onSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * ViewPager适配器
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
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when the fragment manager does not already hold
            // a fragment for position i, so the instances built in initFragments are the ones
            // shown.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
