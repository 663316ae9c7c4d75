/*
 * Lists network setting choices and puts the selected label on the one whose id equals the
 * selected network type.
 */
package com.huawei.honorclub.android.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.bean.NetworkSettingBean;

import java.util.List;

public class NetworkSettingAdapter extends BaseQuickAdapter<NetworkSettingBean, BaseViewHolder> {
    /**
     * Id of the selected choice; it is 1 until updateSelect is called.
     */
    private int selectNetwork = 1;

    public NetworkSettingAdapter(int layoutResId) {
        super(layoutResId);
    }

    public NetworkSettingAdapter(int layoutResId, @Nullable List<NetworkSettingBean> data) {
        super(layoutResId, data);
    }

    public NetworkSettingAdapter( @Nullable List<NetworkSettingBean> data) {
        super(data);
    }

    /**
     * Only stores the new id. Rows already on screen keep their label until they are bound again,
     * so the caller has to trigger a refresh such as notifyDataSetChanged.
     */
    public void updateSelect(int networkType) {
        selectNetwork = networkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, NetworkSettingBean item) {
        //根绝类型显示是否选中
        if (item.getNetworkSettingId() == selectNetwork) {
            // With selectNetwork 2, the row with id 2 gets the selected string and every other row
            // gets empty text, which also clears labels left on recycled views.
            helper.setText(R.id.textView_network_setting_isSelected, R.string.selected_in_mofifyCountry);
        } else {
            helper.setText(R.id.textView_network_setting_isSelected, "");
        }
        helper.setText(R.id.textView_network_setting, item.getNetworkSettingName());
    }
}
