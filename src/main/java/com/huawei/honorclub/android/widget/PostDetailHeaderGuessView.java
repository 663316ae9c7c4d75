/*
 * Builds the header section of related ("guess you like") topics from the inflated
 * headerview_postdetail_guess layout. A RecyclerView with its own vertical scrolling disabled
 * lists RandomTopic items through GuessAdapter. Tapping an item opens PostDetailActivity for its
 * topic id. setData shows or hides the list depending on whether topics were given, and the other
 * setters fill the count label and toggle the comments container.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.GuessAdapter;
import com.huawei.honorclub.android.bean.RandomTopic;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;

import java.util.List;

/**
 * 猜你喜欢
 */

public class PostDetailHeaderGuessView extends LinearLayout {
    private Context mContext;
    private LinearLayout ll_Commnents;
    private RecyclerView guessRecyclerView;
    private GuessAdapter guessAdapter;
    private TextView tv_itemSize;

    public PostDetailHeaderGuessView(Context context) {
        super(context);
        initView(context);
    }

    public PostDetailHeaderGuessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostDetailHeaderGuessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostDetailHeaderGuessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // returned view is this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.headerview_postdetail_guess, this);
        guessRecyclerView = view.findViewById(R.id.recyclerView_guess);
        ll_Commnents = view.findViewById(R.id.ll_Commnents);
        tv_itemSize = view.findViewById(R.id.tv_itemSize);

        guessRecyclerView.setLayoutManager(new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts with no data, and rows appear only after setData passes a non-empty
        // list.
        guessAdapter = new GuessAdapter(R.layout.itemview_postdetail_guess, null, context);
        guessAdapter.bindToRecyclerView(guessRecyclerView);
        guessAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GuessAdapter guessAdapter = (GuessAdapter) adapter;
                // The item is null-checked, so an unresolved position starts no activity.
                RandomTopic randomTopic = guessAdapter.getItem(position);
                if (randomTopic != null) {
                    String topicId = randomTopic.getTopicId();
                    // mContext is the context passed to the constructor, which is used here to
                    // start the activity.
                    mContext.startActivity(PostDetailActivity.getIntent(mContext, String.valueOf(topicId)));
                }
            }
        });
    }

    public void setData(List<RandomTopic> guessBean) {
        // A null or empty list hides the list but keeps any rows the adapter already holds.
        if (guessBean != null && guessBean.size() > 0) {
            setRecyclerViewVisibilityGONE(false);
            guessAdapter.setNewData(guessBean);
        } else {
            setRecyclerViewVisibilityGONE(true);
        }
    }

    public void setitemSize(String mItemSize) {
        // The count is wrapped in spaced parentheses, so "12" shows as "( 12 )".
        tv_itemSize.setText("( " + mItemSize + " )");
    }

    public void setRecyclerViewVisibilityGONE(boolean isGone) {
        // The null check covers a layout that lacks the view with this id.
        if (guessRecyclerView != null) {
            guessRecyclerView.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }

    public void setLlCommnentsViewGONE(boolean isGone) {
        if (ll_Commnents != null) {
            ll_Commnents.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    }
}
