/*
 * Wraps a View built elsewhere in a Fragment: the constructor stores it, and onCreateView returns
 * that same view instead of inflating a layout.
 */
package com.huawei.honorclub.modulebase.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 显示外部传入的内容视图
 */
public class ProtocolFragment extends Fragment {
    private View contentView;

    public ProtocolFragment(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Leaves contentView null, so onCreateView returns null and the fragment shows no view.
     */
    public ProtocolFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView;
    }

}
