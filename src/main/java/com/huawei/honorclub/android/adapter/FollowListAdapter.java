/*
 * Binds rows of a follow list in one of two modes fixed at construction. With isFollowing equal to
 * "following", each row reads the followed user and the follow status. With any other value, it
 * reads the fan user and the isFollow value. Both modes map "0" or "1" to the follow icon, "2" to
 * the following icon and anything else to the mutual icon. The follow button is hidden on the
 * signed-in user's own row and reports taps through the adapter's child-click callback.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.FollowingBean;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import java.util.List;

public class FollowListAdapter extends BaseQuickAdapter<FollowingBean,BaseViewHolder> {
    private Context context;
    /**
     * Compared with equals in every convert call, so a null value passed to the constructor throws
     * there.
     */
    private String isFollowing;
    private String userId;
    private int type=1;
    public FollowListAdapter(Context context, @Nullable List<FollowingBean> data, String id,String isFollowing) {
        super(R.layout.itemview_follow_list, data);
        this.context=context;
        this.isFollowing=isFollowing;
        this.userId=id;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowingBean item) {
        headImageView iv=(headImageView)helper.getView(R.id.imageView_activityFollow_headPic);
        UserInfoBean user=new UserInfoBean();
        // Reset to visible on each bind because a reused holder may carry the hidden state from
        // the signed-in user's own row.
        helper.getView(R.id.iv_follow).setVisibility(View.VISIBLE);
        if (isFollowing.equals("following")){
          user=item.getAttentionUsers();


            // Calls equals on the row user's id, so a row whose user or user id is null throws
            // here.
            if (user.getUserId().equals(HwAccountManager.getInstance().getUserId())) {
                helper.getView(R.id.iv_follow).setVisibility(View.GONE);
            }
            // Example: status "2" shows the following icon, "1" the follow icon, and "3" or an
            // unexpected string the mutual icon.
            if (item.getFollowStatus().equals("0")||item.getFollowStatus().equals("1")){
                helper.setImageResource(R.id.iv_follow,R.drawable.follow);
            }else if (item.getFollowStatus().equals("2")){
                helper.setImageResource(R.id.iv_follow,R.drawable.following);
            }else {
                helper.setImageResource(R.id.iv_follow,R.drawable.follow_each);
            }
        }else {
           user=item.getFansUsers();

            if (user.getUserId().equals(HwAccountManager.getInstance().getUserId())) {
                helper.getView(R.id.iv_follow).setVisibility(View.GONE);
            }
            if (item.getIsFollow().equals("0")||item.getIsFollow().equals("1")){
                helper.setImageResource(R.id.iv_follow,R.drawable.follow);
            }else if (item.getIsFollow().equals("2")){

                helper.setImageResource(R.id.iv_follow,R.drawable.following);
            }else {
                helper.setImageResource(R.id.iv_follow,R.drawable.follow_each);
            }
        }
        iv.setHeadImagerView(user.getHeadImg());
        // The badge shows only when special is exactly "Y", using the group URL as its image;
        // null, empty or any other value hides it.
        if (!TextUtils.isEmpty(user.getSpecial())) {
            if (user.getSpecial().equals("Y")) {
                iv.setSignViewGone(false);
                iv.setSignImagerView(user.getGroupUrl());
            } else {
                iv.setSignViewGone(true);
            }
        } else {
            iv.setSignViewGone(true);
        }
        // Registering iv_follow makes taps on the button arrive through the adapter's item child
        // click listener rather than the row click.
        helper.setText(R.id.textView_activityFollow_title,user.getUserName())
                .addOnClickListener(R.id.iv_follow);
        // Each counter is its label resource, two spaces, then the raw value from the item.
        helper.setText(R.id.tv_follow,mContext.getResources().getString(R.string.followers) +"  "+ item.getFollowers());
        helper.setText(R.id.tv_Posts,mContext.getResources().getString(R.string.posts) +"  "+ item.getTopics());
        helper.setText(R.id.tv_Likes,mContext.getResources().getString(R.string.Likes) +"  "+ item.getLikes());
    }

    public void setType(int type) {
        this.type = type;
    }
}
