/*
 * Adds horizontal spacing to staggered grid items so the outer edges get the full space and each
 * side of the gap between columns gets half.
 */
package com.huawei.honorclub.android.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecorationMy extends RecyclerView.ItemDecoration {

    private int space;
    private boolean isHeader;

    public SpaceItemDecorationMy(int space, boolean isHeader) {
        this.space = space;
        this.isHeader = isHeader;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        // The cast requires a StaggeredGridLayoutManager; even span indexes count as left columns,
        // so with space 20 a left item gets left 20 and right 10, and a right item gets left 10
        // and right 20.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        //we require at least two columns
        if (layoutParams.getSpanIndex() % 2 == 0) {
            //at left(偶数项靠左)
            outRect.left = space;
            outRect.right = outRect.left / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }
}
