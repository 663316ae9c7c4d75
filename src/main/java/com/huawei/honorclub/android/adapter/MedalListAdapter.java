/*
 * Binds groups of medals, one row per MedalListBean, with a title and a nested grid of medals. The
 * title comes from getType: "1" gives the community medals string and any other value gives the
 * check-in string. Each bind builds a new three-column staggered grid and a new
 * ChildMedalListAdapter filled from getMedals. Tapping a medal with a non-empty id opens
 * DialogMedalActivity. A row without a medal list sets only its title, and a null row hides its
 * grid.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.forum.activity.DialogMedalActivity;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;

import java.util.List;

public class MedalListAdapter extends BaseQuickAdapter<MedalListBean, BaseViewHolder> {
    /**
     * This field, and rv_medal_page and layoutManager below, are overwritten on each bind and hold
     * the last bound row's objects.
     */
    ChildMedalListAdapter adapter;
    private Context contexts;

    public MedalListAdapter(@Nullable List<MedalListBean> data, Context contexts) {
        super(R.layout.itemview_check_in_medal, data);
        this.contexts = contexts;
    }

    private RecyclerView rv_medal_page;
    private WrapStaggeredLayoutManager layoutManager;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MedalListBean item) {
        rv_medal_page = helper.getView(R.id.rv_medal_page);
        // The three branches cover a row with a medal list, a null row, and a row whose medal list
        // is null.
        if (item != null && item.getMedals() != null) {
            // getType must not be null in this branch, because equals is called on it directly.
            if (item.getType().equals("1")) {
                helper.setText(R.id.tv_medal_name, contexts.getResources().getString(R.string.type_medal_Community_medals));
            } else {
                helper.setText(R.id.tv_medal_name, contexts.getString(R.string.type_medal_Check_in_medals));
            }
            // A new manager and adapter on every bind fully replace whatever a recycled row showed
            // before.
            layoutManager = new WrapStaggeredLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            // The adapter starts with no data and is filled by setNewData once it is bound to the
            // grid.
            adapter = new ChildMedalListAdapter(null,mContext);

            rv_medal_page.setLayoutManager(layoutManager);
            adapter.bindToRecyclerView(rv_medal_page);
            adapter.setNewData(item.getMedals());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MedalBean bean = (MedalBean) adapter.getItem(position);
                    // A medal with a null or empty id ignores the tap.
                    if (TextUtils.isEmpty(bean.getMedalId())) return;
                    Intent intent = new Intent(mContext, DialogMedalActivity.class);
                    // DialogMedalActivity reads these two extras under the keys "medalType" and
                    // "medalId".
                    intent.putExtra("medalType", bean.getMedalType());
                    intent.putExtra("medalId", bean.getMedalId());
                    mContext.startActivity(intent);
                }
            });
        } else if (item==null){
            // A null item only hides the grid; the title text is left as it was.
            rv_medal_page.setVisibility(View.GONE);
        } else {
            // A null type leaves the title unset, while any non-null value picks one of the two
            // strings.
            if(item.getType()!=null){
                if (item.getType().equals("1")) {
                    helper.setText(R.id.tv_medal_name, contexts.getString(R.string.type_medal_Community_medals));
                } else {
                    helper.setText(R.id.tv_medal_name, contexts.getString(R.string.type_medal_Check_in_medals));
                }
            }
        }
    }
}
