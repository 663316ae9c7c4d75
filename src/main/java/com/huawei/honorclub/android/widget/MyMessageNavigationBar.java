/*
 * Provides a title bar with left, title and right sections, configured from NavigationBar XML
 * attributes and changeable at run time. Each constructor reads the styled attributes, inflates a
 * layout, adds it at full size, looks up the child views, then applies the attributes in init,
 * which recycles the TypedArray. The left section finishes a BaseActivity by default until another
 * listener replaces it. Within each section the text and the icon setters hide each other, and
 * every setter shows its section again.
 */
package com.huawei.honorclub.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;

/**
 * 共通标题栏
 */
public class MyMessageNavigationBar extends LinearLayout {

    View nav_left_view;

    View nav_title_view;

    View nav_right_view;

    TextView nav_right_text;

    TextView nav_title_text;

    TextView nav_left_text;

    ImageView nav_left_icon;

    ImageView nav_right_tow_icon;

    ImageView nav_title_icon;

    ImageView nav_right_icon;

    /**
     * 布局最外层的控件
     */
    RelativeLayout nav_ll;

    int titleTextColor;

    int leftTextColor;

    /**
     * Kept only between the constructor and init; init recycles it, so it must not be read
     * afterwards.
     */
    TypedArray typedArray;

    View contentView;

    Context context;

    /**
     * 左边按钮view
     */
    public static final int LEFT_VIEW = 1;

    /**
     * 中间view
     */
    public static final int TITLE_VIEW = 2;

    /**
     * 右边view
     */
    public static final int RIGHT_VIEW = 3;

    public MyMessageNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        contentView = LayoutInflater.from(context).inflate(R.layout.my_message_navigation_bar, null);
        this.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById();
        init();
    }

    /**
     * This constructor inflates navigation_bar rather than my_message_navigation_bar, so every id
     * looked up below must exist in that layout as well.
     */
    public MyMessageNavigationBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        contentView = LayoutInflater.from(context).inflate(R.layout.navigation_bar, null);
        this.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById();
        init();
    }

    /**
     * 这边先把view找了下不然等会的样式还没设置的时候就用没先找viewid就会空指针
     */
    private void findViewById() {

        nav_left_view = contentView.findViewById(R.id.nav_left_view);
        nav_title_view = contentView.findViewById(R.id.nav_title_view);
        nav_right_view = contentView.findViewById(R.id.nav_right_view);
        nav_right_text = contentView.findViewById(R.id.nav_right_text);
        nav_title_text = contentView.findViewById(R.id.nav_title_text);
        nav_left_text = contentView.findViewById(R.id.nav_left_text);
        nav_left_icon = contentView.findViewById(R.id.nav_left_icon);
        nav_title_icon = contentView.findViewById(R.id.nav_title_icon);
        nav_right_icon = contentView.findViewById(R.id.nav_right_icon);
        nav_right_tow_icon = contentView.findViewById(R.id.nav_right_tow_icon);
        nav_ll = contentView.findViewById(R.id.nav_ll);


        // Default back behaviour: finishes the host only when the context is a BaseActivity;
        // setLeftListener replaces this listener.
        nav_left_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).finish();
                }
            }
        });
    }

    void init() {
        // Attributes are read by their position in the NavigationBar styleable, so these indices
        // must follow the attribute order declared there.
        boolean show_left_layout = typedArray.getBoolean(4, true);
        boolean show_right_layout = typedArray.getBoolean(7, false);
        boolean show_title_layout = typedArray.getBoolean(12, true);
        boolean show_center_progress = typedArray.getBoolean(8, false);

        Drawable drawable_title = typedArray.getDrawable(10);
        Drawable left_icon = typedArray.getDrawable(1);
        Drawable right_icon = typedArray.getDrawable(5);

        String title_text = typedArray.getString(11);
        String left_text = typedArray.getString(2);
        String right_text = typedArray.getString(6);

        int left_textColor = typedArray.getColor(3, Color.BLACK);
        int title_textColor = typedArray.getColor(9, Color.BLACK);
        // The background defaults to fully transparent when no colour attribute is set.
        int bg_color = typedArray.getColor(0, Color.parseColor("#00000000"));

        /*标题控制显示或者隐藏*/
        nav_title_view.setVisibility(show_title_layout ? View.VISIBLE : View.INVISIBLE);
        setTitleIcon(drawable_title);
        setTitleText(title_text);
        setTitleTextColor(title_textColor);
        /*左侧的图标或者文字控制是不是显示*/
        nav_left_view.setVisibility(show_left_layout ? View.VISIBLE : View.INVISIBLE);
        setLeftIcon(left_icon);
        // When both a left icon and left text are set, the text is applied last, so it stays
        // visible and the icon is set to GONE. The title and right sections behave the same way.
        setLeftText(left_text);
        setLeftTextColor(left_textColor);
        setTitleTextColor(title_textColor);
        /*右侧layout可见或者隐藏*/
        nav_right_view.setVisibility(show_right_layout ? View.VISIBLE : View.INVISIBLE);
        setRightIcon(right_icon);
        setRightText(right_text);
        /*最外层背景颜色*/
        nav_ll.setBackgroundColor(bg_color);
        // Recycled here, so init must run only once, from a constructor.
        typedArray.recycle();

    }

    void leftPress() {
        // Finishes the host only while the left section is visible; the context must be an
        // Activity or the cast throws.
        if (nav_left_view.getVisibility() == View.VISIBLE) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 给导航栏的左边部分设置点击事件的监听
     *
     * @param onClickListener
     */
    public void setLeftListener(OnClickListener onClickListener) {
        nav_left_view.setOnClickListener(onClickListener);
    }

    /**
     * 给导航栏的右边设置点击事件的监听
     *
     * @param onClickListener
     */
    public void setRightListener(OnClickListener onClickListener) {
        nav_right_view.setOnClickListener(onClickListener);
    }


    /**
     * 给导航栏的中间部分设置点击事件的监听
     */
    public void setNavTitleViewListener(OnClickListener onClickListener) {
        nav_title_view.setOnClickListener(onClickListener);
    }

    /**
     * 显示对应的控件--TitleBar的部分控件
     */
    public void showView(int position) {
        // Positions other than LEFT_VIEW, TITLE_VIEW or RIGHT_VIEW are ignored.
        if (position == LEFT_VIEW)
            nav_left_view.setVisibility(View.VISIBLE);
        else if (position == TITLE_VIEW)
            nav_title_view.setVisibility(View.VISIBLE);
        else if (position == RIGHT_VIEW)
            nav_right_view.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏对应的控件--TitleBar的部分控件
     */
    public void hideView(int position) {

        // INVISIBLE keeps the section's space, so the other sections do not shift.
        if (position == LEFT_VIEW)
            nav_left_view.setVisibility(View.INVISIBLE);
        else if (position == TITLE_VIEW)
            nav_title_view.setVisibility(View.INVISIBLE);
        else if (position == RIGHT_VIEW)
            nav_right_view.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置TitleBar中间的文本
     *
     * @param text
     */
    public void setTitleText(int text) {
        // 0 is treated as "no string resource", and the title is left unchanged.
        if (text == 0) {
            return;
        }
        showView(TITLE_VIEW);
        nav_title_text.setVisibility(View.VISIBLE);
        nav_title_icon.setVisibility(View.GONE);
        nav_title_text.setText(text);
    }


    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showView(TITLE_VIEW);
        nav_title_text.setVisibility(View.VISIBLE);
        nav_title_icon.setVisibility(View.GONE);
        nav_title_text.setText(text);
    }

    /**
     * 设置TitleBar中间的图标
     *
     * @param resId
     */
    public void setTitleIcon(Drawable resId) {
        if (null == resId) {
            return;
        }
        showView(TITLE_VIEW);
        nav_title_icon.setVisibility(View.VISIBLE);
        nav_title_icon.setImageDrawable(resId);

    }

    /**
     * 设置TitleBar右边的图标;设置了右边icon就让text消失
     */
    public void setRightIcon(Drawable resId) {
        if (null == resId) {
            return;
        }
        showView(RIGHT_VIEW);
        nav_right_text.setVisibility(View.GONE);
        nav_right_icon.setVisibility(View.VISIBLE);
        nav_right_icon.setImageDrawable(resId);
    }

    /**
     * 设置TitleBar右边的文本,会隐藏右边icon
     *
     * @param text
     */
    public void setRightText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showView(RIGHT_VIEW);
        nav_right_text.setVisibility(View.VISIBLE);
        nav_right_icon.setVisibility(View.GONE);
        nav_right_text.setText(text);
    }

    /**
     * 右边第二个图标按钮
     */
    public void setRightTwoIcon(int resId) {
        // Unlike the other icon setters, this shows the second right icon at once; it does not
        // check the resource or change the right section's visibility.
        nav_right_tow_icon.setVisibility(VISIBLE);
        nav_right_tow_icon.setImageDrawable(context.getResources().getDrawable(resId));

    }

    /**
     * 设置TitleBar中左侧的图标
     *
     * @param resId
     */
    public void setLeftIcon(Drawable resId) {
        if (null == resId) {
            return;
        }
        showView(LEFT_VIEW);
        nav_left_text.setVisibility(View.GONE);
        nav_left_icon.setVisibility(View.VISIBLE);
        nav_left_icon.setImageDrawable(resId);
    }

    /**
     * 设置TitleBar左边的文本
     *
     * @param text
     */
    public void setLeftText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showView(LEFT_VIEW);
        nav_left_text.setVisibility(View.VISIBLE);
        nav_left_icon.setVisibility(View.GONE);
        nav_left_text.setText(text);
    }

    /**
     * 设置TitleBar左边的文本的颜色
     *
     * @param color
     */
    public void setLeftTextColor(int color) {
        this.leftTextColor = color;
        nav_left_text.setTextColor(color);
    }


    /**
     * 设置TitleBar中间的文本的颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
        nav_title_text.setTextColor(color);
    }

    /*****添加一个右侧的view的点击事件*/
    public void setRightIconOnClickListener(OnClickListener onClickListener) {
        nav_right_icon.setOnClickListener(onClickListener);
    }

    /*****添加一个右边第二个view的点击事件*/
    public void setRightTwoIconOnClickListener(OnClickListener onClickListener) {
        nav_right_tow_icon.setOnClickListener(onClickListener);
    }

    /**控制右侧按钮的是否可以点击*/
    public void setRightButtonEnable(boolean enable){
        nav_right_icon.setEnabled(enable);
    }

    /**控制右侧按钮的是否可见*/
    public void setRightButtonVisibility(boolean show){
        // Uses GONE, unlike hideView's INVISIBLE, so the icon's space is released.
        if (show){
            nav_right_icon.setVisibility(View.VISIBLE);
        }else {
            nav_right_icon.setVisibility(View.GONE);
        }

    }

}
