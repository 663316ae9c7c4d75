/*
 * Binds a mixed forum feed of post rows and horizontal super-user strips into RecyclerView rows.
 * convert chooses the binding from the row's view type and passes along a Glide request that is
 * scoped to the fragment when one was given, or to the context otherwise. Post rows fill in the
 * author, the title with stamp images, a time-and-source line, the avatar badge and a nested image
 * grid whose clicks open the post detail screen. Super-user rows reuse or create a nested
 * SuperUserAdapter and keep it and its list in fields, so getSuperUserBeans and
 * notifySuperUserBeanChange act on the strip bound last.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.PostBean;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.util.ImageSpanUtil;
import com.huawei.honorclub.android.util.SpannableStringUtils;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;

import java.util.List;

/**
 * 各论坛最新item的adapter
 */

public class PartPostAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "PartNewPostAdapter";

    /**
     * Stays null when the Context constructor is used; convert and setHomePagePost then fall back
     * to context for Glide and for the image adapter.
     */
    private Fragment fragment;
    /**
     * Holds the nested adapter of the super-user row bound most recently, because setSuperUser2
     * overwrites it on every bind.
     */
    private SuperUserAdapter superUserAdapter;
    /**
     * Holds the list from the last bound ListSuperUserBean and is exposed unchanged through
     * getSuperUserBeans.
     */
    private List<SuperUserBean> superUserBeans;

    private Context context;

    /**
     * Stays optional: child clicks in the super-user strip are dropped while it is null.
     */
    private OnSuperUserClickListener onSuperUserClickListener;

    /**
     * Both constructors register the same two view types, 2 for posts and 4 for super-user strips,
     * which convert later switches on.
     */
    public PartPostAdapter(Context context, @Nullable List<MultiItemEntity> data) {
        super(data);

        this.context = context;
        addItemType(2, R.layout.itemview_homepage_post);
        addItemType(4, R.layout.itemview_homepage_superuser3);

    }

    public PartPostAdapter(Fragment fragment, @Nullable List<MultiItemEntity> data) {
        super(data);

        this.fragment = fragment;
        this.context = fragment.getContext();

        addItemType(2, R.layout.itemview_homepage_post);
        addItemType(4, R.layout.itemview_homepage_superuser3);

    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Prefers the fragment so that image requests follow the fragment's lifecycle; the Context
        // constructor leaves fragment null and uses context instead.
        GlideRequests glideRequests = fragment == null ? LoadImageTools.glideWith(context) : LoadImageTools.glideWith(fragment);

        // The instanceof checks skip, without binding, any entity whose type does not match its
        // view type.
        switch (helper.getItemViewType()) {
            case 2:
                if (item instanceof PostBean) {
                    setHomePagePost(helper, (PostBean) item, glideRequests);
                }
                break;

            case 4:
                if (item instanceof ListSuperUserBean) {
                    setSuperUser2(helper, (ListSuperUserBean) item);
                }
                break;
        }
    }

    private void setSuperUser2(BaseViewHolder helper, ListSuperUserBean<SuperUserBean> item) {


        RecyclerView recyclerView = helper.getView(R.id.recyclerview_homePageFragment_superUser);

        // Recycled rows already carry a nested adapter, so only new rows build one and reused rows
        // just swap in the new list.
        superUserAdapter = (SuperUserAdapter) recyclerView.getAdapter();
        ListSuperUserBean itemObj = item;
        superUserBeans = itemObj.getResultList();

        if (superUserAdapter == null) {

            // This adapter is built from the fragment even when the Context constructor was used,
            // so fragment can be null here.
            // SuperUserAdapter is typed on SuperFan; this row is bound with ListSuperUserBean<SuperUserBean>.
            superUserAdapter = new SuperUserAdapter(fragment, (List) superUserBeans);
            superUserAdapter.bindToRecyclerView(recyclerView);
        } else {
            superUserAdapter.setNewData((List) superUserBeans);
        }

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Reuses an existing manager so that rebinding keeps the strip's state, and creates a
        // horizontal one only the first time.
        recyclerView.setLayoutManager(manager == null ? new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) : manager);
        // Listeners are set again on every bind; child clicks go to the outer listener only when
        // one has been registered.
        superUserAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onSuperUserClickListener != null)
                    onSuperUserClickListener.onSuperUserListener(adapter, view, position);
            }
        });

        superUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e(TAG, "onItemClick: ");
            }
        });

        // Registers the two "more" views as child-click targets of this outer adapter, so they
        // reach its own item-child listener and not the nested one.
        helper.addOnClickListener(R.id.tv_More);
        helper.addOnClickListener(R.id.iv_more);
    }

    /**
     * postSource must be non-null because equals is called on it. "1" shows "PC" with the pc icon,
     * "2" shows the device model with the phone icon, and any other value shows the model with no
     * icon.
     */
    private void setHomePagePost(BaseViewHolder helper, final PostBean item, GlideRequests glideRequests) {

        //帖子来源 1为pc 2为手机
        String model = item.getPostSource().equals("1") ? "PC" : item.getModel();

        helper.setText(R.id.textView_post_personName, item.getNickName());
        helper.setText(R.id.textView_post_msg, item.getTitle());

        //获取用户权限印章 解析
        PostBean.TopicStampVOBean topicStampVO = item.getTopicStampVO();
        // Runs only when at least one stamp image exists, and works on the title already set on
        // textView_post_msg.
        if (topicStampVO != null && topicStampVO.getSgin_imgs() != null && topicStampVO.getSgin_imgs().size() > 0)
            ImageSpanUtil.TransformImageSpan(mContext, (TextView) helper.getView(R.id.textView_post_msg), topicStampVO.getSgin_imgs());

        Drawable pcDrawable = null;
        // Builds, for example, create_time "3 min" with source "2", the text "3 min  · ", then the
        // phone icon segment, then the model name.
        SpannableStringUtils.Builder timeBuilder = SpannableStringUtils.getBuilder(item.getCreate_time() + "  · ").setContext(mContext);
        if (item.getPostSource().equals("1")) pcDrawable = mContext.getResources().getDrawable(R.drawable.pc);
        else if (item.getPostSource().equals("2")) pcDrawable = mContext.getResources().getDrawable(R.drawable.phone);

        // A Drawable's bounds start empty, so they are set to its intrinsic size before it is
        // attached; without this the icon would draw at zero size.
        if (pcDrawable != null) {
            pcDrawable.setBounds(0, 0, pcDrawable.getIntrinsicWidth(), pcDrawable.getIntrinsicHeight());
            timeBuilder.append("图片").setDrawable(pcDrawable);
        }

        helper.setText(R.id.textView_post_time, timeBuilder.append(model).create());

        helper.setText(R.id.textView_post_likeNum, item.getBrowseNum());

        helper.addOnClickListener(R.id.imageView_post_personImg);

        headImageView personImg = helper.getView(R.id.imageView_post_personImg);

        personImg.setHeadImagerView(item.getHeadImg());
        // Only special "Y" shows the badge, whose URL is the picture domain joined with img_path;
        // any other value, including null, hides it.
        if (item.getSpecial() != null && item.getSpecial().equals("Y")) {
            personImg.setSignViewGone(false);
            personImg.setSignImagerView(LoadImageTools.getPicDomain(context) + item.getImg_path());
        } else {
            personImg.setSignViewGone(true);
        }

        RecyclerView postImgsRecyclerVew = helper.getView(R.id.recyclerView_post_imgs);
        PartPostImgsAdapter postImgsAdapter = (PartPostImgsAdapter) postImgsRecyclerVew.getAdapter();

        // With a null or empty URL list the layout manager is left as it is, but the images
        // adapter below still receives that list.
        if (item.getUrlList() != null && item.getUrlList().size() != 0) {


            int spanNum = item.getUrlList().size();

            GridLayoutManager manager = (GridLayoutManager) postImgsRecyclerVew.getLayoutManager();

            if (manager == null) {
                //这个spanCount列代表指定Grid布局管理器每一行要展示几列  这里如果和图片数量一样 则算出的itemView宽度 会是平分的父控件宽度
                manager = new WrapGridLayoutManager(context, spanNum, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
            } else {
                manager.setSpanCount(spanNum);
            }
            postImgsRecyclerVew.setLayoutManager(manager);
        }


        // Same reuse rule as the super-user strip: build and bind once per recycled view, then
        // only replace the data.
        if (postImgsAdapter == null) {
            postImgsAdapter = fragment == null ? new PartPostImgsAdapter(context, item.getUrlList()) : new PartPostImgsAdapter(fragment, item.getUrlList());
            postImgsAdapter.bindToRecyclerView(postImgsRecyclerVew);
        } else {
            postImgsAdapter.setNewData(item.getUrlList());
        }
        // Set again on each bind so that the listener captures this row's item; every image in the
        // grid opens the same post.
        postImgsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {

                // A null or empty topicId is passed on as "" and never as null.
                String circleID = TextUtils.isEmpty(item.getTopicId()) ? "" : item.getTopicId();
                context.startActivity(PostDetailActivity.getIntent(context, circleID));
            }
        });
    }


    /**
     * Receives child clicks from the nested super-user adapter together with that adapter and the
     * position.
     */
    public interface OnSuperUserClickListener {
        void onSuperUserListener(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnSuperUserClickListener(OnSuperUserClickListener onSuperUserClickListener) {
        this.onSuperUserClickListener = onSuperUserClickListener;
    }

    public List<SuperUserBean> getSuperUserBeans() {
        return superUserBeans;
    }

    /**
     * Needs a super-user row to have been bound first, since superUserAdapter is only assigned in
     * setSuperUser2.
     */
    public void notifySuperUserBeanChange() {
        superUserAdapter.notifyDataSetChanged();
    }
}
