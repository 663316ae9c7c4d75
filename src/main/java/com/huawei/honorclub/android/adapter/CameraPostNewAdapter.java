/*
 * Binds topic posts into rows that show the author, the like count and state, and the first image
 * sized to half the screen width at its stored aspect ratio. The two constructors differ only in
 * whether a fragment is kept, and its presence picks the name colour. Avatar and like views are
 * registered as clickable children for the host's child-click listener. Any exception during one
 * bind is caught and logged, including one from a non-numeric vote or size string. That stops the
 * rest of that row's binding.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.forum.Application;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.List;

public class CameraPostNewAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {
    private Context context;
    private Fragment fragment;
    /**
     * Half the screen width in pixels, used as the width of every sized image.
     */
    private float screenWidth;


    public CameraPostNewAdapter(Context context, @Nullable List<TopicBean> data) {
        super(R.layout.itemview_camerapost_new, data);
        this.context = context;
        screenWidth = DensityUtil.getScreenWidth(context) / 2;
    }

    public CameraPostNewAdapter(Fragment camerapostFragment, @Nullable List<TopicBean> data) {
        super(R.layout.itemview_camerapost_new, data);
        this.fragment = camerapostFragment;
        context = fragment.getContext();
        screenWidth = DensityUtil.getScreenWidth(context) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        try {
            // Glide is given the application context, so its requests are not tied to the
            // fragment's or activity's lifecycle.
            GlideRequests glide = LoadImageTools.glideWith(Application.getContext());

            //用户信息
            helper.getView(R.id.ll_userinfo).setVisibility(View.VISIBLE);

            headImageView headImageView = helper.getView(R.id.avatar);
            headImageView.setHeadImagerView(item.getCreateUser().getHeadImg());

            if (item.getCreateUser().getSpecial() != null && item.getCreateUser().getSpecial().equals("Y")) {
                headImageView.setSignViewGone(false);
                headImageView.setSignImagerView(item.getCreateUser().getGroupUrl());
            }else {
                headImageView.setSignViewGone(true);
            }

            helper.setText(R.id.name, item.getCreateUser().getUserName());
            // A null vote total shows as "0", while an empty string is shown as it is.
            helper.setText(R.id.liked_num, (item.getTotalVotes() != null ? item.getTotalVotes() : "0"));

            //设置名字颜色
            TextView userBane = (TextView) helper.getView(R.id.name);
            // A null fragment means the Context constructor was used.
            if (fragment == null) {
                userBane.setTextColor(context.getResources().getColor(R.color.my_snapshots));
            } else {
                userBane.setTextColor(context.getResources().getColor(R.color.mainTextColor));
            }

            //点赞
            ImageView ivLike = (ImageView) helper.getView(R.id.like);
            // A null or non-numeric isVote throws here. The catch below logs it and leaves the
            // rest of the row unbound.
            if (Integer.parseInt(item.getIsVote()) > 0) {
                ivLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
            }
            //为子View添加点击事件——like
            helper.addOnClickListener(R.id.like);
            helper.addOnClickListener(R.id.avatar);

            ImageView ivUrl = (ImageView) helper.getView(R.id.image);
            List<ImageBean> imageList = item.getImageList();
            // With no image list, the image view keeps whatever it showed in its previous bind.
            if (imageList == null) {
                return;
            }
            //第一张图片宽高处理
            if (imageList != null && imageList.size() > 0 && Integer.parseInt(imageList.get(0).getWidth()) > 0 && Integer.parseInt(imageList.get(0).getHeight()) > 0) {
                ImageBean imageBean = imageList.get(0);
                ViewGroup.LayoutParams linearLayoutParams = ivUrl.getLayoutParams();
                linearLayoutParams.width = (int) screenWidth;
                int width = Integer.parseInt(imageBean.getWidth());
                if (width != 0) {
                    // The cast applies to screenWidth before the multiply, so the arithmetic is
                    // integer. For example, a 540px column and a 1200x900 image give 540 × 900 /
                    // 1200 = 405.
                    linearLayoutParams.height = (int) screenWidth * Integer.parseInt(imageBean.getHeight()) / width;
                }
            }
            //加载图片
            if (imageList.size() > 0) {
                // If loading fails, the error drawable replaces the placeholder.
                LoadImageTools.glideLoad(glide, imageList.get(0).getImagePath(), Priority.HIGH, false)
                        .placeholder(R.drawable.place_holder_default).error(R.drawable.image_load_faild).into(ivUrl);
            } else {
                // Clearing cancels any request still pending for the recycled view before the
                // placeholder is shown.
                glide.clear(ivUrl);
                glide.load(R.drawable.place_holder_default).into(ivUrl);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void setLike(View view, CommentBean commentBean) {
        // A vote count above zero marks the view selected, which stands for liked.
        setLike(view, commentBean.getIsVote() > 0);
    }


    public static void setLike(View view, boolean isLike) {
        view.setSelected(isLike);
    }

    /**
     * Reads back the liked state stored by setLike.
     */
    public static boolean getLike(View view) {
        return view.isSelected();
    }
}
