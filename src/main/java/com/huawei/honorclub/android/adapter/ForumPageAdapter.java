/*
 * Renders forum categories, each with a nested four-column staggered grid of its forums. A
 * category with more than 8 forums is shown collapsed or expanded, depending on its more flag.
 * Collapsed, it shows the first 7 forums plus a "-1" placeholder; expanded, it shows all of them
 * plus a "-2" placeholder. Tapping a placeholder flips the flag and calls notifyDataSetChanged, so
 * convert rebuilds the grid in the new state. Tapping a real forum opens PartDetailActivity with
 * its id, name and image URL.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Category;
import com.huawei.honorclub.android.bean.Forum;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.widget.layoutManager.WrapStaggeredLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ForumPageAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    private RecyclerView partList;
    private WrapStaggeredLayoutManager layoutManager;
    private ForumPagePartListAdapter adapter;

    public ForumPageAdapter(@Nullable List<Category> data, Context context) {
        super(R.layout.item_forum_page_list, data);
        mContext = context;
        layoutManager = new WrapStaggeredLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        adapter = new ForumPagePartListAdapter(null, mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Category item) {
        partList = helper.getView(R.id.rv_forum_page);
        if (item != null &&item.getForumList() != null) {
            helper.setText(R.id.tv_lanmu_name, item.getCategoryName());
            List<Forum> showForum = new ArrayList<>();

            // A fresh layout manager and inner adapter are made on every bind because a
            // RecyclerView layout manager can be attached to only one RecyclerView at a time. The
            // fields therefore hold only those of the most recently bound row.
            layoutManager = new WrapStaggeredLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            adapter = new ForumPagePartListAdapter(null, mContext);
            partList.setLayoutManager(layoutManager);
            adapter.bindToRecyclerView(partList);

            partList.setVisibility(View.VISIBLE);
            // Example: with 12 forums and more false, the grid gets forums 0–6 plus "-1", 8 cells.
            // With more true, it gets all 12 plus "-2", 13 cells. With 8 or fewer forums, all are
            // shown and no placeholder is added.
            if (item.getForumList().size() > 8 && !item.isMore()) {
                showForum.addAll(item.getForumList().subList(0, 7));
                Forum more = new Forum();
                more.setForumId("-1");
                showForum.add(more);
            }  else if (item.getForumList().size() > 8 && item.isMore()) {
                showForum.addAll(item.getForumList());
                Forum more = new Forum();
                more.setForumId("-2");
                showForum.add(more);
            } else {
                showForum.addAll(item.getForumList());
            }
            adapter.setNewData(showForum);

            // A final reference is needed because the anonymous click listener captures the list.
            final List<Forum> finalShowForum = showForum;
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Forum f = (Forum)adapter.getItem(position);
                    // An id of "-1" expands the category and "-2" collapses it; an empty or any
                    // other id opens the forum detail screen.
                    if (TextUtils.isEmpty(f.getForumId()) || !TextUtils.equals(f.getForumId(), "-1")) {
                        if (TextUtils.isEmpty(f.getForumId()) || !TextUtils.equals(f.getForumId(), "-2")) {
                            Intent intent = new Intent(mContext, PartDetailActivity.class);
                            intent.putExtra("forumId", f.getForumId());
                            intent.putExtra("forumName", f.getForumName());
                            intent.putExtra("forumUrl", f.getImageUrl());
                            mContext.startActivity(intent);
                        } else {
                            item.setMore(false);
                            // notifyDataSetChanged on the outer adapter rebinds the category rows,
                            // and convert then rebuilds showForum from the updated more flag.
                            finalShowForum.clear();
                            notifyDataSetChanged();
                        }
                    } else {
                        item.setMore(true);
                        finalShowForum.clear();
                        notifyDataSetChanged();
                    }

                }
            });
        } else {
            // A null category hides the grid. A category without a forum list only gets its name
            // set, leaving the grid's visibility as the reused holder had it.
            if (item == null) {
                partList.setVisibility(View.GONE);
            } else {
                if (item.getCategoryName() != null)
                helper.setText(R.id.tv_lanmu_name, item.getCategoryName());
            }
        }
    }
}
