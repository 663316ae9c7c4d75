package com.huawei.honorclub.modulebase.widget;

/**
 * Gives empty bodies for the pull-distance and pull-enable callbacks, so subclasses need not
 * implement those two.
 */
public abstract class OnRefreshListener implements SuperSwipeRefreshLayout.OnPullRefreshListener{
    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }
}
