/*
 * Binds the views of a PersonalFragment layout to the fragment's fields and routes clicks on
 * eighteen views to the fragment's single OnClick method. The constructor looks up each id under
 * the given source view, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps a private reference so that the listener can be removed later.
 * unbind reverses this: it clears the target's fields, detaches every listener and drops the
 * private references, and it may run only once per binding.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.widget.BadgeView;
import com.huawei.honorclub.android.widget.headImageView;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;

/**
 * Its only state is the fragment being bound plus one View per clicked id, and all of these are
 * null after unbind.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as the sign that the bindings
     * were already cleared.
     */
    private PersonalFragment target;

    /**
     * These keep their own references to the clicked views, even for ids the fragment has no field
     * for (ll_followings through btn_edit), so that unbind can still reach them to remove their
     * listeners.
     */
    private View imageViewHeadImgView;
    private View ivArrowView;
    private View tvCheckinView;
    private View llDraftBoxView;
    private View rlBackgroundView;
    private View rlPersonalSecretChatView;
    private View llMedalView;
    private View llOrderView;
    private View llFollowingsView;
    private View llFollowsView;
    private View llClickView;
    private View llPostsView;
    private View llMySnapShotsView;
    private View llMySettingView;
    private View llMyAboutView;
    private View llTodayView;
    private View llActiivtyView;
    private View btnEditView;

    /**
     * Must run on the main thread after source's layout is inflated. Every lookup is required, so
     * a layout missing any of these ids makes ButterKnife throw an IllegalStateException that
     * names the field or method from the description string, and the target is left with only the
     * fields assigned before that point.
     */
    @UiThread
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType both finds and casts, so a view that has the right id but the
        // wrong class fails here with a message built from the given description.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        // Clickable views that have a field are looked up and cast in two steps, so the uncast
        // View can be kept for unbind and given a listener. The local view is reused for each such
        // id in turn.
        View view = Utils.findRequiredView(source, R.id.imageViewHeadImg, "field 'imageViewHeadImg' and method 'OnClick'");
        target.imageViewHeadImg = Utils.castView(view, R.id.imageViewHeadImg, "field 'imageViewHeadImg'", headImageView.class);
        this.imageViewHeadImgView = view;
        // DebouncingOnClickListener forwards to doClick only while clicks are enabled. That flag
        // is shared by all such listeners and reset on the next main-loop pass, so two taps
        // arriving in one frame, even on different views here, call OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, so OnClick must tell all eighteen
                // sources apart from that argument alone.
                target.OnClick(p0);
            }
        });
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_More = Utils.findRequiredViewAsType(source, R.id.tv_More, "field 'tv_More'", TextView.class);
        target.tvPosts = Utils.findRequiredViewAsType(source, R.id.tv_Posts, "field 'tvPosts'", TextView.class);
        target.tvFollowings = Utils.findRequiredViewAsType(source, R.id.tv_Followings, "field 'tvFollowings'", TextView.class);
        // The tvFollowers field is filled from the tv_Likes id. The name and the id differ, so a
        // change to either the layout or the field must be matched on this line.
        target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_Likes, "field 'tvFollowers'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'OnClick'");
        target.iv_arrow = Utils.castView(view, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        this.ivArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_Points = Utils.findRequiredViewAsType(source, R.id.tv_Points, "field 'tv_Points'", TextView.class);
        target.tv_Points_type = Utils.findRequiredViewAsType(source, R.id.tv_Points_type, "field 'tv_Points_type'", TextView.class);
        target.tv_Likes_type = Utils.findRequiredViewAsType(source, R.id.tv_Likes_type, "field 'tv_Likes_type'", TextView.class);
        target.tv_Posts_type = Utils.findRequiredViewAsType(source, R.id.tv_Posts_type, "field 'tv_Posts_type'", TextView.class);
        target.tv_Followings_type = Utils.findRequiredViewAsType(source, R.id.tv_Followings_type, "field 'tv_Followings_type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Checkin, "field 'tv_Checkin' and method 'OnClick'");
        target.tv_Checkin = Utils.castView(view, R.id.tv_Checkin, "field 'tv_Checkin'", TextView.class);
        this.tvCheckinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_draft_box, "field 'll_draft_box' and method 'OnClick'");
        target.ll_draft_box = Utils.castView(view, R.id.ll_draft_box, "field 'll_draft_box'", LinearLayout.class);
        this.llDraftBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.badgeView_Messages = Utils.findRequiredViewAsType(source, R.id.badgeView_Messages, "field 'badgeView_Messages'", BadgeView.class);
        view = Utils.findRequiredView(source, R.id.rl_background, "field 'rl_background' and method 'OnClick'");
        // rl_background is cast to ImageView, so the view under this id in the layout must be an
        // ImageView or a subclass, or binding fails.
        target.rl_background = Utils.castView(view, R.id.rl_background, "field 'rl_background'", ImageView.class);
        this.rlBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal_secretChat, "field 'rl_personal_secretChat' and method 'OnClick'");
        target.rl_personal_secretChat = Utils.castView(view, R.id.rl_personal_secretChat, "field 'rl_personal_secretChat'", RelativeLayout.class);
        this.rlPersonalSecretChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tv_levelName = Utils.findRequiredViewAsType(source, R.id.tv_levelName, "field 'tv_levelName'", TextView.class);
        // rv_medal gets no listener here; only ll_medal, bound next, forwards clicks to OnClick.
        target.rv_medal = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'rv_medal'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_medal, "field 'll_medal' and method 'OnClick'");
        target.ll_medal = Utils.castView(view, R.id.ll_medal, "field 'll_medal'", LinearLayout.class);
        this.llMedalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order, "field 'll_order' and method 'OnClick'");
        target.ll_order = Utils.castView(view, R.id.ll_order, "field 'll_order'", LinearLayout.class);
        this.llOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // From here on the ids have no fragment field, only the OnClick method, so
        // findRequiredView is used without a cast and the view is stored only in this binding.
        view = Utils.findRequiredView(source, R.id.ll_followings, "method 'OnClick'");
        this.llFollowingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follows, "method 'OnClick'");
        this.llFollowsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_click, "method 'OnClick'");
        this.llClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_Posts, "method 'OnClick'");
        this.llPostsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_MySnapShots, "method 'OnClick'");
        this.llMySnapShotsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_MySetting, "method 'OnClick'");
        this.llMySettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_MyAbout, "method 'OnClick'");
        this.llMyAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_today, "method 'OnClick'");
        this.llTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_actiivty, "method 'OnClick'");
        this.llActiivtyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'OnClick'");
        this.btnEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that the guard above trips on any later call.
        this.target = null;

        // Only fields assigned in the constructor are reset here, which drops the fragment's hold
        // on the views of the old layout while the fragment object itself may live on.
        target.swipeRefreshLayout = null;
        target.imageViewHeadImg = null;
        target.tv_login = null;
        target.tv_More = null;
        target.tvPosts = null;
        target.tvFollowings = null;
        target.tvFollowers = null;
        target.iv_arrow = null;
        target.tv_Points = null;
        target.tv_Points_type = null;
        target.tv_Likes_type = null;
        target.tv_Posts_type = null;
        target.tv_Followings_type = null;
        target.tv_Checkin = null;
        target.ll_draft_box = null;
        target.badgeView_Messages = null;
        target.rl_background = null;
        target.rl_personal_secretChat = null;
        target.tv_levelName = null;
        target.rv_medal = null;
        target.ll_medal = null;
        target.ll_order = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // captures target and would otherwise keep the fragment reachable from the view.
        this.imageViewHeadImgView.setOnClickListener(null);
        this.imageViewHeadImgView = null;
        this.ivArrowView.setOnClickListener(null);
        this.ivArrowView = null;
        this.tvCheckinView.setOnClickListener(null);
        this.tvCheckinView = null;
        this.llDraftBoxView.setOnClickListener(null);
        this.llDraftBoxView = null;
        this.rlBackgroundView.setOnClickListener(null);
        this.rlBackgroundView = null;
        this.rlPersonalSecretChatView.setOnClickListener(null);
        this.rlPersonalSecretChatView = null;
        this.llMedalView.setOnClickListener(null);
        this.llMedalView = null;
        this.llOrderView.setOnClickListener(null);
        this.llOrderView = null;
        this.llFollowingsView.setOnClickListener(null);
        this.llFollowingsView = null;
        this.llFollowsView.setOnClickListener(null);
        this.llFollowsView = null;
        this.llClickView.setOnClickListener(null);
        this.llClickView = null;
        this.llPostsView.setOnClickListener(null);
        this.llPostsView = null;
        this.llMySnapShotsView.setOnClickListener(null);
        this.llMySnapShotsView = null;
        this.llMySettingView.setOnClickListener(null);
        this.llMySettingView = null;
        this.llMyAboutView.setOnClickListener(null);
        this.llMyAboutView = null;
        this.llTodayView.setOnClickListener(null);
        this.llTodayView = null;
        this.llActiivtyView.setOnClickListener(null);
        this.llActiivtyView = null;
        this.btnEditView.setOnClickListener(null);
        this.btnEditView = null;
    }
}
