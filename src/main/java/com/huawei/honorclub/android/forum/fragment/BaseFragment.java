/*
 * Base for fragments: it owns an EmptyView, a LoadingDialog created when first needed and a
 * refresh GIF, and every startActivity and startActivityForResult override checks login first.
 * checkNeedLogin reads the @ModelPanel annotation of the target class and starts a full login
 * instead when the target needs one and the user is not fully logged in. Otherwise explicit
 * intents go through ARouter at Constants.COUNTRY plus the class name, with a plain start when no
 * route is found. Glide requests pause while the fragment is hidden or not visible to the user and
 * resume when it shows again.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.constant.Constants;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.net.GlideApp;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.NetworkStateUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.LoadingDialog;
import com.huawei.honorclub.modulebase.widget.SuperSwipeRefreshLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class BaseFragment extends RxFragment implements EmptyView.OnEmptyListener {
    private static final String TAG = "BaseFragment";

    public static Class<?> nextClass;

    protected LoadingDialog loadingDialog;

    protected EmptyView emptyView;

    protected GifDrawable refreshGif;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passes this fragment as the listener, so refreshOnEmpty, goHomeOnEmpty and goBackOnEmpty
        // reach subclass overrides.
        emptyView = new EmptyView(getContext(), this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A detached fragment has no context for GlideApp.with, so it does nothing.
        if (getContext() == null) {
            return;
        }
        if (hidden) {
            GlideApp.with(getContext()).pauseRequestsRecursive();
        } else {
            GlideApp.with(getContext()).resumeRequestsRecursive();
        }
    }

    @Override
    public void refreshOnEmpty() {
    }

    @Override
    public void goHomeOnEmpty() {
    }

    @Override
    public void goBackOnEmpty() {
    }

    /**
     * The GIF is loaded paused and set to loop with no end once setRefreshing starts it. On
     * IOException the ImageView comes back with no drawable and refreshGif keeps its previous
     * value.
     */
    public View createRefreshView() {
        ImageView imageView = new ImageView(getContext());
        try {
            refreshGif = new GifDrawable(getResources(), R.drawable.refresh);
            refreshGif.setLoopCount(0);
            imageView.setImageDrawable(refreshGif);
            refreshGif.pause();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        return imageView;
    }

    /**
     * Needs an attached fragment because getContext() is dereferenced. It starts a full login and
     * returns false unless the state is STATUS_FULL_LOGIN.
     */
    public boolean loginJudge() {
        // 检查登录
        boolean isLoggedIn = HwAccountManager.getInstance(getContext().getApplicationContext()).getLastLoginState()
                .getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
        if (!isLoggedIn) {
            login();
            return false;
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getContext() == null) {
            return;
        }
        // isVisibleToUser这个boolean值表示:该Fragment的UI 用户是否可见
        if (isVisibleToUser) {
            GlideApp.with(getContext()).resumeRequestsRecursive();

        } else {
            GlideApp.with(getContext()).pauseRequestsRecursive();
        }
    }

    public boolean checkNeedLogin(Intent intent) {
        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            try {
                Class<?> aClass = Class.forName(intent.getComponent().getClassName());
                ModelPanel annotation = aClass.getAnnotation(ModelPanel.class);
                if (null == annotation) {
                    return false;
                }
                HwAccountManager.LoginStatusBean loginStatusBean = HwAccountManager
                        .getInstance(getContext() == null ? null : getContext().getApplicationContext())
                        .getLastLoginState();
                boolean isLoggedIn = loginStatusBean != null
                        && loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
                if (annotation.needLogin() && !isLoggedIn) {
                    // 需要登录 并且当前没有登录
                    login();
                    return true;
                }
            } catch (ClassNotFoundException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    public void login() {
        HwAccountManager.getInstance().fullLogin();
    }

    /**
     * Passes one empty-view code when the network is reachable and another when it is not. It
     * relies on onAttach having created emptyView.
     */
    public void setRecyclerEmptyView() {
        emptyView.setEmptyView(NetworkStateUtil.isNetworkAvalible(getContext())
                ? 162
                : 161);
    }

    /**
     * Creates the EmptyView here if onAttach has not run yet; this one has no listener.
     */
    public EmptyView setRecyclerEmptyView(int emptyType) {
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
        }
        return emptyView.setEmptyView(emptyType);
    }

    public void showRecyclerLoadingView() {
        emptyView.loadingView();
    }

    public void showLoadingDialog(int serial) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
        loadingDialog.setMessage(getString(serial));
    }

    /**
     * A null layout is ignored. The GIF seeks to the same frame both when starting and when
     * stopping, so it always starts from and rests on that frame.
     */
    public void setRefreshing(SuperSwipeRefreshLayout superSwipeRefreshLayout, boolean refreshing) {
        if (superSwipeRefreshLayout != null) {
            superSwipeRefreshLayout.setRefreshing(refreshing);
            if (refreshGif != null) {
                if (refreshing) {
                    refreshGif.seekToFrame(5);
                    refreshGif.start();
                } else {
                    refreshGif.seekToFrame(5);
                    refreshGif.pause();
                }
            }
        }
    }

    public void showLoadingDialog(String msgContent) {
        if (getContext() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showDialog();
        loadingDialog.setMessage(msgContent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from recycle are swallowed so the loading dialog is still dismissed.
        try {
            if (refreshGif != null) {
                refreshGif.recycle();
            }
        } catch (Exception ignore) {

        }
        dismissLoadingDialog();
    }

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
            try {
                loadingDialog.dismissDialog();
            } catch (Exception e) {
            }
        }
    }

    public void showToast(int serial) {
        if (getContext() == null) {
            return;
        }
        // Uses the application context; getActivity() is expected to be non-null whenever
        // getContext() is.
        Toast.makeText(getActivity().getApplicationContext(), serial, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void overridePendingTransition(int open, int close) {
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(open, close);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    /**
     * The one-argument form delegates here, so both forms pass through the login check before
     * routing.
     */
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (checkNeedLogin(intent)) {
            return;
        }
        startCountryActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (checkNeedLogin(intent)) {
            return;
        }

        startCountryActivityForResult(intent, requestCode, options);
    }

    /**
     * Copies extras and flags into the ARouter request. When no route matches, onLost calls
     * Fragment's own startActivity through BaseFragment.super, which skips these overrides, so
     * there is no second login check and no route attempt again.
     */
    private void startCountryActivity(Intent intent, Bundle options) {
        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            ARouter.getInstance().build(Constants.COUNTRY + intent.getComponent().getClassName())
                    .with(intent.getExtras())
                    .withFlags(intent.getFlags())
                    .navigation(getContext(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // 页面获取不到，直接启动
                            BaseFragment.super.startActivity(intent, options);
                        }
                    });
        } else {
            super.startActivity(intent, options);
        }
    }

    /**
     * Same routing as startCountryActivity. The onLost fallback keeps the request code and
     * options.
     */
    private void startCountryActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (intent.getComponent() != null && intent.getComponent().getClassName() != null) {
            ARouter.getInstance().build(Constants.COUNTRY + intent.getComponent().getClassName())
                    .with(intent.getExtras())
                    .withFlags(intent.getFlags())
                    .navigation(getContext(), new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            // 页面获取不到，直接启动
                            BaseFragment.super.startActivityForResult(intent, requestCode, options);
                        }
                    });
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * Null-safe form of the login check: a detached fragment or a null state counts as not logged
     * in.
     */
    public boolean isLogin() {
        HwAccountManager.LoginStatusBean loginStatusBean = HwAccountManager
                .getInstance(getContext() == null ? null : getContext().getApplicationContext()).getLastLoginState();
        return loginStatusBean != null && loginStatusBean.getStatus() == HwAccountManager.LoginStatusBean.STATUS_FULL_LOGIN;
    }

    public void fullLogin() {
        HwAccountManager.getInstance().fullLogin();
    }

    /**
     * Starts a full login and returns false when isLogin is false.
     */
    public boolean checkLogin() {
        if (!isLogin()) {
            fullLogin();
            return false;
        }
        return true;
    }
}
