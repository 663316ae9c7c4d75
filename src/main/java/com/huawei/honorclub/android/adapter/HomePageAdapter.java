/*
 * Binds the home page feed on top of BaseTopicListAdapter, adding four item types: a single
 * super-user card (1), a horizontal strip of super fans (4), a video post (8) and a text row (3).
 * convert lets the base class bind first and then fills these types. Binding a type-4 row stores
 * its refresh icon, its fan list and its nested SuperUserAdapter in fields. getSuperUserBeans,
 * notifySuperUserBeanChange, startLoading and stopLoading act on those stored values, so they only
 * affect anything after a type-4 row has been bound. Child clicks inside the fan strip are passed
 * to the OnSuperUserClickListener set by the caller.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.HomePageTopicBean;
import com.huawei.honorclub.android.bean.ListSuperUserBean;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.android.bean.SuperUserBean;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.widget.VideoContentItemView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;

import java.util.List;

public class HomePageAdapter extends BaseTopicListAdapter {
    /**
     * Refresh icon of the most recently bound type-4 row; it stays null until such a row is bound,
     * and startLoading and stopLoading check for that.
     */
    private ImageView imageView_superUser_refresh;
    /**
     * Built once, by initAnimation in the constructor, and reused on every startLoading call.
     */
    private RotateAnimation mAnimation;
    private Fragment fragment;

    /**
     * Returns the list taken from the last bound type-4 item, which is the list given to
     * superUserAdapter; it is null before any type-4 bind.
     */
    public List<SuperFan> getSuperUserBeans() {
        return superUserBeans;
    }

    /**
     * Redraws the whole fan strip; superUserAdapter must already have been set by a type-4 bind.
     */
    public void notifySuperUserBeanChange() {
        superUserAdapter.notifyDataSetChanged();
    }

    private List<SuperFan> superUserBeans;

    /**
     * Receives clicks on child views inside the fan strip; when it is null those clicks are
     * dropped.
     */
    private OnSuperUserClickListener onSuperUserClickListener;

    public interface OnSuperUserClickListener {
        void onSuperUserListener(BaseQuickAdapter adapter, View view, int position);
    }

    public OnSuperUserClickListener getOnSuperUserClickListener() {
        return onSuperUserClickListener;
    }

    public void setOnSuperUserClickListener(OnSuperUserClickListener onSuperUserClickListener) {
        this.onSuperUserClickListener = onSuperUserClickListener;
    }

    private Context context;
    /**
     * Reused when a recycled type-4 row already has an adapter attached, and created only on the
     * first bind of that row.
     */
    SuperUserAdapter superUserAdapter;

    /**
     * 构造函数
     */
    public HomePageAdapter(Fragment fragment, List data) {
        // The base constructor runs first; the context is then read from the fragment and later
        // used for image loading and starting activities.
        super(fragment, data);
        initAnimation();
        context = fragment.getContext();
        this.fragment = fragment;
        // 超级粉丝
        addItemType(1, R.layout.itemview_homepage_superuser);
        // The ids 1, 4, 8 and 3 are the values returned by each item's getItemType, and the switch
        // in convert uses the same ids.
        addItemType(4, R.layout.itemview_homepage_superuser3);
        addItemType(8, R.layout.video_content_item_view);
        addItemType(3, R.layout.itemview_homepage_text);
    }

    /**
     * 数据绑定
     *
     * @param helper ViewHolder
     * @param item   数据实体
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The base class binds the rows it knows first; this switch then fills only the four types
        // added in the constructor.
        super.convert(helper, item);
        GlideRequests glideRequests = LoadImageTools.glideWith(context);
        switch (item.getItemType()) {
            case 1:
                // The cast assumes that every type-1 item is a SuperUserBean.
                SuperUserBean superUserBean = (SuperUserBean) item;
                // 超级粉丝图片显示
                LoadImageTools.glideLoad(glideRequests,
                        superUserBean.getHeadImg()).apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.header_default)
                        .into((ImageView) helper.getView(R.id.imageView_superUser_personImg));
                // 超级粉丝昵称显示
                helper.setText(R.id.textView_superUser_personName, superUserBean.getNickName());
                // Only the exact value "Y" shows the group name and the flag image; null, empty or
                // any other value hides both. The else branch is needed because a recycled holder
                // may still show them from an earlier row.
                if (!TextUtils.isEmpty(superUserBean.getSpecia()) && superUserBean.getSpecia().equals("Y")) {
                    helper.setVisible(R.id.textView_superUser_groupName, true);
                    helper.setVisible(R.id.imageView_superUser_flag, true);
                    helper.setText(R.id.textView_superUser_groupName, superUserBean.getGroupName());
                    // The flag URL is the picture domain followed by the bean's relative img_path.
                    LoadImageTools.glideLoad(glideRequests,
                            LoadImageTools.getPicDomain(context) + superUserBean.getImg_path()).into((ImageView) helper.getView(R.id.imageView_superUser_flag));
                } else {
                    helper.setVisible(R.id.textView_superUser_groupName, false);
                    helper.setVisible(R.id.imageView_superUser_flag, false);
                }
                // The follow button is hidden only when followStatus is 1; for example 0 shows it
                // and 1 hides it.
                helper.setVisible(R.id.ImageView_superUser_follow, !(superUserBean.getFollowStatus() == 1));
                helper.addOnClickListener(R.id.ImageView_superUser_follow);
                helper.addOnClickListener(R.id.imageView_superUser_personImg);
                break;
            case 4:
                imageView_superUser_refresh = helper.getView(R.id.imageView_superUser_refresh);
                RecyclerView superUserRecyclerView = helper.getView(R.id.recyclerview_homePageFragment_superUser);
                // A recycled row keeps its nested adapter, so only new data is pushed into it
                // instead of creating another adapter.
                superUserAdapter = (SuperUserAdapter) superUserRecyclerView.getAdapter();
                superUserBeans = ((ListSuperUserBean) item).getResultList();
                if (superUserAdapter == null) {
                    superUserAdapter = new SuperUserAdapter(fragment, superUserBeans);
                    superUserAdapter.bindToRecyclerView(superUserRecyclerView);
                } else {
                    superUserAdapter.setNewData(superUserBeans);
                }
                // An existing layout manager is kept, so a rebind does not replace the horizontal
                // manager that was set on the first bind.
                LinearLayoutManager layoutManager = (LinearLayoutManager) superUserRecyclerView.getLayoutManager();
                // 横向滚动的超级粉丝列表
                superUserRecyclerView.setLayoutManager(layoutManager == null
                        ? new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) : layoutManager);
                // The adapter and position passed on refer to the nested fan list, not to the
                // outer feed.
                superUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onSuperUserClickListener != null) {
                            onSuperUserClickListener.onSuperUserListener(adapter, view, position);
                        }
                    }
                });
                // Taps on a whole fan item do nothing; only child views registered by
                // SuperUserAdapter reach the listener above.
                superUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    }
                });
                // Taps on More and on the refresh icon go to this outer adapter's child click
                // listener.
                helper.addOnClickListener(R.id.tv_More);
                helper.addOnClickListener(R.id.imageView_superUser_refresh);
                break;
            case 8:
                HomePageTopicBean topicBean = (HomePageTopicBean) item;
                VideoContentItemView videoContainerView = helper.getView(R.id.videoFragment);
                try {
                    View view = helper.getView(R.id.ll_video_description);
                    view.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_video_details, topicBean.getDescription());

                    // onDestroy runs on every bind before the new path is applied, so a recycled
                    // player view is reset before new data.
                    videoContainerView.onDestroy();
                    // A null or empty path hides the player; a later bind with a path shows it
                    // again.
                    if (topicBean.getVideoPath()==null || topicBean.getVideoPath().equals("")) {
                        videoContainerView.setVisibility(View.GONE);
                    } else {
                        videoContainerView.setVisibility(View.VISIBLE);
                        videoContainerView.setDataWithVideo(mContext, topicBean.getVideoPath());
                    }
                } catch (Exception e) {
                    // Any failure in the block above is logged with a fixed message and leaves the
                    // row partly bound; the click listener below is still set.
                    Log.e(TAG, "VIDEO ERROR");
                }

                // Tapping the description opens the post detail screen for this topic's id.
                helper.getView(R.id.ll_video_description).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = PostDetailActivity.getIntent(context, topicBean.getTopicId());
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                // Only the refresh click is wired for type 3; this icon is not stored, so
                // startLoading does not animate it.
                helper.addOnClickListener(R.id.imageView_superUser_refresh);
                break;
            default:
                break;
        }
    }

    // 初始化旋转动画
    private void initAnimation() {
        // The guard makes repeated calls keep the first animation object.
        if (mAnimation != null) {
            return;
        }
        // A full 0 to 360 degree turn around the view's centre, since both pivots are half of the
        // view's own size.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 运动方式为匀速
        mAnimation.setInterpolator(new LinearInterpolator());
        // true表示保持动画停止时的状态，为false则回到动画执行前状态
        mAnimation.setFillAfter(true);
        // 动画执行时间
        mAnimation.setDuration(650);
        // 设置动画重复播放
        mAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAnimation.setRepeatMode(RotateAnimation.RESTART);
    }

    /**
     * Does nothing until a type-4 row is bound, and animates only the icon stored by the last such
     * bind.
     */
    public void startLoading() {
        if (imageView_superUser_refresh != null) {
            imageView_superUser_refresh.startAnimation(mAnimation);
        }
    }

    /**
     * Clearing the animation stops the infinite rotation that startLoading began.
     */
    public void stopLoading() {
        if (imageView_superUser_refresh != null) {
            imageView_superUser_refresh.clearAnimation();
        }
    }
}
