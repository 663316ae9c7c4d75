/*
 * Binds user search results: avatar, a sign image for special users, the user name converted from
 * HTML and the group name. Tapping the row opens that user's profile.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.SearchUser;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.util.HtmlToolsUtils;
import com.huawei.honorclub.android.widget.headImageView;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {

    private Context context;

    public SearchUserAdapter(@Nullable List<SearchUser> data, Context mContext) {
        super(R.layout.item_search_user_list, data);
        this.context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchUser searchUser) {
        // A null entry returns before any view is touched.
        if (searchUser == null) {
            return;
        }
        headImageView userLogo = helper.getView(R.id.iv_item_user_logo);
        userLogo.setHeadImagerView(searchUser.getHeadImg());
        // Special users show their group image as the sign; all others have it hidden.
        if (searchUser.isSpecial()) {
            userLogo.setSignImagerView(searchUser.getGroupUrl());
        } else {
            userLogo.setSignViewGone(true);
        }
        TextView userName = helper.getView(R.id.item_user_username);
        // The name passes through the HTML converter, which takes the TextView and the context.
        userName.setText(HtmlToolsUtils.htmlToCharSequence(searchUser.getUserName(),userName, context));
        helper.setText(R.id.tv_user_team, searchUser.getGroupName());
        helper.getView(R.id.search_content_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a string with String.valueOf before it is passed to
                // build the profile intent.
                Intent intent = UserInfoNewActivity.getIntent(context, String.valueOf(searchUser.getUserId()));
                context.startActivity(intent);
            }
        });
    }
}
