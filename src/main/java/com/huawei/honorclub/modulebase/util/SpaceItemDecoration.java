/*
 * Sets horizontal gaps for a two-column StaggeredGridLayoutManager list, so the outer edges get
 * the full space and the two columns meet with half a space from each side.
 */
package com.huawei.honorclub.modulebase.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    //第一个是否跳过本方法
    private boolean isHeader;

    public SpaceItemDecoration(int space, boolean isHeader) {
        this.space = space;
        this.isHeader = isHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        //只有两条数据时不设置间距
        if (parent.getAdapter().getItemCount() == 2){
            return;
        }

        if (isHeader && pos == 0){
            return;
        }

        //每个Item 在一行的具体位置
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        // The cast above requires a StaggeredGridLayoutManager. With space 20, an item in an even
        // span gets 20 on the left and 10 on the right, and an item in an odd span gets 10 and 20,
        // so the middle gap is also 20.
        if (params.getSpanIndex() % 2 == 0) {//是否左列
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }
}
