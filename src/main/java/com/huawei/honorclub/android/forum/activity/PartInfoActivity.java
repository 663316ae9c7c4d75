/*
 * Runs a forum section's detail page. onCreate binds the views, lets content draw under the status
 * bar, creates the presenter and reads the "forumId" extra, then InData sizes the background, pads
 * the header, sets up the horizontal moderator list and sends two presenter requests. The
 * presenter answers through showParInfo, which fills the title, round icon, moderator count,
 * moderator list and HTML proclamation. It then loads the section image again as a bitmap, blurs
 * it with rsBlur and uses it as the background. Tapping a moderator opens UserInfoNewActivity, and
 * onDestroy releases the bindings and ImmersionBar.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.MederatorAdapter;
import com.huawei.honorclub.android.bean.MederatorBean;
import com.huawei.honorclub.android.bean.ProclamationBean;
import com.huawei.honorclub.android.forum.presenter.ParInfoPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IPartInfolView;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.widget.NavigationBar;

import java.util.List;

/**
 * 板块详情页
 */

public class PartInfoActivity extends BaseActivity implements IPartInfolView {
    private final String TAG = PartInfoActivity.class.getSimpleName();
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.nb_head)
    NavigationBar nb_head;
    @BindView(R.id.iv_part)
    ImageView iv_part;
    @BindView(R.id.tv_Bulletin)
    TextView tv_Bulletin;
    @BindView(R.id.tv_cone)
    TextView tv_cone;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.rv_moderator)
    RecyclerView rv_moderator;
    @BindView(R.id.tv_Nickname)
    TextView tv_Nickname;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.fl_bg)
    FrameLayout fl_bg;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    private ParInfoPresenter presenter;
    private Unbinder unbinder;
    private MederatorAdapter mederatorAdapter;
    /**
     * Null when the launching intent lacks the "forumId" extra; passed unchanged to both presenter
     * requests.
     */
    private String forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_info);
        // Binding must come before InData, which reads every bound view.
        unbinder = ButterKnife.bind(this);
        // fitsSystemWindows(false) lets the layout extend under the status bar, which is why
        // InData adds the status bar height to the header's top padding.
        ImmersionBar.with(this).reset().fitsSystemWindows(false).init();
        presenter = new ParInfoPresenter(this, this);
        forumId = getIntent().getStringExtra("forumId");
        // Must run after the presenter and forumId are set, because InData sends the presenter
        // requests with forumId.
        InData();
    }

    private void InData() {
        // Each pass resets the width to the current height and asks for another layout; the
        // listener is removed once the view is square, or layout would repeat on every frame.
        iv_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_bg.getWidth() == iv_bg.getHeight()) iv_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = iv_bg.getLayoutParams();
                lp.width = iv_bg.getHeight();
                iv_bg.setLayoutParams(lp);

                // Screen width over the view's current width, applied to both axes so the square
                // stretches to cover the screen; for example a 1080 px screen and a 540 px square
                // give 2.0.
                float scaleF = ((float)(DensityUtil.getScreenWidth(iv_bg.getContext())) / iv_bg.getWidth());
                iv_bg.setScaleX(scaleF);
                iv_bg.setScaleY(scaleF);
            }
        });

        // Adds the status bar height on top of the layout's own padding so header content sits
        // below the bar; this runs once per creation, since each call would add the height again.
        rl_bg.setPaddingRelative(rl_bg.getPaddingStart(),
                rl_bg.getPaddingTop() + ImmersionBar.getStatusBarHeight(this),
                rl_bg.getPaddingEnd(),
                rl_bg.getPaddingBottom());

        rv_moderator.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; showParInfo supplies the moderators once the proclamation arrives.
        mederatorAdapter = new MederatorAdapter(this, null);
        mederatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the list holding ModeratorListBean items from the
                // proclamation, as set in showParInfo, not MederatorBean items.
                ProclamationBean.ResultListBean.ModeratorListBean moderator = (ProclamationBean.ResultListBean.ModeratorListBean) mederatorAdapter.getItem(position);
                Intent intent = new Intent(PartInfoActivity.this, UserInfoNewActivity.class);
                // String concatenation turns the id into a String whatever its type; a null id
                // becomes the text "null".
                intent.putExtra("userId", "" + moderator.getUserId());
                startActivity(intent);
            }
        });
        mederatorAdapter.bindToRecyclerView(rv_moderator);
        // The two requests are independent; their results come back through showMederator and
        // showParInfo in whichever order they finish.
        presenter.getMederatorList(forumId);
        presenter.getProclamation(forumId);
    }

    @Override
    public void showMederator(List<MederatorBean> mederatorBeans) {

    }

    @Override
    public void showParInfo(ProclamationBean proclamationBean) {
        // A null bean leaves the page unchanged, but getResultList() is used without a null check.
        if (proclamationBean != null){
            nb_head.setTitleText(proclamationBean.getResultList().getForumName());
            LoadImageTools.loadCircleImage(proclamationBean.getResultList().getForumImg(), iv_part, this, R.drawable.header_default);
            // Wraps the count in brackets, so a total of 3 shows "( 3 )".
            tv_size.setText("( " + proclamationBean.getResultList().getTotalModertors() + " )");
            // Only a non-empty list replaces the adapter data; a null or empty list keeps whatever
            // was shown before.
            if (proclamationBean.getResultList().getModeratorList() != null && proclamationBean.getResultList().getModeratorList().size() > 0){
                mederatorAdapter.setNewData(proclamationBean.getResultList().getModeratorList());
            }
            // Html.fromHtml turns the proclamation markup into styled text.
            tv_content.setText(Html.fromHtml(proclamationBean.getResultList().getProclamation()));
            // 模糊后的板块图作为背景
            Glide.with(PartInfoActivity.this).asBitmap().load(LoadImageTools.getPicDomain(this) + proclamationBean.getResultList().getForumImg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap arrives on the main thread, so the blur runs there too;
                            // 20 lies within the 1 to 25 radius range that ScriptIntrinsicBlur
                            // accepts.
                            iv_bg.setImageDrawable(new BitmapDrawable(getResources(), rsBlur(resource, 20)));
                        }
                    });

        }
    }

    @OnClick(R.id.iv_follow)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_follow:
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate having stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Blurs into a new bitmap and leaves the source unchanged. The source is copied to a mutable
     * ARGB_8888 bitmap, and both get RenderScript allocations. The blur reads the source
     * allocation and writes the copy's allocation, the result is copied back into the copy, and
     * the RenderScript context is destroyed before the copy is returned.
     */
    private Bitmap rsBlur(Bitmap source, int radius){

        // The copy is both the output buffer and the returned bitmap, so it must be mutable.
        Bitmap inputBmp= source.copy(Bitmap.Config.ARGB_8888, true);

        RenderScript rs=RenderScript.create(this);
        if(rs == null) {
            throw new NullPointerException();
        }
        // U8_4 describes four 8-bit channels per pixel, matching the ARGB_8888 copy.
        ScriptIntrinsicBlur blur=ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation allIn=Allocation.createFromBitmap(rs,source);
        Allocation allOut=Allocation.createFromBitmap(rs,inputBmp);

        //设定模糊度
        blur.setRadius(radius);

        blur.setInput(allIn);
        //将输出数据保存到输出内存中
        blur.forEach(allOut);

        //将输出数据拷贝到位图中
        allOut.copyTo(inputBmp);

        // 销毁
        rs.destroy();

        return inputBmp;

    }
}
