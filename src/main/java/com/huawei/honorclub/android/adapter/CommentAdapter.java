/*
 * Binds forum replies (Post) into a list. Each row shows an author header with an optional badge,
 * a pinned marker, the device model, the floor number and the time, followed by the reply content,
 * a like button and a nested list of sub-replies. For a reply whose status is "1", each bind
 * builds a fresh SubCommentAdapter. It shows up to three sub-replies, or all of them when the
 * Post's expanded flag is set. Tapping the "more" bar toggles that flag and, when expanding, asks
 * the host through ISubPostInterface to load every sub-reply. A partial rebind that carries a
 * payload refreshes only the like icon and count. Sub-reply taps are reported through
 * OnSubCommentChildClickListener after the parent row is recorded in currentCommentPosition.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.Post;
import com.huawei.honorclub.android.bean.request_bean.RequestSubPostBean;
import com.huawei.honorclub.android.forum.viewInterface.ISubPostInterface;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.FormatUtil;
import com.huawei.honorclub.android.util.SpannableStringUtils;
import com.huawei.honorclub.android.widget.CommentContentView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Post, BaseViewHolder> {    //评论适配器

    private Context context;
    /**
     * Adapter position, counting header views, of the reply whose sub-reply was tapped last. It is
     * set just before the sub-reply listener fires, so the host can tell which reply to update.
     */
    private int currentCommentPosition;

    public CommentAdapter(Context context, int layoutResId, @Nullable List<Post> data) {
        super(layoutResId, data);

        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

        // An empty payload list means a full bind through convert. Any payload, whatever its
        // value, takes the light path below, which redraws only the like state and does not
        // rebuild the nested list.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = (String) payloads.get(0);

            // Adapter positions include header views, so the header count is subtracted to index
            // the data; with one header, position 3 maps to item 2.
            final Post item = getItem(position - getHeaderLayoutCount());
            holder.addOnClickListener(R.id.ll_praise);
            if (item.isVote()) {
                holder.setBackgroundRes(R.id.btn_setPraise, R.drawable.ic_small_liked);
            } else {
                holder.setBackgroundRes(R.id.btn_setPraise, R.drawable.ic_small_like);
            }
            holder.setText(R.id.textView_praiseNum, FormatUtil.convertData(item.getTotalVotes()));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Post item) {
        // Hides the divider under the last data row. With one header and 5 posts, adapter position
        // 5 becomes 4, which equals size - 1, so the divider is hidden.
        if (helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1) {
            helper.setVisible(R.id.comment_split, false);
        } else {
            helper.setVisible(R.id.comment_split, true);
        }
        //<editor-fold desc="个人信息">
        UserInfoBean userInfoBean = item.getCreateUser();
        headImageView headImg = (headImageView) helper.getView(R.id.imageView_post_personImg);

        headImg.setHeadImagerView(userInfoBean.getHeadImg());

        // Only the value "Y" shows the group badge. The badge is set in both branches so a
        // recycled row does not keep another user's badge.
        if (!TextUtils.isEmpty(userInfoBean.getSpecial()) && userInfoBean.getSpecial().equals("Y")) {
            headImg.setSignViewGone(false);
            headImg.setSignImagerView(userInfoBean.getGroupUrl());
        } else {
            headImg.setSignViewGone(true);
        }

        helper.addOnClickListener(R.id.imageView_post_personImg);

        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder(userInfoBean.getUserName()).setContext(context);
        if (item.isTop()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.post_top);
            // Moving both the left and right bounds by 20 px leaves a gap after the name while
            // keeping the icon's natural width.
            int offset = 20;
            drawable.setBounds(offset, 0, drawable.getIntrinsicWidth() + offset, drawable.getIntrinsicHeight());
            // Appends one character carrying the pinned-post drawable, so the marker follows the
            // user name in the same TextView.
            builder.append("1").setDrawable(drawable);

        }
        helper.getView(R.id.rl_chooser_answer).setVisibility(item.isReplyAccept() ? View.VISIBLE : View.GONE);
        helper.setText(R.id.textView_post_personName, builder.create());
        // BaseViewHolder.setGone shows the view when the flag is true and removes it otherwise.
        // The overflow button therefore appears only when a user id is present and the reply is in
        // normal status "1".
        helper.setGone(R.id.iv_nav_other, !TextUtils.isEmpty(HwAccountManager.getInstance().getUserId()) && TextUtils.equals(item.getStatus(), "1"));
        helper.addOnClickListener(R.id.iv_nav_other);
        // An empty mobileStyle shows the PC icon and the label "PC"; otherwise the row shows the
        // phone icon and the model name.
        helper.setImageDrawable(R.id.iv_phone, TextUtils.isEmpty(item.getMobileStyle()) ? context.getResources().getDrawable(R.drawable.pc) : context.getResources().getDrawable(R.drawable.phone));
        helper.setText(R.id.textView_post_model, TextUtils.isEmpty(item.getMobileStyle()) ? "PC" : item.getMobileStyle());
        //楼层数
        helper.setText(R.id.textView_post_floor, "#" + item.getStorey());

        helper.setText(R.id.textView_post_time, DateUtils.timeFormat(item.getCreateDate(), context));

        //</editor-fold>
        final LinearLayout subcomment = helper.getView(R.id.subcomment);
        CommentContentView comment = helper.getView(R.id.comment);

        // Status "1" is the normal state. Any other status shows the deleted text in the else
        // branch and hides the sub-replies and the action buttons.
        if (TextUtils.equals(item.getStatus(), "1")) {
            //正常状态
            comment.setData(item.getContent(), null);

            helper.setVisible(R.id.textView_praiseNum, true);
            helper.setVisible(R.id.btn_setPraise, true);
            // setVisible switches between VISIBLE and INVISIBLE, so buttons hidden by the deleted
            // branch are restored here when a recycled row is rebound as a normal reply.
            helper.setVisible(R.id.btn_comment, true);

            //点赞
            helper.addOnClickListener(R.id.ll_praise);
            if (item.isVote()) {
                helper.setBackgroundRes(R.id.btn_setPraise, R.drawable.ic_small_liked);
            } else {
                helper.setBackgroundRes(R.id.btn_setPraise, R.drawable.ic_small_like);
            }
            helper.setText(R.id.textView_praiseNum, FormatUtil.convertData(item.getTotalVotes()));

            //评论
            helper.addOnClickListener(R.id.btn_comment);

            //子评论
            final LinearLayout more = helper.getView(R.id.more_ll);
            final TextView text = more.findViewById(R.id.more_text);
            final ImageView arrow = more.findViewById(R.id.arrow);
            RecyclerView list = helper.getView(R.id.recyclerView_subcomments);
            // A new layout manager and SubCommentAdapter are attached on every bind, so the nested
            // list always belongs to the current item and never to the row's previous item.
            list.setLayoutManager(new WrapLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            final SubCommentAdapter subCommentAdapter = new SubCommentAdapter(item, context);
            subCommentAdapter.bindToRecyclerView(list);
            // A null sub-reply list is replaced by an empty one, so the subList and setNewData
            // calls below work on it.
            final List<Post> allSubCommentBeans = item.getPosts() != null ? item.getPosts() : new ArrayList<>();
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The expanded flag is stored on the Post, not on the view, so it survives
                    // recycling and is reapplied by the bind logic below.
                    if (!item.isAppIsExpanded()) {
                        //点击展开回复
                        subCommentAdapter.setNewData(allSubCommentBeans);
                        item.setAppIsExpanded(true);
                        arrow.setSelected(true);
                        text.setText(context.getString(R.string.all_comments_hide_format));
                        if (iSubPostInterface != null) {
                            RequestSubPostBean requestSubPostBean = new RequestSubPostBean();
                            requestSubPostBean.setPostId(item.getPostId());
                            requestSubPostBean.setPageIndex("1");
                            requestSubPostBean.setPageSize(item.getTotalReplies());
                            requestSubPostBean.setSortMethod("0");
                            iSubPostInterface.requestSubPost(requestSubPostBean, item);

                        }
                    } else {
                        //收起
                        subCommentAdapter.setNewData(allSubCommentBeans.subList(0, Math.min(3, allSubCommentBeans.size())));
                        text.setText(mContext.getResources().getString(R.string.post_detail_comment_title));
                        item.setAppIsExpanded(false);
                        arrow.setSelected(false);

                    }

                }
            });

            // totalReplies is a numeric string. Null or "0" hides the whole block; "2" shows all
            // sub-replies with no "more" bar; "7" shows the bar and either three or all
            // sub-replies, depending on the expanded flag.
            if (item.getTotalReplies() == null || Integer.parseInt(item.getTotalReplies()) == 0) {
                subcomment.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(item.getTotalReplies()) <= 3) {
                    subcomment.setVisibility(View.VISIBLE);
                    more.setVisibility(View.GONE);
                    subCommentAdapter.setNewData(allSubCommentBeans);

                } else {
                    subcomment.setVisibility(View.VISIBLE);
                    more.setVisibility(View.VISIBLE);

                    if (item.isAppIsExpanded()) {
                        subCommentAdapter.setNewData(allSubCommentBeans);
                        text.setText(context.getString(R.string.all_comments_hide_format));
                        arrow.setSelected(true);

                    } else {
                        subCommentAdapter.setNewData(allSubCommentBeans.subList(0, Math.min(3, allSubCommentBeans.size())));
                        item.setAppIsExpanded(false);
                        try {
                            if (!TextUtils.isEmpty(item.getTotalReplies())) {
                                text.setText(mContext.getResources().getString(R.string.post_detail_comment_title));
                            }
                        }catch (Exception ex){
                            LogUtil.e("CommentAdapter:",ex.getMessage());
                        }

                        arrow.setSelected(false);
                    }
                }
            }

            // Records the parent row's adapter position before calling the listener. The position
            // passed on is the sub-reply's index inside the nested list, not in this adapter.
            subCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (onSubCommentChildClickListener != null) {
                        setCurrentCommentPosition(helper.getAdapterPosition());
                        onSubCommentChildClickListener.onClick(((SubCommentAdapter) adapter).getItem(position), position, view);
                    }
                }
            });

        } else {
            // Deleted replies show the fixed "deleted" text in the me_tv_sing colour instead of
            // their content.
            comment.setData(context.getString(R.string.post_been_deleted), null, context.getResources().getColor(R.color.me_tv_sing));
            subcomment.setVisibility(View.GONE);
            helper.setVisible(R.id.textView_praiseNum, false);
            helper.setVisible(R.id.btn_setPraise, false);
            helper.setVisible(R.id.btn_comment, false);
        }

    }

    public int getCurrentCommentPosition() {
        return currentCommentPosition;
    }

    public void setCurrentCommentPosition(int currentCommentPosition) {
        this.currentCommentPosition = currentCommentPosition;
    }

    /**
     * While this is null, taps on sub-reply child views are ignored.
     */
    private OnSubCommentChildClickListener onSubCommentChildClickListener;


    public void setOnSubCommentChildClickListener(OnSubCommentChildClickListener onSubCommentChildClickListener) {
        this.onSubCommentChildClickListener = onSubCommentChildClickListener;
    }


    /**
     * Receives the tapped sub-reply, its index in the nested list and the tapped child view.
     */
    public interface OnSubCommentChildClickListener {
        void onClick(Post post, int position, View v);
    }

    /**
     * Optional. While null, expanding a reply shows only the cached sub-replies and requests
     * nothing.
     */
    private ISubPostInterface iSubPostInterface;

    public void setiSubPostInterface(ISubPostInterface iSubPostInterface) {
        this.iSubPostInterface = iSubPostInterface;
    }
}
