/*
 * Shows forum topics as list rows of item type 101 and routes taps on them to other screens.
 * convert fills the author header, badge-decorated content text, counters, an optional top icon
 * and forum label, then hands the images to loadImage, which picks a single image or a small
 * non-scrolling grid. Click handling is wired once in the constructors through inClick: a row tap
 * opens the post detail for a result with request code 3, while taps on the avatar or forum label
 * go through onChildItemClick. The two display flags are read on each bind.
 */
package com.huawei.honorclub.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.HomePageTopicBean;
import com.huawei.honorclub.android.bean.TopicBean;
import com.huawei.honorclub.android.forum.activity.MainActivity;
import com.huawei.honorclub.android.forum.activity.PartDetailActivity;
import com.huawei.honorclub.android.forum.activity.PostDetailActivity;
import com.huawei.honorclub.android.forum.activity.UserInfoNewActivity;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.util.ImageSpanUtil;
import com.huawei.honorclub.android.util.UiEventUtil;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.android.widget.layoutManager.WrapGridLayoutManager;
import com.huawei.honorclub.modulebase.base.BaseApplication;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.ServerLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通帖子adapter
 */
public class BaseTopicListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Used for resources, image loading and starting screens; in the fragment constructor it is
     * taken from the fragment.
     */
    private Context context;
    /**
     * Null when built with the Context constructor; then post detail is started through the
     * context, which must be an Activity.
     */
    private Fragment fragment;
    /**
     * When true, each row shows a top marker for pinned topics or hides it for others; when false
     * the marker view is not touched by convert.
     */
    private boolean isDisplayTopIcon = false;
    /**
     * When true, each row shows its forum label, or the snapshot label for snapshot topics.
     */
    private boolean isDisplayForumName = false;

    public BaseTopicListAdapter(Context context, List data) {
        super(data);
        this.context = context;
        // Registers the one supported item type; convert fills only rows of this type.
        addItemType(101, R.layout.item_hms_post);
        inClick();
    }

    public BaseTopicListAdapter(Fragment fragment, List data) {
        super(data);
        this.fragment = fragment;
        this.context = fragment.getContext();
        addItemType(101, R.layout.item_hms_post);
        inClick();
    }

    private void inClick() {
        // Child clicks cast the item to TopicBean without a type check and pass the tapped view id
        // to onChildItemClick.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TopicBean object = (TopicBean) getItem(position);
                onChildItemClick(view.getId(), object);
            }
        });

        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items that aren't TopicBean ignore row taps.
                if (getItem(position) instanceof TopicBean) {
                    TopicBean object = (TopicBean) getItem(position);
                    String topicId;
                    // A null or empty topic id is passed on as "".
                    if (TextUtils.isEmpty(object.getTopicId())) {
                        topicId = "";
                    } else {
                        topicId = object.getTopicId();
                    }
                    Intent intent = PostDetailActivity.getIntent(BaseApplication.getContext(), topicId);
                    // The row position and request code 3 travel as extras, and the same code 3 is
                    // given to startActivityForResult so the receiving onActivityResult can match
                    // it.
                    intent.putExtra("itemPosition", position);
                    intent.putExtra("requestCode", 3);
                    // Starting from the fragment delivers the result to the fragment; otherwise
                    // context is cast to Activity, which throws ClassCastException if it is not
                    // one.
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, 3);
                    } else {
                        ((Activity) context).startActivityForResult(intent, 3);
                    }
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity item) {
        // Only type 101 rows holding a TopicBean are filled; anything else returns with the layout
        // untouched.
        if (item.getItemType() == 101) {
            if (!(item instanceof TopicBean)) {
                return;
            }
            TopicBean data = (TopicBean) item;
            // The create user is read without a null check, so every bound topic needs one.
            UserInfoBean userInfoBean = data.getCreateUser();

            headImageView headImg = baseViewHolder.getView(R.id.headIv_hms_post_header);
            headImg.setHeadImagerView(userInfoBean.getHeadImg());

            // Special users get their group badge and group name under the name; others have the
            // badge hidden and show their level name instead.
            if (userInfoBean.isSpecial()) {
                headImg.setSignImagerView(userInfoBean.getGroupUrl());
                baseViewHolder.setText(R.id.tv_groupName, userInfoBean.getGroupName());
            } else {
                headImg.setSignViewGone(true);
                baseViewHolder.setText(R.id.tv_groupName, userInfoBean.getLevelName());
            }
            baseViewHolder.setText(R.id.tv_hms_post_name, userInfoBean.getUserName());
            // A failure while formatting the create date is caught, and the time view then gets no
            // new text.
            try {
                String createTime = DateUtils.timeFormat(data.getCreateDate(), context);
                baseViewHolder.setText(R.id.tv_hms_post_create_time, createTime);
            } catch (Exception e) {
                e.getMessage();
            }

            TextView textView = baseViewHolder.getView(R.id.tv_hms_post_content);
            List<Drawable> drawableList = new ArrayList<>();
            // Digest, hot and newest flags equal to "1" each add one badge, in that order; a
            // digest topic that is also newest gets essence_post then new_post.
            if (!TextUtils.isEmpty(data.getIsDigest()) && TextUtils.equals(data.getIsDigest(), "1")) {
                drawableList.add(context.getResources().getDrawable(R.drawable.essence_post));
            }

            if (!TextUtils.isEmpty(data.getIsHotTopic()) && TextUtils.equals(data.getIsHotTopic(), "1")) {
                drawableList.add(context.getResources().getDrawable(R.drawable.hot_post));
            }

            if (!TextUtils.isEmpty(data.getIsNewest()) && TextUtils.equals(data.getIsNewest(), "1")) {
                drawableList.add(context.getResources().getDrawable(R.drawable.new_post));
            }

            String content;
            // Home page topics show their description; other topics show their subject.
            if (data instanceof HomePageTopicBean) {
                content = ((HomePageTopicBean) item).getDescription();
            } else {
                content = data.getSubject();
            }

            // With badges, the HTML is reduced to plain text before ImageSpanUtil adds the images;
            // without badges the parsed HTML keeps its formatting.
            if (drawableList.size() > 0) {
                ImageSpanUtil.setTextViewImageSpan(textView, Html.fromHtml(content).toString(),
                        context, drawableList);
            } else {
                textView.setText(Html.fromHtml(content));
            }
            baseViewHolder.setText(R.id.tv_hms_post_view_count, data.getTotalViews());
            baseViewHolder.setText(R.id.tv_hms_post_comment_count, data.getTotalReplies());
            if (isDisplayTopIcon) {
                ImageView view = baseViewHolder.getView(R.id.iv_hms_post_top);
                view.setVisibility(View.VISIBLE);
                // getIsTop and getIsAllTop must be non-null here; all-top, alone or with top,
                // shows post_top, top alone shows top, and neither hides the marker.
                if (data.getIsTop().equals("1") || data.getIsAllTop().equals("1")) {
                    if ("1".equals(data.getIsTop()) && "1".equals(data.getIsAllTop())) {
                        view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.post_top));
                    } else if ("1".equals(data.getIsAllTop())) {
                        view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.post_top));
                    } else if ("1".equals(data.getIsTop())) {
                        view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.top));
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            LogUtil.i("BaseTopic", data.getIsAllTop() + data.getIsTop() + data.getForumName());
            if (isDisplayForumName) {

                RelativeLayout relativeLayout = baseViewHolder.getView(R.id.ll_post_forum_name);
                TextView tv_forum_name = baseViewHolder.getView(R.id.tv_post_forum_name);
                relativeLayout.setVisibility(View.VISIBLE);

                // Topic types "17" and "S" are snapshot topics: the label is the localized
                // snapshot string when ServerLoadUtils.isRu is true, otherwise the literal
                // "Snapshot".
                if (data.getTopicType().equals("17") ||
                        data.getTopicType().equals("S")) {
                    if (ServerLoadUtils.isRu(context)) {
                        tv_forum_name.setText(mContext.getResources().getString(R.string.snapshot));
                    } else {
                        tv_forum_name.setText("Snapshot");
                    }
                } else {
                    tv_forum_name.setText(data.getForumName());
                }
            }
            loadImage(baseViewHolder, data);
            baseViewHolder.addOnClickListener(R.id.headIv_hms_post_header);
            baseViewHolder.addOnClickListener(R.id.ll_post_forum_name);
            RecyclerView images = baseViewHolder.getView(R.id.recyclerView_post_images);
            // Single-element arrays let the anonymous touch listener keep the press position
            // between events.
            final int[] startX = {0};
            final int[] startY = {0};
            // Turns a tap on the image grid into a click on the whole row: press and release
            // within 10 pixels on both axes, e.g. down at (100, 50) and up at (105, 58), gives
            // deltas 5 and 8 and calls performClick.
            images.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX[0] = (int) event.getX();
                            startY[0] = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (startX.length > 0) {
                                if (Math.abs(event.getX() - startX[0]) < 10 &&
                                        Math.abs(event.getY() - startY[0]) < 10) {
                                    baseViewHolder.itemView.performClick();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the grid's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    public boolean isDisplayTopIcon() {
        return isDisplayTopIcon;
    }

    public void setDisplayTopIcon(boolean displayTopIcon) {
        isDisplayTopIcon = displayTopIcon;
    }

    public boolean isDisplayForumName() {
        return isDisplayForumName;
    }

    public void setDisplayForumName(boolean displayForumName) {
        isDisplayForumName = displayForumName;
    }

    /**
     * Collects up to three image URLs and shows none, one in a single ImageView, or two to three
     * in a grid whose column count equals the URL count.
     */
    private void loadImage(BaseViewHolder baseViewHolder, TopicBean data) {
        List<String> urls = new ArrayList<>();
        if (data instanceof HomePageTopicBean) {
            HomePageTopicBean hmsData = (HomePageTopicBean) data;
            // An empty image count is treated as 0; a non-numeric one makes Integer.parseInt
            // throw.
            int imgNumInteger = TextUtils.isEmpty(hmsData.getImgNum()) ? 0 : Integer.parseInt(hmsData.getImgNum());
            // With imgNum "2", path1 and path3 set and path2 empty, two URLs are collected and a
            // two-column grid is shown; an imgNum of 0 falls back to the thumbnail alone.
            if (imgNumInteger > 0) {
                if (!TextUtils.isEmpty(hmsData.getImgPath1())) {
                    urls.add(hmsData.getImgPath1());
                }
                if (!TextUtils.isEmpty(hmsData.getImgPath2())) {
                    urls.add(hmsData.getImgPath2());
                }
                if (!TextUtils.isEmpty(hmsData.getImgPath3())) {
                    urls.add(hmsData.getImgPath3());
                }
            } else {
                if (!TextUtils.isEmpty(hmsData.getThumbnailPath())) {
                    urls.add(hmsData.getThumbnailPath());
                }
            }
        } else {
            if (!TextUtils.isEmpty(data.getThumbnailPath())) {
                urls.add(data.getThumbnailPath());
            }
        }

        RecyclerView images = baseViewHolder.getView(R.id.recyclerView_post_images);
        ImageView singleImg = baseViewHolder.getView(R.id.iv_hms_post_img);
        // The list holds at most three entries, so the default branch is never taken.
        switch (urls.size()) {
            case 0:
                images.setVisibility(View.GONE);
                singleImg.setVisibility(View.GONE);
                break;
            case 1:
                images.setVisibility(View.GONE);
                singleImg.setVisibility(View.VISIBLE);
                LoadImageTools.loadImage(urls.get(0), singleImg, context);
                break;
            case 2:
            case 3:
                images.setVisibility(View.VISIBLE);
                singleImg.setVisibility(View.GONE);

                // The grid keeps its layout manager and adapter across binds of the same holder:
                // the first bind creates both, later binds only update the span count and the
                // data.
                GridLayoutManager layoutManager = (GridLayoutManager)images.getLayoutManager();
                if (layoutManager == null) {
                    // Orientation 1 is GridLayoutManager.VERTICAL, and both scroll directions are
                    // disabled so the grid never scrolls inside the row.
                    layoutManager = new WrapGridLayoutManager(context, urls.size(), 1,false){
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }

                        @Override
                        public boolean canScrollHorizontally() {
                            return false;
                        }

                    };
                } else {
                    layoutManager.setSpanCount(urls.size());
                }
                images.setLayoutManager(layoutManager);
                PostImgsAdapter adapter = (PostImgsAdapter)images.getAdapter();
                if (adapter == null) {
                    adapter = new PostImgsAdapter(context, urls);
                    adapter.bindToRecyclerView(images);
                } else {
                    adapter.setNewData(urls);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a tapped child view id to a screen: the avatar opens the author's profile, the forum
     * label opens MainActivity with a snapshot extra or the forum's detail page; any other id
     * starts nothing.
     */
    public void onChildItemClick(int id, TopicBean data) {
        Intent intent = null;
        switch (id) {
            case R.id.headIv_hms_post_header:
                // The profile opens only when UiEventUtil.isClickTimeAllow() returns true;
                // otherwise intent stays null and the tap starts nothing.
                if (UiEventUtil.isClickTimeAllow()) {
                    intent = UserInfoNewActivity.getIntent(context, data.getCreateUser().getUserId());
                }
                break;
            case R.id.ll_post_forum_name:
                // Uses the same "17" and "S" snapshot test as the forum label in convert.
                if (data.getTopicType().equals("17") || data.getTopicType().equals("S")) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("snapshot", "snapshot");
                } else {
                    intent = PartDetailActivity.getIntent(context, data.getForumId(), data.getForumName());
                }
                break;
        }
        // These screens start with context.startActivity and no result, even when the adapter was
        // built from a fragment.
        if (intent != null)
            context.startActivity(intent);
    }
}
