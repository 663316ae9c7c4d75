/*
 * A titled fragment page with a hook for swipe-refresh. newInstance stores the title in the
 * arguments, and getTitle prefers a title set later through setText. The view is only inflated,
 * and the lifecycle overrides just call BaseFragment.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

public class BaseCamerapostPageFragment extends BaseFragment {
    public static final int requestCode_activityDetailActivity = 1;

    public static final String KEY_TITLE = "KEY_TITLE";

    public static final String IS_Vote = "isVote";

    public static final String ITEM_POSITION = "itemPosition";

    public static final String PRAISE_NUM = "PRAISE_NUM";

    public static final int requestCode_postDetailActivity = 2;

    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    String text;

    TextView textView;

    /**
     * Stores the title in the arguments Bundle, where getTitle reads it when no text was set.
     */
    public static BaseCamerapostPageFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        BaseCamerapostPageFragment fragment = new BaseCamerapostPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camerapost_page, container, false);
        return view;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Text set through setText wins over the argument. With neither present it returns null.
     */
    public String getTitle() {
        if (this.text == null && getArguments() != null) {
            return getArguments().getString(KEY_TITLE);
        }
        return this.text;
    }

    /**
     * Does nothing unless a subclass assigns swipeRefreshLayout, because
     * BaseFragment.setRefreshing ignores a null layout.
     */
    protected void onSwipeRefresh() {
        setRefreshing(swipeRefreshLayout, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
