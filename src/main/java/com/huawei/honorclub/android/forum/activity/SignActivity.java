/*
 * Runs the check-in screen: it loads the sign configuration into a list, shows the user's check-in
 * state on the button, and posts a check-in when the button is tapped. SignPresenter makes the
 * requests and answers through the SignContract.SignView callbacks here. onGetSignConfig fills the
 * list or empties it. onGetSignInfo and onSign put the button into either an enabled check-in
 * state or a disabled done state. onError swaps in a network error view, and the empty view's
 * refresh repeats both loads.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SignAdapter;
import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.android.bean.response_bean.SignInfoResponseBean;
import com.huawei.honorclub.android.forum.Contract.SignContract;
import com.huawei.honorclub.android.forum.presenter.SignPresenter;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.SystemUtil;

import com.huawei.honorclub.modulebase.widget.EmptyView;
import java.util.List;

/**
 * 签到
 */
@ModelPanel(needLogin = true)
public class SignActivity extends BaseActivity implements SignContract.SignView {
    
    private SignAdapter signAdapter;
    
    private RecyclerView recyclerViewContent;
    
    private TextView textViewSign;
    
    private SignPresenter signPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        String userId = HwAccountManager.getInstance().getUserId();
        // The presenter is created once, with the id of the current account user.
        if (signPresenter == null) {
            signPresenter = new SignPresenter(this, userId, this);
        }
        recyclerViewContent = findViewById(R.id.recyclerView_activitySign_content);
        
        signAdapter = new SignAdapter(this, recyclerViewContent, null);
        textViewSign = findViewById(R.id.textView_activitySign_sign);
        /*****sign activity******/
        textViewSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog stays up until onSign or onError dismisses it.
                showLoadingDialog();
                signPresenter.sign();
            }
        });
        
        /**************recyclerView set layoutManager and view**********************/
        
        WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerViewContent.setLayoutManager(layoutManager);
        recyclerViewContent.setMinimumHeight(SystemUtil.getScreenHeight(this));

        signAdapter.setHeaderAndEmpty(true);
        signAdapter.bindToRecyclerView(recyclerViewContent);
        
        // An empty view is added only if the adapter has none, so a default one is in place before
        // any data arrives.
        if (null == signAdapter.getEmptyView()) {
            signAdapter.setEmptyView(setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_DEFAULT));
        }
        
        // Config and sign state are requested separately, and onGetSignConfig and onGetSignInfo
        // each update the screen on their own.
        showRecyclerLoadingView();
        // 获取签到配置信息
        signPresenter.getSignConfig();
        // 获取签到状态
        signPresenter.getSignInfo();
    }
    
    @Override
    public void onSign(boolean isSuccess, int erroCode) {
        // Only success changes the button: it is locked and shows Done, the same as onGetSignInfo
        // shows for an already signed state. On failure only the dialog is closed.
        dismissLoadingDialog();
        if (isSuccess) {
            showToast(getString(R.string.check_in_success));
            textViewSign.setClickable(false);
            textViewSign.setText(getResources().getString(R.string.Done));
            textViewSign.setBackgroundResource(R.drawable.textview_sign_round_uncheck);
        }
    }
    
    @Override
    public void onGetSignConfig(List<SignConfigBean> signConfigBeanList) {
        
        // With no configuration, check-in is disabled and the list is hidden behind the empty
        // view. A later onGetSignInfo with a state other than "1" still re-enables the button.
        if (signConfigBeanList == null || signConfigBeanList.size() == 0) {
            textViewSign.setClickable(false);
            textViewSign.setBackgroundResource(R.drawable.textview_sign_round_uncheck);
            recyclerViewContent.setVisibility(View.INVISIBLE);
            setRecyclerEmptyView();
            return;
        }
        recyclerViewContent.setVisibility(View.VISIBLE);
        signAdapter.setNewData(signConfigBeanList);
    }
    
    @Override
    public void onGetSignInfo(SignInfoResponseBean signInfoResponseBean) {
        // Only a sign state of exactly "1" counts as already signed. An empty, null or any other
        // value leaves check-in available. The bean itself must not be null.
        if (!TextUtils.isEmpty(signInfoResponseBean.getSignState()) && signInfoResponseBean.getSignState().equals("1")) {// 签到
            textViewSign.setClickable(false);
            textViewSign.setText(getResources().getString(R.string.Done));
            textViewSign.setBackgroundResource(R.drawable.textview_sign_round_uncheck);
        } else {
            textViewSign.setClickable(true);
            textViewSign.setText(getResources().getString(R.string.check_in));
            textViewSign.setBackgroundResource(R.drawable.selector_textview_sign_round);
        }
    }
    
    @Override
    public void onError() {
        // Shows the network error empty view and closes any dialog that sign() left open.
        setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NETWORK_ERROR);
        dismissLoadingDialog();
    }
    
    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // Requests the sign state and configuration again, in the reverse of onCreate's order.
        signPresenter.getSignInfo();
        signPresenter.getSignConfig();
    }
    
    @Override
    public void goHomeOnEmpty() {
        startActivity(new Intent(this, MainActivity.class));
    }
    
}
