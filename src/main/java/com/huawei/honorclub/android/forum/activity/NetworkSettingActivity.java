/*
 * Shows the list of network settings in a vertical RecyclerView and keeps the stored choice in
 * step with the user's taps. onCreate runs initData, initView and setOnClickListener in that
 * order, because the last two use the adapter that initData builds. A tap saves the chosen id
 * through NetworkSettingUtil, moves the adapter's selection to it and redraws the list. For every
 * id other than NETWORK_SETTING_WIFI_CELLULAR it also posts the string event
 * "network_setting_change" on the default EventBus.
 */
package com.huawei.honorclub.android.forum.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.NetworkSettingAdapter;
import com.huawei.honorclub.modulebase.base.activity.BaseActivity;
import com.huawei.honorclub.modulebase.bean.NetworkSettingBean;
import com.huawei.honorclub.modulebase.util.NetworkSettingUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class NetworkSettingActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * The same list is handed to the adapter, so a click position from the adapter indexes
     * straight into it.
     */
    private ArrayList<NetworkSettingBean> networkSettingBeans;
    private NetworkSettingAdapter networkSettingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_setting);

        recyclerView = findViewById(R.id.recyclerView_activityNetworkSetting);

        initData();
        initView();
        setOnClickListener();
    }

    private void initData() {
        networkSettingBeans = NetworkSettingUtil.getNetworkSettings(this);
        int localNetworkSetting = NetworkSettingUtil.getLocalNetworkSetting(this);

        networkSettingAdapter = new NetworkSettingAdapter(R.layout.itemview_network_setting, networkSettingBeans);
        // Marks the stored setting as selected before the list is first bound, so the current
        // choice shows on entry.
        networkSettingAdapter.updateSelect(localNetworkSetting);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        networkSettingAdapter.bindToRecyclerView(recyclerView);
    }

    private void setOnClickListener() {
        networkSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps into networkSettingBeans because the adapter was built from
                // that list.
                int networkSettingId = networkSettingBeans.get(position).getNetworkSettingId();
                NetworkSettingUtil.setLocalNetworkSetting(NetworkSettingActivity.this, networkSettingId);
                // The stored value and the adapter selection are updated together, and then the
                // whole list is redrawn so the old mark is cleared.
                networkSettingAdapter.updateSelect(networkSettingId);
                networkSettingAdapter.notifyDataSetChanged();

                // Choosing NETWORK_SETTING_WIFI_CELLULAR still saves and redraws but posts no
                // event; any other id notifies EventBus subscribers.
                if (networkSettingId != NetworkSettingUtil.NETWORK_SETTING_WIFI_CELLULAR) {
                    EventBus.getDefault().post("network_setting_change");
                }
            }
        });
    }
}
