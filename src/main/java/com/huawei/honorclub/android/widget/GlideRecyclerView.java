/*
 * RecyclerView that pauses Glide image requests while the list is being dragged or is settling,
 * and resumes them once scrolling goes idle. Every constructor calls init, which stores the
 * context and attaches the scroll listener. Glide errors during the pause or resume calls are only
 * logged.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.util.LogUtil;

public class GlideRecyclerView extends RecyclerView {
    private Context context;

    public GlideRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public GlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called once from each constructor, so exactly one listener is attached. The stored context
     * is the one passed to GlideApp.with.
     */
    private void init(Context context){
        this.context = context;
        addOnScrollListener(new ImageAutoLoadScrollListener());
    }

    public class ImageAutoLoadScrollListener extends OnScrollListener {

        public ImageAutoLoadScrollListener() {
            super();
        }

        /**
         * Adds nothing per scroll step; only changes in scroll state matter here.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);

            switch (scrollState) {
                // The RecyclerView is not currently scrolling.
                case RecyclerView.SCROLL_STATE_IDLE:

                    try {
                        // Checks the view's own context but calls Glide with the stored field;
                        // both were set from the same constructor argument.
                        if(getContext() != null) {
                            GlideApp.with(context).resumeRequests();
                        }
                    } catch (Exception e) {
                        // Catching here keeps a Glide exception from stopping the scroll callback.
                        LogUtil.e("GlideRecyclerView", e.getMessage());
                    }
                    break;

                // The RecyclerView is currently being dragged by outside input such as user touch input.
                case RecyclerView.SCROLL_STATE_DRAGGING:

                    try {
                        if(getContext() != null) {
                            GlideApp.with(context).pauseRequests();
                        }
                    } catch (Exception e) {
                        LogUtil.e("GlideRecyclerView", e.getMessage());
                    }
                    break;

                // The RecyclerView is currently animating to a final position while not under outside control.
                case RecyclerView.SCROLL_STATE_SETTLING:

                    try {
                        if(getContext() != null) {
                            GlideApp.with(context).pauseRequests();
                        }
                    } catch (Exception e) {
                        LogUtil.e("GlideRecyclerView", e.getMessage());
                    }
                    break;
            }
        }
    }
}
