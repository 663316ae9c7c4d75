/*
 * Binds comment entries into rows: avatar with an optional badge, nickname, like count and like
 * state, plus one image whose height follows its aspect ratio at half the screen width. The height
 * is computed when Glide first delivers an image and is cached per image URL. Later binds of the
 * same URL size the view before loading, so the row does not jump. The static setLike and getLike
 * keep the liked state in a view's selected flag. Errors during one bind are caught and logged.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import java.util.HashMap;
import java.util.List;

public class CameraPostJoinAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    private int screenWidth;
    /**
     * Maps each normalized image URL to the pixel height computed for it. Entries are only ever
     * added, so the map grows for as long as the adapter lives.
     */
    private HashMap<String, Integer> imageHeightMap = new HashMap<>(32);
    private Context context;

    public CameraPostJoinAdapter(Context context, @Nullable List<CommentBean> data) {
        super(R.layout.itemview_camerapost_new, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        try {
            // The screen width is read lazily on the first bind, and the context must be an
            // Activity for this cast.
            if (screenWidth == 0) {
                screenWidth = SystemUtil.getScreenWidth((Activity) context);
            }

            headImageView headImageView = helper.getView(R.id.avatar);
            headImageView.setHeadImagerView(item.getHeadImg());

            if (item.getSpecial() != null && item.getSpecial().equals("Y")) {
                headImageView.setSignViewGone(false);
                // The badge path is joined to the picture domain before it is loaded.
                headImageView.setSignImagerView(LoadImageTools.getPicDomain(context) + item.getImg_path());
            }else {
                headImageView.setSignViewGone(true);
            }

            helper.setText(R.id.name, item.getNickName());
            // A null or empty praise count shows as "0".
            helper.setText(R.id.liked_num, !TextUtils.isEmpty(item.getPraiseNum()) ? item.getPraiseNum() : "0");

            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.like);
            ImageView ivLike = (ImageView) helper.getView(R.id.like);
            if (item.getIsVote() > 0) {
                ivLike.setSelected(true);
            } else {
                ivLike.setSelected(false);
            }

            ImageView image = helper.getView(R.id.image);
            // The normalized URL is written back into the item, so the cache lookup below and the
            // put in the load callback use the same key string.
            item.setImgPath1(LoadImageTools.getReplaceImageUrl(item.getImgPath1()));

            Integer height = imageHeightMap.get(item.getImgPath1());
            if (height == null) {
                // Until the real size is known, the view gets a fixed 300px height so the
                // placeholder takes up space.
                int fixHeight = 300;
                image.getLayoutParams().height = fixHeight;
                LoadImageTools.glideWith(mContext).load(item.getImgPath1())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // 按半屏宽度等比计算图片高度
                                float screenWidthToUse = screenWidth / 2.0f;
                                // For example, a 1080px screen gives a target width of 540. A
                                // 1000x750 image then gives a ratio of 0.54 and a height of
                                // (int)(750 × 0.54) = 405.
                                float ratio = screenWidthToUse / (resource.getIntrinsicWidth() * 1.0f);
                                int curImageHeight = (int) (resource.getIntrinsicHeight() * ratio);

                                image.getLayoutParams().height = curImageHeight;
                                imageHeightMap.put(item.getImgPath1(), curImageHeight);
                                // Returning false lets Glide go on to put the drawable into the
                                // view itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .apply(new RequestOptions().placeholder(R.drawable.place_holder_default))
                        .into(image);
            } else {
                // A cached height is applied before loading, so the row has its final size from
                // the start.
                image.getLayoutParams().height = height;
                LoadImageTools.loadImage(item.getImgPath1(), image, context);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    public static void setLike(View view, CommentBean commentBean) {
        // A vote count above zero counts as liked.
        setLike(view, commentBean.getIsVote() > 0);
    }

    public static void setLike(View view, boolean isLike) {
        view.setSelected(isLike);
    }

    public static boolean getLike(View view) {
        return view.isSelected();
    }
}
