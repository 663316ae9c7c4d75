package com.huawei.honorclub.android.widget.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.modulebase.util.LogUtil;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when a list's data changes without the matching notify call.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "WrapLinearLayoutManager";

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed here. Any other exception thrown during
        // layout still propagates to RecyclerView as usual.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The next layout pass, after the adapter's notify, draws the list again.
            LogUtil.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
