/*
 * Shows sign-in reward tiers as cards, each with a streak label, a point count and a check mark.
 * setNewData writes each bean's label text before passing the list to the base adapter. convert
 * then styles each card by its index in the data. Indexes 0 to 4 each get their own background,
 * with an alternate background when getContinuousDays parses to 0. The first card uses translucent
 * black text and the next four use white. The check mark shows only when that day count is
 * non-zero. Cards past index 4 get no background or colour from this code.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.SignConfigBean;
import com.huawei.honorclub.modulebase.util.LanguageUtil;

import java.util.List;

/**
 * 签到记录适配器
 */
public class SignAdapter extends BaseQuickAdapter<SignConfigBean, BaseViewHolder>
{
    
    private RecyclerView recyclerView;
    
    private Context context;
    
    public SignAdapter(Context context, RecyclerView rv, @Nullable List<SignConfigBean> data)
    {
        super(R.layout.itemview_sign, data);
        this.recyclerView = rv;
        this.context = context;
    }

    /**
     * A null list is ignored entirely, so the base adapter keeps its previous data instead of
     * being cleared.
     */
    @Override
    public void setNewData(@Nullable List<SignConfigBean> data) {
        if (data == null) {
            return;
        }
        // The first tier shows LoginDayEnd + 1 and the last tier shows LoginDayEnd, both through
        // the plural string. Middle tiers show a LoginDayBegin to LoginDayEnd range. Example: a
        // first tier with LoginDayEnd 0 fills the plural with 1, and a middle tier from 2 to 4
        // fills the range string with 2 and 4. A one-element list takes only the first branch.
        for (int i = 0; i < data.size(); i++) {
            SignConfigBean sigBean = data.get(i);
            if (i == 0) {
                // The first count selects the plural form and the second fills the format
                // placeholder; both are the same number.
                sigBean.setContinuousString(context.getResources()
                        .getQuantityString(R.plurals.check_in_d_days_in_a_row,
                                data.get(0).getLoginDayEnd() + 1,
                                data.get(0).getLoginDayEnd() + 1));
            } else if (i == data.size() - 1) {
                sigBean.setContinuousString(context.getResources()
                        .getQuantityString(R.plurals.check_in_d_days_in_a_row,
                                data.get(i).getLoginDayEnd(),
                                data.get(i).getLoginDayEnd()));
            } else {
                sigBean.setContinuousString(String
                        .format(context.getString(R.string.check_in_d_days_in_a_row_middle),
                                data.get(i).getLoginDayBegin(), data.get(i).getLoginDayEnd()));
            }
        }
        super.setNewData(data);
    }

    /**
     * Every view type gets the same item layout, inflated with the parent's context.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_sign, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        return holder;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, SignConfigBean item)
    {
        helper.setText(R.id.textView_sign_contiuousSign, item.getContinuousString());
        helper.setText(R.id.textView_sign_points, item.getIntegralVal() + "");
        
        // indexOf relies on equals, so equal beans share the first index. An item that is not
        // found gives -1, which matches no case and leaves the card unstyled.
        int index = this.getData().indexOf(item);
        switch (index)
        {
            case 0:
                // Integer.parseInt throws NumberFormatException unless getContinuousDays is a
                // decimal integer string, and null also throws.
                helper.setBackgroundRes(R.id.ll_sign_back, Integer.parseInt(item.getContinuousDays()) == 0 ? R.drawable.banner_ahsy_1
                        : R.drawable.banner_1);
                
                // The colour is ARGB: alpha 0x7f, about half opacity, over black.
                helper.setTextColor(R.id.textView_sign_contiuousSign, Color.parseColor("#7f000000"));
                helper.setTextColor(R.id.textView_sign_points, Color.parseColor("#7f000000"));
                helper.setTextColor(R.id.textView_sign_points_string, Color.parseColor("#7f000000"));
                
                // With the phone language ru-RU and fewer than 3 points, the points caption is set
                // to a fixed Russian word. getPhoneLanguage must not return null here.
                String lang = LanguageUtil.getPhoneLanguage(context);
                if(lang.equals("ru-RU"))
                {
                    if(item.getIntegralVal() < 3)
                    {
                        helper.setText(R.id.textView_sign_points_string, "Баллы");
                    }
                }
                break;
            case 1:
                helper.setBackgroundRes(R.id.ll_sign_back, Integer.parseInt(item.getContinuousDays()) == 0 ? R.drawable.banner_shay_2
                        : R.drawable.banner_2);
                helper.setTextColor(R.id.textView_sign_contiuousSign, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points_string, Color.parseColor("#ffffff"));
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_sign_back, Integer.parseInt(item.getContinuousDays()) == 0 ? R.drawable.banner_ashy_3
                        : R.drawable.banner_3);
                helper.setTextColor(R.id.textView_sign_contiuousSign, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points_string, Color.parseColor("#ffffff"));
                break;
            case 3:
                helper.setBackgroundRes(R.id.ll_sign_back, Integer.parseInt(item.getContinuousDays()) == 0 ? R.drawable.banner_shay_4
                        : R.drawable.banner_4);
                helper.setTextColor(R.id.textView_sign_contiuousSign, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points_string, Color.parseColor("#ffffff"));
                break;
            case 4:
                helper.setBackgroundRes(R.id.ll_sign_back, Integer.parseInt(item.getContinuousDays()) == 0 ? R.drawable.banner_ashy_5
                        : R.drawable.banner_5);
                helper.setTextColor(R.id.textView_sign_contiuousSign, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.textView_sign_points_string, Color.parseColor("#ffffff"));
                break;
        }
        
        ImageView imageView = helper.getView(R.id.imageView_sign_select);
        // Uses the same parse rule as the background choice, so a zero count both swaps the
        // background and hides the mark.
        imageView.setVisibility(Integer.parseInt(item.getContinuousDays()) == 0 ? View.GONE : View.VISIBLE);
    }
}
