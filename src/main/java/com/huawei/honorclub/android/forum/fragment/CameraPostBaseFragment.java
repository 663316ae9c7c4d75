/*
 * Base page for the camera-post tabs: it inflates the shared home layout and offers a title
 * holder, a factory that puts a title into the arguments bundle, and a helper that starts the
 * refresh spinner. swipeRefreshLayout is never assigned in this class, so onSwipeRefresh depends
 * on a subclass setting it.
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

public class CameraPostBaseFragment extends BaseFragment {

    public static final String KEY_TITLE = "KEY_TITLE";
    protected SuperSwipeRefreshLayout swipeRefreshLayout;

    TextView textView;
    String text;

    /**
     * 创建带标题参数的BaseCamerapostPageFragment
     */
    public static BaseCamerapostPageFragment newInstance(String title) {
        // Returns a BaseCamerapostPageFragment, not an instance of this class, with the title
        // stored under KEY_TITLE in its arguments so it survives recreation of the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        BaseCamerapostPageFragment fragment = new BaseCamerapostPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_post_home, container, false);
    }

    /**
     * The value getTitle returns; it is set only through setText and is not read from the
     * KEY_TITLE argument here.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return this.text;
    }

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

    /**
     * 当视图在前台显示和隐藏消失时回调
     *
     * @param hidden 隐藏状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
