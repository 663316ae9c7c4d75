/*
 * A full-size placeholder view that switches between a loading state, an empty or error state with
 * an image and message, and a recommendation panel, all inflated from one layout in init. Callers
 * pick a state through loadingView, emptyView or setEmptyView, and each returns this so calls can
 * chain. For error types, setEmptyView builds text with clickable links whose tags are the
 * EMPTY_VIEW_ACTION strings. A tap goes through mUrlClickListener, which maps the tag to a method
 * of the OnEmptyListener. The recommendation panel's button instead posts an event on the default
 * EventBus.
 */
package com.huawei.honorclub.modulebase.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.modulebase.R;
import com.huawei.honorclub.modulebase.bean.EmptyForYourBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.TextviewUtil;

import org.greenrobot.eventbus.EventBus;

public class EmptyView extends LinearLayout {

    /**
     * View-state codes taken by setEmptyView; any value outside this set falls into the default
     * case, which clears the image and text.
     */
    public static final int EMPTY_VIEW_TYPE_DEFAULT = 160;
    public static final int EMPTY_VIEW_TYPE_NETWORK_ERROR = 161;
    public static final int EMPTY_VIEW_TYPE_SERVER_ERROR = 162;
    public static final int EMPTY_VIEW_TYPE_NO_DATA = 163;
    public static final int EMPTY_VIEW_TYPE_SEARCH_ERROR = 164;//搜索无结果
    public static final int EMPTY_VIEW_TYPE_FOR_YOU_ERROR = 165;
    public static final int EMPTY_VIEW_TYPE_NO_DATA_REFRESH = 166;

    /**
     * Tags passed into the formatted strings as link targets; mUrlClickListener compares a clicked
     * tag with these exact values, so renaming one means changing that switch too.
     */
    public static final String EMPTY_VIEW_ACTION_REFRESH = "empty_refresh";//空页面点击刷新
    public static final String EMPTY_VIEW_ACTION_GO_HOME = "empty_go_home";//跳到首页
    public static final String EMPTY_VIEW_ACTION_GO_BACK = "empty_go_back";//退出

    private LinearLayout llEmpty;
    private LinearLayout llLoading;
    private LinearLayout llForYour;
    private RelativeLayout rlGoAhead;
    private ImageView imageView;
    private ImageView imageViewLoading;
    private TextView textView;

    /**
     * Target of link actions; when null, as after the three standard constructors, link taps are
     * ignored.
     */
    private OnEmptyListener mOnEmptyListener;
    private Context context;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Constructor for building in code; the listener given here is what mUrlClickListener calls on
     * link taps.
     */
    public EmptyView(Context context, OnEmptyListener l) {
        super(context);
        init(context);
        mOnEmptyListener = l;
    }

    /**
     * Dispatches a tapped link's tag to the listener; an empty tag, an unknown tag or a missing
     * listener all do nothing. Field initializers run before constructor bodies, so this exists
     * before init and setEmptyView use it.
     */
    private TextviewUtil.UrlClickListener mUrlClickListener = new TextviewUtil.UrlClickListener() {
        @Override
        public void onClick(String tag) {
            if (!TextUtils.isEmpty(tag) && mOnEmptyListener != null) {
                switch (tag) {
                    case EMPTY_VIEW_ACTION_REFRESH:
                        mOnEmptyListener.refreshOnEmpty();
                        break;
                    case EMPTY_VIEW_ACTION_GO_HOME:
                        mOnEmptyListener.goHomeOnEmpty();
                        break;
                    case EMPTY_VIEW_ACTION_GO_BACK:
                        mOnEmptyListener.goBackOnEmpty();
                        break;
                }
            }
        }
    };

    /**
     * Caches the child views that the state methods toggle, then gives this view MATCH_PARENT
     * params on both axes with centered gravity.
     */
    private void init(Context context) {
        this.context = context;
        // With this as the root, the layout is attached as children and the returned view is this
        // EmptyView, so the lookups below search those new children.
        View view = inflate(context, R.layout.empty_view, this);
        imageView = view.findViewById(R.id.imageView_emptyView_src);
        imageViewLoading = view.findViewById(R.id.imageView_emptyView_loading);
        llEmpty = view.findViewById(R.id.ll_emptyView_empty);
        llForYour = view.findViewById(R.id.ll_for_your);
        rlGoAhead = view.findViewById(R.id.rl_go_ahead);
        llLoading = view.findViewById(R.id.ll_emptyView_loading);
        textView = view.findViewById(R.id.textView_emptyView_text);
        // The recommendation button does not use mOnEmptyListener; it posts an EmptyForYourBean,
        // and whichever EventBus subscriber receives it decides what happens.
        rlGoAhead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               EventBus.getDefault().post(new EmptyForYourBean("forumpage"));
            }
        });
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    /**
     * Lets callers restyle or replace the message after a state method has set it.
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * Shows the empty state with a caller-given image and text; unlike setEmptyView and
     * loadingView, it leaves llForYour's visibility unchanged.
     */
    public EmptyView emptyView(int imageId, String text) {
        llEmpty.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        LoadImageTools.loadImage(imageId, imageView, context);
        textView.setText(text);
        return this;
    }

    /**
     * Same as the two-argument form, but the text comes from the server_no_dat string resource.
     */
    public EmptyView emptyView(int imageId) {
        llEmpty.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        LoadImageTools.loadImage(imageId, imageView, context);
        textView.setText(context.getString(R.string.server_no_dat));
        return this;
    }

    /**
     * Hides both the empty and recommendation panels and shows the loading image; leaving this
     * state needs one of the empty-state methods.
     */
    public EmptyView loadingView() {
        llEmpty.setVisibility(GONE);
        llForYour.setVisibility(GONE);
        llLoading.setVisibility(VISIBLE);
        LoadImageTools.loadImage(R.drawable.loading_anim1, imageViewLoading, context);
        return this;
    }

    /**
     * Each case picks an image and builds text. For link cases, String.format inserts action tags
     * into a resource string, and TextviewUtil turns the result into spans that call
     * mUrlClickListener. Example: 161 loads the network image and inserts empty_refresh, so
     * tapping the link calls refreshOnEmpty.
     */
    public EmptyView setEmptyView(int emptyViewType) {
        llEmpty.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        llForYour.setVisibility(GONE);
        // LinkMovementMethod is what lets clickable spans receive taps; it is set for every type,
        // including those with plain text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Stays null for the cases that set text themselves, and the check after the switch then
        // leaves their text in place.
        SpannableStringBuilder content = null;
        switch (emptyViewType) {
            case EMPTY_VIEW_TYPE_NETWORK_ERROR:
                LoadImageTools.loadImageBackground(R.drawable.empty_network_not, imageView, context);
                content = TextviewUtil.makeTextLinkWithListener(String.format(context.getString(R.string.empty_view_network_error), EMPTY_VIEW_ACTION_REFRESH), mUrlClickListener, context.getResources().getColor(R.color.empty_view_link_color), false);
                break;
            case EMPTY_VIEW_TYPE_SERVER_ERROR:
                LoadImageTools.loadImageBackground(R.drawable.empty, imageView, context);
                content = TextviewUtil.makeTextLinkWithListener(String.format(context.getString(R.string.empty_view_server_error), EMPTY_VIEW_ACTION_REFRESH), mUrlClickListener, context.getResources().getColor(R.color.empty_view_link_color), false);
                break;
            case EMPTY_VIEW_TYPE_NO_DATA:
                LoadImageTools.loadImageBackground(R.drawable.empty, imageView, context);
                // This format string takes two tags, go-back first and go-home second, so the
                // argument order must match the placeholders in the resource.
                content = TextviewUtil.makeTextLinkWithListener(String.format(context.getString(R.string.empty_view_no_data), EMPTY_VIEW_ACTION_GO_BACK, EMPTY_VIEW_ACTION_GO_HOME), mUrlClickListener, context.getResources().getColor(R.color.empty_view_link_color), false);
                break;
            // Unknown codes share this branch and clear the image and text; the cases written
            // after it are still matched by value, because case order does not affect matching.
            case EMPTY_VIEW_TYPE_DEFAULT:
            default:
                imageView.setImageDrawable(null);
                textView.setText("");
                break;
            case EMPTY_VIEW_TYPE_SEARCH_ERROR:
                LoadImageTools.loadImageBackground(R.drawable.empty_not_content, imageView, context);
                textView.setText(R.string.empty_view_not_found_needed);
                break;
            // Shows only the recommendation panel, undoing the llEmpty VISIBLE set at the top;
            // image and text keep whatever they held before.
            case EMPTY_VIEW_TYPE_FOR_YOU_ERROR:
                llForYour.setVisibility(VISIBLE);
                llEmpty.setVisibility(GONE);
                break;
            case EMPTY_VIEW_TYPE_NO_DATA_REFRESH:
                LoadImageTools.loadImageBackground(R.drawable.empty, imageView, context);
                content = TextviewUtil.makeTextLinkWithListener(String.format(context.getString(R.string.empty_view_no_data_refresh), EMPTY_VIEW_ACTION_REFRESH), mUrlClickListener, context.getResources().getColor(R.color.empty_view_link_color), false);
                break;
        }
        if (content != null) {
            textView.setText(content);
        }
        return this;
    }

    /**
     * Callbacks for the links in setEmptyView's text; each matches one EMPTY_VIEW_ACTION tag.
     */
    public interface OnEmptyListener {
        void refreshOnEmpty();

        void goHomeOnEmpty();

        void goBackOnEmpty();
    }
}
