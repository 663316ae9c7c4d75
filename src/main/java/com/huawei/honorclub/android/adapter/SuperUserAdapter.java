/*
 * Binds a home-page list of featured users, each row showing an avatar, a name, an optional group
 * badge and a follow-state icon. Users whose special flag is "Y" show their group name and group
 * sign image, and all others have both hidden. Taps on the avatar and the follow icon go to the
 * adapter's child-click listener, so the screen that owns the list handles them.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.SuperFan;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class SuperUserAdapter extends BaseQuickAdapter<SuperFan, BaseViewHolder> {

    private Fragment fragment;
    private Context context;

    public SuperUserAdapter(Fragment fragment, @Nullable List<SuperFan> data) {
        super(R.layout.itemview_homepage_superuser2, data);
        this.fragment = fragment;
        // The context is read once, here, and Fragment.getContext returns null when the fragment
        // is not attached, so the adapter should be built after attachment.
        this.context = fragment.getContext();

    }

    @Override
    protected void convert(BaseViewHolder helper, SuperFan item) {

        LoadImageTools.glideWith(context);

        headImageView headImg = helper.getView(R.id.imageView_homePage_superuser2_headImg);

        // Each row's avatar and sign image are set through the custom head image view rather than
        // through the holder.
        headImg.setHeadImagerView(item.getUser().getHeadImg());

        helper.setText(R.id.textView_homePage_superuser2_nickName, item.getUser().getUserName());

        // The emptiness check guards against null before equals, and only the exact string "Y"
        // turns on the badge.
        if (!TextUtils.isEmpty(item.getUser().getSpecial()) && item.getUser().getSpecial().equals("Y")) {
            helper.setVisible(R.id.textView_homePage_superuser2_descs, true);
            helper.setText(R.id.textView_homePage_superuser2_descs, item.getUser().getGroupName());

            headImg.setSignViewGone(false);
            headImg.setSignImagerView(item.getUser().getGroupUrl());

        } else {
            // The else branch hides the description and sign again so that a recycled row does not
            // keep another user's badge.
            helper.setVisible(R.id.textView_homePage_superuser2_descs, false);
            headImg.setSignViewGone(true);
        }

        ImageView follow = helper.getView(R.id.textView_homePage_superuser2_follow);

        // Values "0", "1" and "2" select the follow, following and follow_each images, and any
        // other value falls back to follow. getIsFollow must not return null, since equals is
        // called on it directly.
        if (item.getIsFollow().equals("0")) {
            follow.setImageResource(R.drawable.follow);
        } else if (item.getIsFollow().equals("1")) {
            follow.setImageResource(R.drawable.following);
        } else if (item.getIsFollow().equals("2")) {
            follow.setImageResource(R.drawable.follow_each);
        } else {
            follow.setImageResource(R.drawable.follow);
        }

        helper.addOnClickListener(R.id.imageView_homePage_superuser2_headImg);
        helper.addOnClickListener(R.id.textView_homePage_superuser2_follow);
    }
}
