/*
 * Feeds a mixed list of hot camera posts and an embedded row of super users. Type 101 rows bind a
 * TopicBean: the author avatar with an optional badge, the name followed by a device icon and
 * model text, the first image, view and like counts, and clickable share, avatar and like
 * children. Type 4 rows bind a ListSuperUserBean into a horizontal nested RecyclerView. The nested
 * adapter and its list are kept in fields, so getSuperUserBeans and notifySuperUserBeanChange act
 * on whichever super-user row was bound last. Child clicks in that nested list are forwarded to
 * the registered OnSuperUserClickListener.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.util.SpannableStringUtils;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.util.List;

public class CameraPostHotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    private Fragment fragment;
    private float screenWidth;
    private List<SuperFan> superUserBeans;
    private SuperUserAdapter superUserAdapter;
    private OnSuperUserClickListener onSuperUserClickListener;

    public CameraPostHotAdapter(Fragment fragment, @Nullable List<MultiItemEntity> data) {
        super(data);
        this.fragment = fragment;
        context = fragment.getContext();
        // The usable width is the screen width minus 32dp in pixels. At density 3 on a 1080px
        // screen that is 1080 - 96 = 984.
        screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 32);
        // Each MultiItemEntity must report view type 101 or 4, and each of these is mapped to its
        // own layout here.
        addItemType(101, R.layout.itemview_camerapost_hot);
        addItemType(4, R.layout.itemview_homepage_superuser3);// superuser adapter
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        // Both the view type and the runtime class are checked, so an item whose type and class
        // disagree is left unbound rather than cast wrongly.
        if (itemViewType == 101) {
            if (item instanceof TopicBean) {
                setPostHot(helper, (TopicBean) item);
            }
        } else if (itemViewType == 4) {
            if (item instanceof ListSuperUserBean) {
                // This cast is unchecked, and the SuperFan element type is taken on trust from the
                // list contents.
                setSuperUser2(helper, (ListSuperUserBean<SuperFan>) item);
            }
        }
    }

    private void setSuperUser2(BaseViewHolder helper, ListSuperUserBean<SuperFan> item) {
        RecyclerView recyclerviewHotuser = helper.getView(R.id.recyclerview_homePageFragment_superUser);
        // A recycled row already carries the nested adapter from an earlier bind, so that adapter
        // is reused and only its data is replaced. A fresh row gets a new adapter bound to the
        // nested list.
        superUserAdapter = ((SuperUserAdapter) recyclerviewHotuser.getAdapter());
        // Both fields are overwritten on every bind of a super-user row, so they always reflect
        // the most recently bound one.
        superUserBeans = item.getResultList();

        if (superUserAdapter == null) {
            superUserAdapter = new SuperUserAdapter(fragment, superUserBeans);
            superUserAdapter.bindToRecyclerView(recyclerviewHotuser);
        } else {
            superUserAdapter.setNewData(superUserBeans);
        }

        // An existing layout manager is kept, so a recycled row keeps its scroll position.
        // Otherwise a horizontal, non-reversed manager is created.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerviewHotuser.getLayoutManager();
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        }
        recyclerviewHotuser.setLayoutManager(linearLayoutManager);

        // The listeners are set again on every bind. The child-click handler reads the field at
        // click time, so a listener registered later through setOnSuperUserClickListener still
        // receives clicks.
        superUserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSuperUserClickListener != null) {
                    onSuperUserClickListener.onSuperUserListener(adapter, view, position);
                }
            }
        });

        // Plain item clicks inside the nested list are consumed with no action; only child-view
        // clicks are forwarded.
        superUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // The "more" text and icon report through the outer adapter's child-click listener, not
        // through OnSuperUserClickListener.
        helper.addOnClickListener(R.id.tv_More);
        helper.addOnClickListener(R.id.iv_more);
    }

    private void setPostHot(BaseViewHolder helper, TopicBean item) {
        GlideRequests glide = LoadImageTools.glideWith(context);

        headImageView headImageView = helper.getView(R.id.avatar);
        headImageView.setHeadImagerView(item.getCreateUser().getHeadImg());

        // Only a special value of exactly "Y" shows the badge with the author's group image. A
        // null or any other value hides it.
        if (item.getCreateUser().getSpecial() != null && item.getCreateUser().getSpecial().equals("Y")) {
            headImageView.setSignViewGone(false);
            headImageView.setSignImagerView(item.getCreateUser().getGroupUrl());
        }else {
            headImageView.setSignViewGone(true);
        }

        SpannableStringUtils.Builder signatureBuilder;
        Drawable drawable;
        // For example, a model of "X10" makes the name line read the user name, three spaces, the
        // phone icon, then "X10". A null or empty model gives the PC icon and the text "PC".
        String model = "PC";
        if (item.getModel() != null && !item.getModel().isEmpty()) {
            model = item.getModel();
        }else {
            model = "PC";
        }

        signatureBuilder = SpannableStringUtils.getBuilder(item.getCreateUser().getUserName())
                .append("   ").setForegroundColor(context.getResources().getColor(R.color.lightTextColor)).setContext(mContext);
        if (item.getModel() != null && !item.getModel().isEmpty()) {
            drawable = mContext.getResources().getDrawable(R.drawable.phone);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.pc);
        }
        if (drawable != null) {
            // The bounds must be set before the drawable goes into a span; otherwise it has zero
            // size and does not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The appended text is the span that setDrawable attaches the icon to in the builder.
            signatureBuilder.append("图片").setDrawable(drawable);
        }
        helper.setText(R.id.name, signatureBuilder.append(model).setForegroundColor(context.getResources().getColor(R.color.lightTextColor)).create());

        ImageView ivUrl = helper.getView(R.id.image);
        List<ImageBean> imageList = item.getImageList();
        if (imageList.size() > 0) {
            LoadImageTools.glideLoad(glide, imageList.get(0).getImagePath(), Priority.HIGH, false)
                    .placeholder(R.drawable.place_holder_default).into(ivUrl);
        } else {
            // Clearing first cancels any request still running for the recycled view, so an
            // earlier post's image cannot land after the placeholder.
            glide.clear(ivUrl);
            glide.load(R.drawable.place_holder_default).into(ivUrl);
        }

        helper.setText(R.id.views, item.getTotalViews());
        helper.setText(R.id.likes, item.getTotalVotes());

        //为子View添加点击事件——ll_cameraPostHot_share
        helper.addOnClickListener(R.id.ll_cameraPostHot_share);
        helper.addOnClickListener(R.id.avatar);
        ImageView ivLike = (ImageView) helper.getView(R.id.iv_likes);
        // isVote is a numeric string, and any value above zero marks the like icon selected.
        // Integer.parseInt throws NumberFormatException on null or non-numeric text, and nothing
        // in this method catches it.
        if (Integer.parseInt(item.getIsVote()) > 0) {
            ivLike.setSelected(true);
        } else {
            ivLike.setSelected(false);
        }
        helper.addOnClickListener(R.id.iv_likes);
    }

    public interface OnSuperUserClickListener {
        void onSuperUserListener(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnSuperUserClickListener(OnSuperUserClickListener onSuperUserClickListener) {
        this.onSuperUserClickListener = onSuperUserClickListener;
    }

    /**
     * Returns the list from the last bound super-user row, or null if no such row has been bound
     * yet.
     */
    public List<SuperFan> getSuperUserBeans(){
        return superUserBeans;
    }

    /**
     * Works only after a super-user row has been bound, because superUserAdapter is assigned only
     * there. Call it after changing the objects from getSuperUserBeans in place.
     */
    public void notifySuperUserBeanChange(){
        superUserAdapter.notifyDataSetChanged();
    }
}
