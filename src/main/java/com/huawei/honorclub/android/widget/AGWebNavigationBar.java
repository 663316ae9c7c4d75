/*
 * A title bar for a web page screen that inflates its own layout and binds a title text, a back
 * image and a right-hand options image through ButterKnife. Taps on either image arrive at
 * onclick. Back finishes the hosting activity, and the options image lazily builds an anchored
 * popup menu and toggles it open or shut. Taps on the popup's share and activity-centre entries
 * come back through onClick, which closes the popup and forwards the tap to the
 * OnOptionsClickListener, so that listener has to be set before the menu is used. setData decides
 * whether the options image is visible at all.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.TopicDetail;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.presenter.FollowUserPresenter;
import com.huawei.honorclub.android.forum.presenter.TopicDetailPresenter;
import com.huawei.honorclub.android.util.PopupwindowUtil;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.UserInfoBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;

public class AGWebNavigationBar extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "PostDetailNavigationBarView";

    /**
     * Ordered codes for how the viewer relates to a post's author; isFollowed depends on this
     * order, treating any value above USER_NO_FOLLOW (244 and 245) as following.
     */
    public static final int USER_NO_DATA = 240;                 //异常状态
    public static final int USER_TOURIST = 241;                 //用户未登录
    public static final int USER_MY_POSTDETAIL = 242;           //我发表的帖子详情
    public static final int USER_NO_FOLLOW = 243;               //别人发表的帖子详情且未关注
    public static final int USER_YES_FOLLOW = 244;              //别人发表的帖子详情且已关注
    public static final int USER_EACH_FOLLOW = 245;             //互相关注

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    private Context mCotext;
    private TopicDetailPresenter topicDetailPresenter;
    private FollowUserPresenter followUserPresenter;
    private GlobalDialog globalDialog;

    private String title;

    private UserInfoBean userInfoBean;
    private UserInfoResponseBean userInfoResponseBean = new UserInfoResponseBean();
    private Unbinder unbinder;
    /**
     * False until setData runs, so the options image keeps its layout visibility until then;
     * showOptionButton maps true to VISIBLE and false to GONE.
     */
    private boolean disPlayOptionButton = false;

    protected LoadingDialog loadingDialog;
    private OnOptionsClickListener listener;
    /**
     * Built on the first options tap and reused for every later tap, so its content, anchor and
     * offset are set once.
     */
    private PopupwindowUtil window;
    /**
     * -1 lies below every status code, so isFollowed reports false until this is changed.
     */
    private int postDetailType = -1;//帖子类型，用户用来判断popviewwindow出现菜单选项


    public AGWebNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public AGWebNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AGWebNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AGWebNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor funnels here, so the child views are inflated into this bar and bound
     * before any setter can run; the Unbinder is kept so onDetachedFromWindow can release the
     * bindings.
     */
    private void initView(Context context) {
        mCotext = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.navigationbar_ag_webview, this);
        unbinder = ButterKnife.bind(this, convertView);
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    /**
     * The options image shows only when HwAccountManager reports a non-empty user id; a null or
     * empty id hides it with GONE.
     */
    public void setData(TopicDetail topicDetail) {
        userInfoResponseBean = topicDetail.getCreateUser();
        userInfoBean = userInfoResponseBean.getUser();
        disPlayOptionButton = !TextUtils.isEmpty(HwAccountManager.getInstance().getUserId());
        showOptionButton();
    }

    private void showOptionButton() {
        iv_right.setVisibility(disPlayOptionButton ? VISIBLE : GONE);
    }

    /**
     * ButterKnife routes clicks from both images here through debouncing listeners, so rapid
     * repeat taps are dropped.
     */
    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                ((BaseActivity) mCotext).finish();
                break;


            case R.id.iv_right:
                setFollowBtnType();
                break;
        }
    }


    //分享按钮和活动中心按钮的点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activities_center:
                window.dismiss();
                listener.onCenterClick();
                break;
            case R.id.ll_activity_share:
                window.dismiss();
                listener.onShareClick();
                break;

            default:
                break;
        }
    }

    /**
     * The first call configures and builds the popup, anchored to this bar at the end edge with a
     * transparent backdrop. Every call then flips it, closing it if it is showing and opening it
     * otherwise.
     */
    private void setFollowBtnType() {
        if (window == null) {
            window = new PopupwindowUtil(mCotext)
                    .setContentView(R.layout.popupwindow_ag_webview_options)
                    .setAnchorView(this)
                    .setWidthHeight(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    .setBackgroundAlpha(0)
                    .setOnClickListener(this)
                    .setGravity(Gravity.END);
            window.setChilViewId(R.id.ll_activity_share);
            window.setChilViewId(R.id.ll_activities_center);
            // Shifts the popup 3dp upward toward the bar; dip2px converts that to pixels for the
            // screen density.
            window.setYoff(DensityUtil.dip2px(mCotext, -3f));
            window.builder();
        }
        if (window.getWindow().isShowing()) {
            window.dismiss();
        } else {
            window.show();
        }
    }

    /**
     * Keeps a single LoadingDialog and reuses it on later calls; nothing is shown when there is no
     * context.
     */
    public void showLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    public void dismissLoadingDialog() {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog != null) {
            // Any exception from dismissDialog is swallowed, so hiding the dialog never propagates
            // a failure to the caller.
            try {
                loadingDialog.dismissDialog();
            } catch (Exception e) {
                //ignore
            }
        }

    }

    public void showToast(String string) {
        if (getContext() == null) {
            return;
        }
        // Uses the application context, so the toast does not hold a reference to the hosting
        // activity.
        Toast.makeText(mCotext.getApplicationContext(), string, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the bound fields and the image click listeners; after this, setTitleText or
        // setData would hit null views, and a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    private StaticPostDetail postDetail;

    public void setStaticPostDetail(StaticPostDetail staticPostDetail) {
        this.postDetail = staticPostDetail;
    }

    public interface StaticPostDetail {
        void setStaticPostDetail();
    }

    /**
     * Sets the listener on the back image, replacing the ButterKnife listener, so back taps stop
     * reaching onclick and no longer finish the activity.
     */
    public void setRightListener(View.OnClickListener listener) {
        iv_back.setOnClickListener(listener);
    }


    /**
     * Example: USER_YES_FOLLOW (244) and USER_EACH_FOLLOW (245) give true, while 243 or the
     * initial -1 give false.
     */
    private boolean isFollowed() {
        //知道当前是否有关注对应的博主
        return postDetailType > USER_NO_FOLLOW;
    }

    public interface OnOptionsClickListener {
        void onShareClick();

        void onCenterClick();

    }

    public void setOnOptionsClickListener(OnOptionsClickListener listener) {
        this.listener = listener;

    }
}
