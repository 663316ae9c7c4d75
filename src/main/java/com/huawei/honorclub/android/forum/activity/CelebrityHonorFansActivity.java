/*
 * Shows the honor-fans list in a vertical linear RecyclerView. onCreate binds the view, then
 * InData creates the adapter with no data, attaches it with a default empty view and shows the
 * loading view. onDestroy releases the bindings before the superclass runs.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.CelebrityHonorFansAdapter;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.widget.EmptyView;

/**
 * 名人堂-荣耀粉丝
 */
public class CelebrityHonorFansActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CelebrityHonorFansAdapter honorFansAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity_honor_fans);
        unbinder = ButterKnife.bind(this);
        InData();
    }

    private void InData() {
        // The adapter starts with null data, so the list has no rows until data is set on it.
        honorFansAdapter = new CelebrityHonorFansAdapter(R.layout.item_celebrity_honor_fans, null);
        linearLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        honorFansAdapter.bindToRecyclerView(recyclerView);
        // Only attaches the default empty view if the adapter has none yet.
        if (honorFansAdapter.getEmptyView() == null) {
            honorFansAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        honorFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        showRecyclerLoadingView();
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound recyclerView field.
        unbinder.unbind();
        super.onDestroy();
    }
}
