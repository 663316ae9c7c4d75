/*
 * Shows a poll attached to a topic: a title marked single or multiple choice, its time window, the
 * number of participants and the options in a non-scrolling RecyclerView backed by VotingAdapter.
 * setData decides by role. The topic creator gets a details link and per-option taps that open
 * BallotUserListActivity. Other users who have not voted, on a poll that has not expired, get a
 * submit button that sends the checked option names to the presenter. refreshDataLocal applies the
 * user's own vote to the cached poll and redraws it as for a voter.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.VotingAdapter;
import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.android.bean.BallotItem;
import com.huawei.honorclub.android.bean.request_bean.RequestUserBallotBean;
import com.huawei.honorclub.android.forum.activity.BallotUserListActivity;
import com.huawei.honorclub.android.forum.presenter.TopicDetailPresenter;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.login.HwAccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帖子投票View
 */

public class PostDetailHeaderVotingView extends LinearLayout {

    private BallotInfo ballotInfo;
    /**
     * Called on every option tap by a non-creator, so it must be set through setCheckLoginListener
     * before such taps; its return value is not used.
     */
    private CheckLoginListener checkLoginListener;
    private RecyclerView votingRecyclerView;
    private TextView tv_title, tv_time, tv_count;
    private TextView tv_details;
    private TextView tv_submit;
    private TextView tv_edit;

    private Context mContext;
    private VotingAdapter votingAdapter;

    private TopicDetailPresenter presenter;

    private String topicId;

    /**
     * The only constructor that receives presenter and topicId; initView runs before they are
     * assigned, which works because it uses neither. The layout constructors leave both null.
     */
    public PostDetailHeaderVotingView(Context context, TopicDetailPresenter presenter, String topicId) {
        super(context);
        initView(context);
        this.presenter = presenter;
        this.topicId = topicId;
    }

    public PostDetailHeaderVotingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PostDetailHeaderVotingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PostDetailHeaderVotingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.headerview_postdetail_voting, this);
        votingRecyclerView = findViewById(R.id.recyclerView_voting);
        tv_title = findViewById(R.id.tv_ballot_title);
        tv_time = findViewById(R.id.tv_ballot_time);
        tv_count = findViewById(R.id.tv_ballot_count);
        tv_details = findViewById(R.id.tv_ballotinfo_details);
        tv_submit = findViewById(R.id.tv_ballot_submit);
        tv_edit = findViewById(R.id.tv_edit);

        // Vertical scrolling is turned off on the list's layout manager, so the list never scrolls
        // by itself.
        votingRecyclerView.setLayoutManager(new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Starts with no data; setData later supplies the items through setNewData.
        votingAdapter = new VotingAdapter(R.layout.itemview_postdetail_voting, null, context);
        votingAdapter.bindToRecyclerView(votingRecyclerView);
    }

    /**
     * Renders the poll as the two-argument setData does, then adds the last-edit line only when an
     * edit time is given and the poll has at least one option; otherwise tv_edit keeps whatever it
     * held.
     */
    public void setData(BallotInfo ballotInfo, boolean isCreater, String lastEditTime) {
        setData(ballotInfo, isCreater);

        if (!TextUtils.isEmpty(lastEditTime)) {
            if (ballotInfo != null) {
                if (ballotInfo.getBallotItems() == null) {

                } else if (ballotInfo.getBallotItems().size() > 0) {
                    String time = DateUtils.timeFormat(lastEditTime, getContext());
                    String validTime = String.format(getResources().getString(R.string.ballot_last_edit), time);
                    tv_edit.setText(validTime);
                }
            }
        }
    }

    /**
     * A null poll is stored and nothing else changes, so the view keeps its current visibility and
     * texts.
     */
    public void setData(final BallotInfo ballotInfo, boolean isCreater) {
        this.ballotInfo = ballotInfo;
        if (ballotInfo == null) return;

        // This makes this view visible.
        setVisibility(VISIBLE);

        List<BallotItem> items = ballotInfo.getBallotItems();
        // With no options only the list is hidden; the title, time and count lines are not
        // updated.
        if (items == null || items.size() <= 0) {
            setRecyclerViewVisibilityGONE(true);
            return;
        }

        setRecyclerViewVisibilityGONE(false);

        String pointLowerLimit = ballotInfo.getPointLowerLimit();
        // A check count of exactly '1' is single choice; any other value is shown as multiple
        // choice and the count itself is passed into the title format.
        if (ballotInfo.getCheckCount().equals("1")) {// is singleCheck
            String title = String.format(getResources().getString(R.string.ballot_title_single), ballotInfo.getBallotTitle());
            tv_title.setText(title);
        } else {// is multiCheck
            String title = String.format(getResources().getString(R.string.ballot_title_multi), ballotInfo.getBallotTitle(), ballotInfo.getCheckCount());
            tv_title.setText(title);
        }

        String startTime = DateUtils.timeFormat(ballotInfo.getStartTime(), getContext());
        String endTime = DateUtils.timeFormat(ballotInfo.getEndTime(), getContext());

        String validTime = String.format(getResources().getString(R.string.ballot_time), startTime, endTime);
        tv_time.setText(validTime);

        // The participant count, which must be integer text, both picks the plural form and fills
        // it in, so '1' and '5' can use different wordings.
        String joinCount = mContext.getResources().getQuantityString(R.plurals.ballot_user_count,
                Integer.parseInt(ballotInfo.getBalloUserCount()),
                Integer.parseInt(ballotInfo.getBalloUserCount()));
        tv_count.setText(joinCount);

        // 是否是创建人
        if (isCreater) {
            // Creators cannot vote here; they get the details link instead, disabled and greyed
            // when the ballot count is '0'.
            tv_submit.setVisibility(GONE);
            tv_details.setVisibility(VISIBLE);

            if (ballotInfo.getBallotCount().equals("0")) {// 没有人投票,不响应return
                tv_details.setEnabled(false);
                tv_details.setTextColor(getResources().getColor(R.color.textColorPrimaryLight));
            }

            // A null item name opens the list of all voters for this topic; the item listener
            // below passes the tapped option's name to show only its voters.
            tv_details.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BallotUserListActivity.getIntent(mContext, topicId, null);
                    mContext.startActivity(intent);
                }
            });

            votingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    String itemName = ballotInfo.getBallotItems().get(position).getItemName();
                    Intent intent = BallotUserListActivity.getIntent(mContext, topicId, itemName);
                    mContext.startActivity(intent);
                }
            });
            votingAdapter.setIsCreater(true);
        } else {// 非创建人

            if (ballotInfo.getIsBallot().equals("1") || ballotInfo.getIsExpired().equals("1")) {// 过期或已投票,均隐藏提交按钮
                tv_submit.setVisibility(GONE);
            } else {
                tv_submit.setVisibility(VISIBLE);
                // 非过期且无投票,显示提交按钮
                tv_submit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's checked map runs from position to option name, and only
                        // the names are sent. With nothing checked a toast asks for at least one
                        // choice and no request is made.
                        Map<Integer, String> maps = votingAdapter.getCheckedItems();
                        List<String> keyArrayList = new ArrayList<>(maps.values());
                        if (keyArrayList.size() == 0) {
                            Toast.makeText(mContext.getApplicationContext(), "you at least choose one item", Toast.LENGTH_SHORT).show();
                        } else {
                            presenter.userBallot(new RequestUserBallotBean(HwAccountManager.getInstance().getUserId(), topicId, keyArrayList));
                        }
                    }
                });

                votingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // After each option tap the submit button is enabled, with the active
                        // background, only while at least one option is checked.
                        if (votingAdapter.getCheckedItems().size() == 0) {
                            tv_submit.setEnabled(false);
                            tv_submit.setBackground(getResources().getDrawable(R.drawable.background_btn_selected));
                        } else {
                            tv_submit.setEnabled(true);
                            tv_submit.setBackground(getResources().getDrawable(R.drawable.background_btn_selector_f));
                        }

                        checkLoginListener.checkLogin();
                    }
                });
            }
            votingAdapter.setIsCreater(false);
        }

        // For both roles, the role flag and the poll go to the adapter before setNewData replaces
        // the shown items.
        votingAdapter.setBallotInfo(ballotInfo);
        votingAdapter.setNewData(items);
    }

    /**
     * Only the option list is toggled; the rest of the layout stays as it is.
     */
    public void setRecyclerViewVisibilityGONE(boolean isGone) {

        if (votingRecyclerView != null) {
            votingRecyclerView.setVisibility(isGone ? GONE : VISIBLE);
        }
    }

    public void setCheckLoginListener(CheckLoginListener listener) {
        checkLoginListener = listener;
    }

    // 本地模拟
    public void refreshDataLocal() {
        // Applies the current user's checked options to the cached poll. The total ballot count
        // grows by the number of checked options, and each checked option's count grows by one and
        // is marked selected. Example: total '10' with positions 0 and 2 checked becomes '12', and
        // option 0 goes from '4' to '5'. The participant count is left unchanged. Requires setData
        // to have stored a non-null poll.
        Map<Integer, String> maps = votingAdapter.getCheckedItems();
        int allCount = Integer.parseInt(ballotInfo.getBallotCount()) + maps.size();
        ballotInfo.setBallotCount(allCount + "");

        List<BallotItem> items = ballotInfo.getBallotItems();
        for (int i = 0; i < items.size(); i++) {
            final BallotItem item = items.get(i);
            // unchecked positions have no entry in the map
            if (maps.get(i) != null && maps.get(i).equals(item.getItemName())) {
                int itemCount = Integer.parseInt(item.getItemVoteCount()) + 1;
                item.setItemVoteCount(itemCount + "");
                item.setIsSelected("1");
            }
        }

        // Re-rendering with isCreater false and isBallot '1' hides the submit button, since the
        // poll now reads as already voted.
        ballotInfo.setIsBallot("1");
        setData(ballotInfo, false);
    }

    public interface CheckLoginListener {
        boolean checkLogin();
    }
}
