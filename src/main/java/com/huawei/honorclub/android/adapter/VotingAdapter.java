/*
 * Binds the options of a poll, either as checkboxes for voting or as result rows with a progress
 * bar and a percentage. setBallotInfo must be called before the list binds, since convert reads
 * the ballot for every row and the allowed number of choices comes from it. Results are shown once
 * the user has voted, once the poll has expired, or to the poll's creator. Otherwise each checkbox
 * edits a map of chosen options keyed by 1-based row number, which getCheckedItems exposes, and
 * every accepted change is reported through the item-child-click listener.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.android.bean.BallotItem;
import com.luck.picture.lib.tools.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VotingAdapter extends BaseQuickAdapter<BallotItem, BaseViewHolder> {

    private BallotInfo ballotInfo;
    private Context mContext;
    private boolean isStart;
    /**
     * The most options a voter may pick, parsed from the ballot in setBallotInfo.
     */
    private int checkCount;
    /**
     * Number of options currently chosen, reset to map.size() after every change.
     */
    private int checkedNum;
    private boolean isCreater;
    /**
     * True while convert sets a checkbox's state, so the listener does not call
     * notifyDataSetChanged from inside binding.
     */
    private boolean onBind;

    /**
     * LinkedHashMap keeps insertion order, so the single-choice swap below removes the option
     * chosen earliest.
     */
    private Map<Integer, String> map = new LinkedHashMap<>();

    public VotingAdapter(int layoutResId, @Nullable List<BallotItem> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BallotItem item) {
        int pos = helper.getAdapterPosition();

        // Row numbers are 1-based, so position 0 shows as option 1 and is stored under key 1 in
        // the map.
        int headNum = pos + 1;

        // Only the last row shows the bottom view; with 4 items, position 3 gives headNum 4, which
        // matches the size.
        if (headNum == ballotInfo.getBallotItems().size()) {
            helper.setVisible(R.id.v_bottom, true);
        } else {
            helper.setGone(R.id.v_bottom, false);
        }

        helper.setText(R.id.tv_ballot_item,
                String.format(mContext.getResources().getString(R.string.ballot_item)
                        , "" + headNum
                        , Html.fromHtml(item.getItemName()).toString()));

        if (ballotInfo.getIsBallot().equals("1") || ballotInfo.getIsExpired().equals("1") || isCreater){
            helper.setGone(R.id.cb_ballot,false);

            helper.setVisible(R.id.ll_ballot_result,true);

            if (item.getIsSelected().equals("1")) {
                helper.setVisible(R.id.iv_ballot, true);
                helper.setTextColor(R.id.tv_ballot_item, mContext.getResources().getColor(R.color.backgrounp_btn_f));
            } else {
                helper.setGone(R.id.iv_ballot, false);
            }

            // Both counts are parsed as integers, and the ballot's total is the progress bar's
            // maximum.
            int pro = Integer.parseInt(item.getItemVoteCount());

            int max = Integer.parseInt(ballotInfo.getBallotCount());

            helper.setProgress(R.id.pb_ballot, pro, max);

            // The percentage uses integer division, so 3 votes out of 7 gives 300 / 7 = 42. A
            // total of 0 shows 0 and avoids dividing by zero.
            helper.setText(R.id.tv_ballot_item_count,
                    String.format(mContext.getResources().getString(R.string.user_ballot_item_percent)
                            , item.getItemVoteCount(),max!=0 ? (pro * 100/max) + "" : 0 + ""));

            if (isCreater) {
                helper.setVisible(R.id.tv_ballot_details, true);
                // The creator sees a details link on every row, disabled and greyed when the
                // option has no votes.
                if (item.getItemVoteCount().equals("0")) {
                    helper.setEnabled(R.id.tv_ballot_details, false);
                    helper.setTextColor(R.id.tv_ballot_details, mContext.getResources().getColor(R.color.textColorPrimaryLight));
                } else {
                    helper.setEnabled(R.id.tv_ballot_details, true);
                    helper.setTextColor(R.id.tv_ballot_details, mContext.getResources().getColor(R.color.textColorMainBlue));
                }
                helper.addOnClickListener(R.id.tv_ballot_details);
            }

        }else {

            helper.setVisible(R.id.cb_ballot,true);

            helper.setGone(R.id.iv_ballot,false);

            helper.setOnCheckedChangeListener(R.id.cb_ballot, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes not made by a touch, such as setChecked during binding, are ignored.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    // The start time is parsed as epoch milliseconds; before it, the tap is undone
                    // and a toast says the poll has not started.
                    long start = Long.parseLong(ballotInfo.getStartTime());
                    if (System.currentTimeMillis() < start) {
                        isStart = false;
                    } else {
                        isStart = true;
                    }
                    if (!isStart) {
                        ToastUtils.s(mContext, String.format(mContext.getResources()
                                .getString(R.string.ballot_not_start)));
                        buttonView.setChecked(!isChecked);
                    } else {
                        if (isChecked) {
                            //全选
                            if (checkedNum == checkCount) {
                                // With one choice allowed and one already held, the new pick
                                // replaces the old one. With more choices allowed, a toast states
                                // the limit, the map stays unchanged, and the notifyDataSetChanged
                                // below rebinds the boxes from the map.
                                if (checkedNum == 1) {
                                    map.remove(map.keySet().iterator().next());
                                    map.put(headNum, item.getItemName());
                                } else {
                                    ToastUtils.s(mContext, mContext.getResources().getQuantityString(R.plurals.ballot_options_num_can_choose, Integer.parseInt(ballotInfo.getCheckCount()), Integer.parseInt(ballotInfo.getCheckCount())));
                                }
                            } else if (checkedNum < checkCount) {
                                map.put(headNum, item.getItemName());
                                checkedNum++;
                            }
                        } else {
                            checkedNum--;
                            map.remove(headNum);
                            if (map.size() == 0) {
                                checkedNum = 0;
                            }
                        }
                        // The map decides the count, so the increments and decrements above are
                        // overwritten here.
                        checkedNum = map.size();

                        if (!onBind) {
                            notifyDataSetChanged();
                        }

                        // Each accepted change is reported to the owning screen with this row's
                        // view and position.
                        getOnItemChildClickListener().onItemChildClick(VotingAdapter.this
                                , helper.itemView, helper.getAdapterPosition());

                    }
                }
            });

            // The checkbox is restored from the map, so a recycled row shows the choice stored for
            // its own option number.
            onBind = true;
            if (map != null && map.containsKey(headNum)) {
                helper.setChecked(R.id.cb_ballot, true);
            } else {
                helper.setChecked(R.id.cb_ballot, false);
            }
            onBind = false;
        }
    }

    public void setBallotInfo(BallotInfo ballotInfo) {
        this.ballotInfo = ballotInfo;
        // The check count is parsed here, so the ballot must carry it as an integer string.
        checkCount = Integer.parseInt(ballotInfo.getCheckCount());
    }

    public void setIsCreater(boolean isCreater) {
        this.isCreater = isCreater;
    }

    public Map<Integer, String> getCheckedItems() {
        return map;
    }
}
