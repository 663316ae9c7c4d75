package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MessageNumBean;
import com.huawei.honorclub.android.bean.response_bean.UnreadCountResponeseBean;
import com.huawei.honorclub.android.bean.response_bean.UserInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.UserContract;
import com.huawei.honorclub.android.forum.fragment.BaseFragment;
import com.huawei.honorclub.android.forum.fragment.MyCommentMsgFragment;
import com.huawei.honorclub.android.forum.fragment.MyLetterUserFragment;
import com.huawei.honorclub.android.forum.fragment.MySystemMsgFragment;
import com.huawei.honorclub.android.forum.presenter.PersonalPresenter;
import com.huawei.honorclub.android.forum.viewInterface.IMyMessageLongClick;
import com.huawei.honorclub.android.forum.viewInterface.ITabTitleInterface;
import com.huawei.honorclub.android.util.DensityUtils;
import com.huawei.honorclub.android.widget.CustomViewPager;
import com.huawei.honorclub.android.widget.MyMessageNavigationBar;
import com.huawei.honorclub.android.widget.TabTitleCenterLayout;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModelPanel(needLogin = true)
public class MyMessageActivity extends BaseActivity implements UserContract.View, IMyMessageLongClick, ITabTitleInterface, View.OnClickListener {
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private LinearLayout llMessage;
    private MyMessageNavigationBar mNavigationbar;
    private CustomViewPager customViewPager;
    private UnreadCountResponeseBean unreadCountResponeseBean;
    private RelativeLayout markRead;
    private RelativeLayout detele;
    private FragmentManager fragmentManager;
    private PersonalPresenter personalPresenter;
    private BaseFragment currentFragment;
    private List<String> titles;
    private int tabposition = 0;//0表示私信1表示评论2表示系统
    private boolean isMarkRead = false;
    private String flag;
    private MyPagerAdapter myPagerAdapter;
    private MyCommentMsgFragment commentMsgFragment;
    private MyLetterUserFragment privateMsgFragment;
    private MySystemMsgFragment systemMsgFragment;

    private TabTitleCenterLayout tabTitleCenterLayout;

    private String userId;

    private float x1;
    private float x2;
    private float y1;
    private float y2;

    //判断用户是否移动了手指
    public boolean isMove = false;

    private GlobalDialog globalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!loginJudge()) {
            return;
        }

        setContentView(R.layout.activity_my_message);
        initView();
        initData();
        initListener();

    }

    /*******************************
     * initView(初始化视图控件)
     ********************************/
    private void initView() {
        mNavigationbar = findViewById(R.id.navigationBar_my_message);
        tabTitleCenterLayout = findViewById(R.id.tab_my_message);
        llMessage = findViewById(R.id.message_bottom);
        markRead = findViewById(R.id.rl_unread);
        detele = findViewById(R.id.rl_delete);
        customViewPager = findViewById(R.id.vp_my_message);
        mNavigationbar.setRightTwoIcon(R.drawable.mark_read);
    }

    /*******************************
     * initData(初始化数据信息)
     ********************************/
    private void initData() {
        titles = new ArrayList<String>();
        privateMsgFragment = new MyLetterUserFragment();
        privateMsgFragment.setiMyMessageLongClick(this);
        fragments.add(privateMsgFragment);
        titles.add(getResources().getString(R.string.private_messages));
        currentFragment = privateMsgFragment;
        commentMsgFragment = new MyCommentMsgFragment();
        commentMsgFragment.setiMyMessageLongClick(this);
        fragments.add(commentMsgFragment);
        titles.add(getResources().getString(R.string.Comments));
        systemMsgFragment = new MySystemMsgFragment();
        systemMsgFragment.setiMyMessageLongClick(this);
        fragments.add(systemMsgFragment);
        titles.add(getResources().getString(R.string.system_message));

        tabTitleCenterLayout.setMyNotSelectTextSize(14f);
        tabTitleCenterLayout.setMySelectTextSize(16f);
        tabTitleCenterLayout.setData(titles);
        tabTitleCenterLayout.setiTabTitleInterface(this);

        personalPresenter = new PersonalPresenter(this, this);
        userId = HwAccountManager.getInstance().getUserId();
        personalPresenter.getUnReadCount(userId);
        customViewPager.setOffscreenPageLimit(4);

        fragmentManager = getSupportFragmentManager();
        myPagerAdapter = new MyPagerAdapter(fragmentManager, fragments);
        customViewPager.setAdapter(myPagerAdapter);


        Uri intentUri = getIntent().getData();

        //根据flag参数切换到对应标签页
        if (intentUri != null) {
            flag = intentUri.getQueryParameter("flag");
            if (!TextUtils.isEmpty(flag)) {
                switch (flag) {
                    case "1":
                        customViewPager.setCurrentItem(1);
                        tabTitleCenterLayout.onSelected(1);
                        break;
                    case "2":
                        customViewPager.setCurrentItem(0);
                        tabTitleCenterLayout.onSelected(0);
                        break;
                    case "3":
                        customViewPager.setCurrentItem(2);
                        tabTitleCenterLayout.onSelected(2);
                        break;
                    default:
                        break;
                }
                tabposition = customViewPager.getCurrentItem();
                currentFragment = (BaseFragment) fragments.get(tabposition);

            }
        }
    }

    /*******************************
     * initListener(初始化按钮监听函数块)
     ********************************/
    private void initListener() {

        detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabposition == 0) {
                    privateMsgFragment.deteleItem();
                } else if (tabposition == 1) {
                    commentMsgFragment.deteleItem();
                } else {
                    systemMsgFragment.deteleItem();
                }

            }
        });

        mNavigationbar.setRightIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMarkRead) {
                    mNavigationbar.setRightIcon(getResources().getDrawable(R.drawable.unselected_all));
                    llMessage.setVisibility(View.GONE);
                    isMarkRead = false;
                } else {
                    mNavigationbar.setRightIcon(getResources().getDrawable(R.drawable.selected_all));
                    llMessage.setVisibility(View.VISIBLE);
                    isMarkRead = true;
                }

                if (tabposition == 0) {
                    privateMsgFragment.setUpDeleteModeLayout(isMarkRead);
                } else if (tabposition == 1) {
                    commentMsgFragment.setUpDeleteModeLayout(isMarkRead);
                } else {
                    systemMsgFragment.setUpDeleteModeLayout(isMarkRead);
                }


            }
        });

        mNavigationbar.setRightTwoIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAnswerDialog();
            }
        });

        mNavigationbar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void showEditNameAndPhoto(BaseResponseBean baseResponseBean) {

    }

    @Override
    public void showUserInfo(UserInfoResponseBean userInfoResponseBean) {

    }

    /*
    登录成功后重新创建此界面
     */
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        setContentView(R.layout.activity_my_message);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onBackPressed() {
        if (isMarkRead) {
            isMarkRead = false;
            llMessage.setVisibility(View.GONE);
            mNavigationbar.setRightIcon(getResources().getDrawable(R.drawable.unselected_all));
            if (tabposition == 0) {
                privateMsgFragment.setUpDeleteModeLayout(isMarkRead);
            } else if (tabposition == 1) {
                commentMsgFragment.setUpDeleteModeLayout(isMarkRead);
            } else {
                systemMsgFragment.setUpDeleteModeLayout(isMarkRead);
            }
        } else {
            if (TextUtils.isEmpty(flag)) {
                super.onBackPressed();
            } else {//带flag进入时点击返回跳转到首页
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }

    }

    @Override
    public void showUnReadCount(UnreadCountResponeseBean unreadCountResponeseBean) {
        if (unreadCountResponeseBean != null) {
            if (unreadCountResponeseBean.getUnreadCommentsTotal() > 0) {//实现去重
                if (this.unreadCountResponeseBean == null || !equalsNum(this.unreadCountResponeseBean.getUnreadCommentsTotal(), unreadCountResponeseBean.getUnreadCommentsTotal())) {
                    tabTitleCenterLayout.setRedCount(1, unreadCountResponeseBean.getUnreadCommentsTotal());//1表示评论
                }
            } else {
                tabTitleCenterLayout.setRedCount(1, 0);

            }
            if (unreadCountResponeseBean.getUnreadLetterTotal() > 0) {//实现去重
                if (this.unreadCountResponeseBean == null || !equalsNum(this.unreadCountResponeseBean.getUnreadLetterTotal(), unreadCountResponeseBean.getUnreadLetterTotal())) {
                    tabTitleCenterLayout.setRedCount(0, unreadCountResponeseBean.getUnreadLetterTotal());//0 代表私信
                }
            } else {
                tabTitleCenterLayout.setRedCount(0, 0);


            }
            if (unreadCountResponeseBean.getUnreadSystemTotal() > 0) {//实现去重
                if (this.unreadCountResponeseBean == null || !equalsNum(this.unreadCountResponeseBean.getUnreadSystemTotal(), unreadCountResponeseBean.getUnreadSystemTotal())) {
                    tabTitleCenterLayout.setRedCount(2, unreadCountResponeseBean.getUnreadSystemTotal());//2 代表系统
                }
            } else {
                tabTitleCenterLayout.setRedCount(2, 0);
            }
            this.unreadCountResponeseBean = unreadCountResponeseBean;

        }
    }

    private boolean equalsNum(int a, int b) {
        return a == b;
    }

    @Override
    public void onMyMessageLongClick(int position) {
        tabposition = position;
        if (llMessage.getVisibility() == View.GONE) {
            llMessage.setVisibility(View.VISIBLE);
        }
        isMarkRead = true;
        mNavigationbar.setRightIcon(getResources().getDrawable(R.drawable.selected_all));
    }

    @Override
    public void setBadge() {
        personalPresenter.getUnReadCount(userId);
        EventBus.getDefault().post(new MessageNumBean());
    }

    @Override
    public void onTabClick(int position) {
        mNavigationbar.setRightIcon(getResources().getDrawable(R.drawable.unselected_all));
        llMessage.setVisibility(View.GONE);
        tabposition = position;
        isMarkRead = false;
        if (currentFragment.equals(privateMsgFragment)) {
            privateMsgFragment.setUpDeleteModeLayout(isMarkRead);
        } else if (currentFragment.equals(commentMsgFragment)) {
            commentMsgFragment.setUpDeleteModeLayout(isMarkRead);
        } else if (currentFragment.equals(systemMsgFragment)) {
            systemMsgFragment.setUpDeleteModeLayout(isMarkRead);
        }

        if (tabposition == 0) {
            currentFragment = privateMsgFragment;
        } else if (tabposition == 1) {
            currentFragment = commentMsgFragment;
        } else {
            currentFragment = systemMsgFragment;
        }
        customViewPager.setCurrentItem(tabposition);

    }

    private void chooseAnswerDialog() {
        if (globalDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_country, null);
            TextView textView = view.findViewById(R.id.textView_dialog_modifyCountry);
            textView.setTextSize(16);
            globalDialog = new GlobalDialog(this, view).setOnClickListener(this)
                    .setViewId(R.id.button_dialog_modifyCountry_cancel)
                    .setViewId(R.id.button_dialog_modifyCountry_continue)
                    .setText(R.id.button_dialog_modifyCountry_cancel, getString(R.string.cancel))
                    .setText(R.id.button_dialog_modifyCountry_continue, getString(R.string.ok))
                    .setText(R.id.textView_dialog_modifyCountry, getString(R.string.my_message_mark_tips))
                    .builder();


        }
        if (globalDialog.isShow()) {
            globalDialog.dismissDialog();
        } else {
            globalDialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_dialog_modifyCountry_cancel) {
            globalDialog.dismissDialog();
        } else if (v.getId() == R.id.button_dialog_modifyCountry_continue) {
            if (tabposition == 0) {
                privateMsgFragment.markRead();
            } else if (tabposition == 1) {
                commentMsgFragment.markRead();
            } else {
                systemMsgFragment.markRead();
            }
            globalDialog.dismissDialog();
        }
    }

    /**
     * 分发触屏事件
     *
     * @param ev MotionEvent
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //当手指按下的时候
            x1 = ev.getX();
            y1 = ev.getY();
            x2 = ev.getX();
            y2 = ev.getY();
            isMove = false;
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //当手指移动的时候
            x2 = ev.getX();
            y2 = ev.getY();

            if (Math.abs(x2 - x1) > DensityUtils.dip2px(MyMessageActivity.this, 5)) {
                isMove = true;

            }
            if (Math.abs(y2 - y1) > DensityUtils.dip2px(MyMessageActivity.this, 5)) {
                isMove = true;

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fm;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
            this.fm = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
