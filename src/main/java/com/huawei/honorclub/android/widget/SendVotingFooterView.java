/*
 * Builds and reads back a voting-post form: a title field, a column of option rows, a
 * single/multiple-choice selector with a count selector, start and end time fields, and a row of
 * sub-forum tags. Click handlers add and remove option rows and keep optionNum equal to the row
 * count. The add button hides at 10 rows, and rows are only removed while more than 2 remain.
 * Times are picked in one reused dialog whose day and time callbacks land in this view;
 * startCalendar must be set before timeDialog runs, since it decides whether the start or end
 * fields are written. getVotingData validates the form into a BallotInfo or returns null, while
 * setBallot fills the form from an existing ballot and locks it.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.lankton.flowlayout.FlowLayout;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.BallotInfo;
import com.huawei.honorclub.android.bean.BallotItem;
import com.huawei.honorclub.android.bean.SubForums;
import com.huawei.honorclub.android.forum.activity.SendVotingPostActivity;
import com.huawei.honorclub.android.util.DateUtils;
import com.huawei.honorclub.android.widget.calendarview.model.CalendarDay;
import com.huawei.honorclub.android.widget.calendarview.model.TimeEntity;
import com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view.MonthSwitchView;
import com.huawei.honorclub.android.widget.calendarview.monthswitchpager.view.MonthView;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendVotingFooterView extends LinearLayout implements MonthView.OnDayClickListener, MonthSwitchView.OnTimeClickListener {

    private Context mContext;
    private View footerView;
    private isEmojiEditText votingTopic;
    private ImageView optionAdd;
    private TextView spinnerCheck;
    private RelativeLayout spinnerCheckNumberRl;
    private TextView spinnerCheckNumber;
    private RelativeLayout startTime;
    private TextView startTimeTv;
    private RelativeLayout endTime;
    private TextView endTimeTv;
    private LinearLayout votingLl;
    private ImageView triangleIv, triangleMultIv;
    private FlowLayout flowLayout;
    /**
     * Sub-forum whose tag is highlighted, set by setFlowLayoutData and by tag clicks and returned
     * by getSelectSubForums; it stays null until setFlowLayoutData gets a non-null list.
     */
    private SubForums selectSubForums;

    /**
     * Index of the highlighted entry in the choice-type popup; index 0 is single choice.
     */
    private int checkPosition = 0;
    private int checkNuberPosition = 0;
    /**
     * Number of option rows; starting at 2 makes init build two blank rows, and the add and delete
     * handlers keep it equal to votingLl's child count.
     */
    private int optionNum = 2;
    /**
     * checkList is replaced by the resource array in initData; checkNumList is seeded with "2" and
     * rebuilt each time the count popup opens.
     */
    private List<String> checkList = new ArrayList<String>();
    private List<String> checkNumList = new ArrayList<String>();
    /**
     * Hour and minute of the chosen start and end times; onTimeClick overwrites them, the dialog's
     * cancel restores them from the shown text.
     */
    private int starth = 0, startm = 0, endh = 0, endm = 0;
    /**
     * Tells the shared dialog and its callbacks which field they edit: true for start, false for
     * end; the row click listeners set it before calling timeDialog.
     */
    private boolean startCalendar = false;
    /**
     * True until the first timeDialog call, which snaps both stored times through
     * MonthSwitchView.getTimeEntity.
     */
    private boolean isFirstDialog = true;
    private SpinnerStringAdapter checkAdapter, checkNuberAdapter;
    /**
     * Built on the first timeDialog call and reused for both start and end picking.
     */
    private GlobalDialog globalDialog;
    private CalendarDay startCalendarDay, endCalendarDay;
    /**
     * spinnerCheckInt 0 means single choice and drives getVotingData; spinnerCheckNumberInt holds
     * the picked count index and is reset to 0 when the choice type changes.
     */
    private int spinnerCheckInt, spinnerCheckNumberInt;
    private MonthSwitchView monthSwitchView;
    /**
     * Set by setBallot; while non-empty, the start and end rows ignore clicks.
     */
    private String topicId;
    /**
     * Each constructor runs init, so the view works when built in code or inflated from XML.
     */
    public SendVotingFooterView(Context context) {
        super(context);
        init(context);
    }

    public SendVotingFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendVotingFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;
        // With a non-null root the layout is attached to this view and inflate returns that root,
        // so footerView is this view itself.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footerview_sendpost_voting, this);
        votingTopic = footerView.findViewById(R.id.editText_voting_topic);
        votingLl = footerView.findViewById(R.id.voting_option_ll);
        optionAdd = footerView.findViewById(R.id.iv_add_option);
        spinnerCheck = footerView.findViewById(R.id.spinner_voting_check);
        spinnerCheckNumberRl = footerView.findViewById(R.id.rl_voting_check_number);
        spinnerCheckNumber = footerView.findViewById(R.id.spinner_voting_check_number);
        startTime = footerView.findViewById(R.id.rl_start_time);
        startTimeTv = footerView.findViewById(R.id.spinner_start_time);
        endTime = footerView.findViewById(R.id.rl_end_time);
        endTimeTv = footerView.findViewById(R.id.spinner_end_time);
        flowLayout = footerView.findViewById(R.id.flowLayout_sendPost_category);
        triangleIv = footerView.findViewById(R.id.ic_spinner_triangle);
        triangleMultIv = footerView.findViewById(R.id.ic_spinner_triangle_mult);
        // Adds two blank editable rows, because optionNum is 2 and no ballot is passed; the
        // adapters built later in initData are only read when a popup opens, which is after init
        // has finished.
        addInitVotingOptions(null, false);
        initFooterListener();
        initData();
    }

    private void initData(){
        // Arrays.asList gives a fixed-size list backed by the resource array, replacing the empty
        // ArrayList.
        checkList = Arrays.asList(mContext.getResources().getStringArray(R.array.voting_check));
        checkAdapter = new SpinnerStringAdapter(checkList, mContext);
        checkAdapter.setSelectBackground(checkPosition, true);
        //设置最开始默认多选 取值为2
        checkNumList.add("2");
        checkNuberAdapter = new SpinnerStringAdapter(checkNumList, mContext);
        checkNuberAdapter.setSelectBackground(checkNuberPosition, true);
        // Starts on the first choice type (single) with its index 0, matching checkPosition.
        spinnerCheck.setText(checkList.get(0));
        spinnerCheckInt = 0;
        spinnerCheckNumber.setText(checkNumList.get(0));
        spinnerCheckNumberInt = 0;

        startCalendarDay = new CalendarDay();
        endCalendarDay = new CalendarDay();

        // Both times start from a default CalendarDay's hour and minute and are then passed
        // through setCalendar.
        starth = startCalendarDay.getHour();
        startm = startCalendarDay.getMinute();
        setCalendar(startCalendarDay,starth,startm);

        endh = endCalendarDay.getHour();
        endm = endCalendarDay.getMinute();
        setCalendar(endCalendarDay,endh,endm);
    }

    /**
     * Maps hour and minute to a half-hour slot number: 2h+1 before half past, 2h+2 from half past.
     * 12:10 gives 25 and 12:30 gives 26. Only times from 23:30 on reach 48 (23:40 gives 46+2), and
     * only then is getTomorrow called on the calendar.
     */
    private void setCalendar(CalendarDay calendar,int h,int m){
        int time = h*2;
        if (m >= 30) {
            time = time + 2;
        } else {
            time = time + 1;
        }

        if (time >= 48) {
            //加一天
            calendar.getTomorrow();
        }
    }

    /**
     * 初始化投票数据和控件显示
     */
    private void addInitVotingOptions(List<BallotItem> ballotItemList, boolean isBallot) {
        // A non-empty list sets optionNum to its size, so one row is built per item; a null or
        // empty list keeps the current optionNum, which is 2 after init.
        if (ballotItemList != null && ballotItemList.size() > 0) {
            optionNum = ballotItemList.size();
        }
        for (int i = 0; i < optionNum; i++) {
            final VotingOptionItemView votingOptionItemView = new VotingOptionItemView(mContext);
            TextView editText = votingOptionItemView.getTextViewContent();
            // Ballot mode with items shows each item's name greyed out and disabled; with a
            // non-empty list but isBallot false, rows only get a hint.
            if (ballotItemList != null && ballotItemList.size() > 0 && isBallot) {
                editText.setText(ballotItemList.get(i).getItemName());
                editText.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
                editText.setEnabled(false);
            } else {
                // Editing rows get the voting_option hint with their 1-based position; ballot rows
                // without items get neither text nor hint.
                if (!isBallot)
                editText.setHint(String.format(getResources().getString(R.string.voting_option), String.valueOf(i + 1)));
            }

            // In editing mode setVisiableImage gets false when there are more than 2 rows and true
            // otherwise; in ballot mode it always gets true.
            if (!isBallot) {
                if (optionNum > 2) {
                    votingOptionItemView.setVisiableImage(false);
                } else {
                    votingOptionItemView.setVisiableImage(true);
                }
            } else {
                votingOptionItemView.setVisiableImage(true);
            }

            // Delete handling is attached only in editing mode, so ballot rows never react to the
            // image click.
            votingLl.addView(votingOptionItemView);
            if (!isBallot) {
                deteleItem(votingOptionItemView);
            }
        }

        // The add button is hidden at 10 or more rows and always hidden in ballot mode.
        if (!isBallot) {
            if (optionNum >= 10) {
                optionAdd.setVisibility(View.GONE);
            } else {
                optionAdd.setVisibility(View.VISIBLE);
            }
        } else {
            optionAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 添加投票选项
     */
    private void addVotingOptions(){
        // The button is shown first and hidden again below once the count reaches 10; for example,
        // 9 rows plus one click gives 10, and the button goes away.
        optionAdd.setVisibility(View.VISIBLE);
        optionNum = optionNum + 1;
        final VotingOptionItemView votingOptionItemView = new VotingOptionItemView(mContext);
        TextView editText = votingOptionItemView.getTextViewContent();
        // After the increment optionNum equals the new row's 1-based position, so the hint numbers
        // follow on from the existing rows.
        editText.setHint(String.format(getResources().getString(R.string.voting_option),
                String.valueOf(optionNum)));
        votingLl.addView(votingOptionItemView);
        deteleItem(votingOptionItemView);
        if (optionNum >= 10) {
            optionAdd.setVisibility(View.GONE);
        }
        // Once there are more than 2 rows, every row, including the new one, gets
        // setVisiableImage(false), the same as addInitVotingOptions does for more than 2 rows.
        // Each child is cast, so votingLl must hold only VotingOptionItemView rows.
        if (optionNum > 2) {
            int count = votingLl.getChildCount();
            for (int i = 0; i < count; i++) {
                VotingOptionItemView childItem =
                        (VotingOptionItemView) votingLl.getChildAt(i);
                childItem.setVisiableImage(false);
            }
        }
    }

    /**
     * 删除该投票选项
     */
    private void deteleItem(final VotingOptionItemView votingOptionItemView){
        // Binds the row's image click to remove that same captured row.
        ImageView imageView = votingOptionItemView.getIvImage();
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal only happens while more than 2 rows exist, so the form never drops below
                // two options. Blank rows are then re-hinted with their new positions, and typed
                // text is kept; for example, deleting row 2 of 4 makes the old rows 3 and 4 show
                // hints 2 and 3 if empty.
                if (optionNum > 2) {
                    votingLl.removeView(votingOptionItemView);
                    optionNum = optionNum - 1;
                    int count = votingLl.getChildCount();
                    for (int i = 0; i < count; i++) {
                        VotingOptionItemView item =
                                (VotingOptionItemView) votingLl.getChildAt(i);
                        TextView editText = item.getTextViewContent();
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            editText.setHint(String.format(
                                    getResources().getString(R.string.voting_option), String.valueOf(i + 1)));
                        }
                    }
                }

                // At 2 or fewer rows every row gets setVisiableImage(true) again, reversing what
                // addVotingOptions set above 2.
                if (optionNum <= 2) {
                    int count = votingLl.getChildCount();
                    for (int i = 0; i < count; i++) {
                        VotingOptionItemView childItem = (VotingOptionItemView) votingLl.getChildAt(i);
                        childItem.setVisiableImage(true);
                        TextView editText = childItem.getTextViewContent();
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            editText.setHint(String.format(getResources().getString(R.string.voting_option),
                                    String.valueOf(i + 1)));
                        }
                    }
                }

                // The chosen count is cleared because it may now exceed the option count; in
                // multiple-choice mode getVotingData will then ask for it again.
                spinnerCheckNumber.setText("");
                // Falling below 10 rows brings the add button back.
                if (optionNum < 10) {
                    optionAdd.setVisibility(View.VISIBLE);
                } else {
                    optionAdd.setVisibility(View.GONE);
                }
            }
        });
    }

    private void timeDialog(CalendarDay calendarDay, int h, int m){
        // The dialog and its MonthSwitchView are created only once, so the calendarDay given to
        // setData comes from the first call only; later calls just reselect.
        if (globalDialog == null) {
            View timeView = LayoutInflater.from(mContext).inflate(R.layout.voting_canledar, null);
            TextView cancel = timeView.findViewById(R.id.tv_cancel);
            TextView ok = timeView.findViewById(R.id.tv_ok);
            globalDialog = new GlobalDialog(mContext, timeView);
            globalDialog.setCancelable(true);

            monthSwitchView = timeView.findViewById(R.id.view_month);
            // Selectable range runs from the passed day up to 31 December 2049.
            monthSwitchView.setData(calendarDay,new CalendarDay(2049,12,31));
            //点击日期回调
            monthSwitchView.setOnDayClickListener(this);
            monthSwitchView.setOnTimeClickListener(this);

            //点击取消恢复为已显示的时间
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(startCalendar){
                        if(!TextUtils.isEmpty(startTimeTv.getText().toString())){
                            long time = DateUtils.getStringDDMMYYYYToTime(startTimeTv.getText().toString());
                            startCalendarDay = new CalendarDay(time);
                            starth = startCalendarDay.getHour();
                            startm = startCalendarDay.getMinute();
                        }
                    }else{
                        if(!TextUtils.isEmpty(endTimeTv.getText().toString())){
                            long time = DateUtils.getStringDDMMYYYYToTime(endTimeTv.getText().toString());
                            endCalendarDay = new CalendarDay(time);
                            endh = endCalendarDay.getHour();
                            endm = endCalendarDay.getMinute();
                        }
                    }
                    globalDialog.dismissDialog();
                }
            });

            // OK formats the chosen day with hour and minute into the field. Cancel and
            // getVotingData parse this text back with getStringDDMMYYYYToTime, so
            // getCurrentDateM's format and that parser have to agree.
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(startCalendar){
                        startTimeTv.setText(DateUtils.getCurrentDateM(startCalendarDay.getTimeMore(starth,startm)));
                    }else{
                        endTimeTv.setText(DateUtils.getCurrentDateM(endCalendarDay.getTimeMore(endh,endm)));
                    }
                    globalDialog.dismissDialog();
                }
            });
        }

        // On the first opening, both stored times are replaced by the "h:m" text of the nearest
        // entry getTimeEntity returns, so each starts on a time the view offers. A parse error
        // leaves the values as they were. Later openings select the passed h and m directly.
        if(isFirstDialog){
            isFirstDialog = false;
            try{
                String[] timeStart = monthSwitchView.getTimeEntity(starth, startm).getTime().split(":");
                if (timeStart.length > 1){
                    starth = Integer.parseInt(timeStart[0]);
                    startm = Integer.parseInt(timeStart[1]);
                }

                String[] timeEnd = monthSwitchView.getTimeEntity(endh, endm).getTime().split(":");
                if (timeEnd.length > 1){
                    endh = Integer.parseInt(timeEnd[0]);
                    endm = Integer.parseInt(timeEnd[1]);
                }
            }catch (Exception e){
                e.getMessage();
            }

            if(startCalendar){
                monthSwitchView.setTimeSelect(starth, startm);
            }else{
                monthSwitchView.setTimeSelect(endh, endm);
            }
        }else{
            monthSwitchView.setTimeSelect(h,m);
        }

        // The day is selected each time, then the dialog toggles: it is dismissed if already
        // showing, otherwise centred and sized to the screen width.
        monthSwitchView.setSelectDay(calendarDay);
        if(globalDialog.isShow()){
            globalDialog.dismissDialog();
        }else{
            globalDialog.showDialogCenter();
            globalDialog.setScreenWidth();
        }

    }

    private void initFooterListener(){
        optionAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addVotingOptions();
            }
        });

        startTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time pickers open only while topicId is empty, so a ballot loaded through
                // setBallot with an id keeps its times.
                if(TextUtils.isEmpty(topicId)){
                    startCalendar = true;
                    timeDialog(startCalendarDay, starth, startm);
                }
            }
        });

        endTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(topicId)){
                    startCalendar = false;
                    timeDialog(endCalendarDay, endh, endm);
                }
            }
        });


        spinnerCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 下拉框触发事件
                int[] locations = new int[2];
                spinnerCheck.getLocationOnScreen(locations);
                int loactionX = locations[0];
                int loactionY = locations[1];
                int height = spinnerCheck.getHeight();
                SelectPopupWindow hobbyWindow = new SelectPopupWindow(mContext);
                hobbyWindow.setAdapter(checkAdapter);
                // Popup width is the screen width less 30dp.
                hobbyWindow.setWidth(DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30));
                int popupHeight = hobbyWindow.getListHeight();
                if ((loactionY + height + popupHeight +  DensityUtil.dip2px(mContext, 5)) > DensityUtil.getScreenH(mContext)) {
                    hobbyWindow.showAtLocation(view, Gravity.NO_GRAVITY, loactionX, loactionY - popupHeight - DensityUtil.dip2px(mContext, 8));
                } else {
                    hobbyWindow.showAtLocation(view, Gravity.NO_GRAVITY, loactionX,
                            loactionY + height + DensityUtil.dip2px(mContext, 2));
                }

                hobbyWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a type clears the count text, so a new multiple-choice pick must
                        // choose a count. The count row is hidden for index 0 (single) and shown
                        // for any other index.
                        spinnerCheckInt = position;
                        spinnerCheck.setText(checkList.get(position));
                        spinnerCheckNumber.setText("");
                        //check 就是position，这里设置选中的背景
                        checkPosition = position;
                        checkAdapter.setSelectBackground(checkPosition, true);
                        if (position == 0) {
                            spinnerCheckNumberRl.setVisibility(GONE);
                            spinnerCheckNumberInt = 0;
                        } else {
                            spinnerCheckNumberRl.setVisibility(VISIBLE);
                            spinnerCheckNumberInt = 0;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });

        spinnerCheckNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 下拉框触发事件
                int[] locations = new int[2];
                spinnerCheckNumber.getLocationOnScreen(locations);
                int loactionX = locations[0];
                int loactionY = locations[1];
                int height = spinnerCheckNumber.getHeight();
                // Rebuilt on every opening to hold "2" up to optionNum; with 4 rows it holds
                // "2","3","4", and with 2 rows only "2".
                checkNumList.clear();
                for(int i = 1; i < optionNum; i++){
                    checkNumList.add(String.valueOf(i + 1));
                }

                SelectPopupWindow hobbyWindow = new SelectPopupWindow(mContext);
                hobbyWindow.setAdapter(checkNuberAdapter);
                hobbyWindow.setWidth(DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30));
                int popupHeight = hobbyWindow.getListHeight();
                if ((loactionY + height + popupHeight + DensityUtil.dip2px(mContext, 5)) > DensityUtil.getScreenH(mContext)) {
                    hobbyWindow.showAtLocation(view, Gravity.NO_GRAVITY, loactionX, loactionY - popupHeight - DensityUtil.dip2px(mContext, 8));
                } else {
                    hobbyWindow.showAtLocation(view, Gravity.NO_GRAVITY, loactionX, loactionY  + height + DensityUtil.dip2px(mContext, 2));
                }

                hobbyWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The picked index is read against the list as rebuilt when this popup
                        // opened.
                        spinnerCheckNumberInt = position;
                        spinnerCheckNumber.setText(checkNumList.get(position));
                        //checkNumber 就是position，这里设置选中的背景
                        checkNuberPosition = position;
                        checkNuberAdapter.setSelectBackground(checkNuberPosition, true);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * setFlowLayoutData appends tags, so call this first to avoid duplicate tags.
     */
    public void clearFlowLayout(){
        flowLayout.removeAllViews();
    }

    public void setFlowLayoutData(List<SubForums> subForumsList, SubForums subForums, boolean isFristSelect, boolean isModeryType, boolean isEditNotes, String subForumId){
        // A null list changes nothing, including selectSubForums; otherwise selection starts as
        // the passed subForums.
        if(subForumsList != null){
            selectSubForums = subForums;
            for(int i = 0 ;i < subForumsList.size(); i++){
                final TextView textView = new TextView(mContext);
                final SubForums subForum = subForumsList.get(i);
                textView.setText(subForum.getName());
                textView.setPadding(DensityUtil.dip2px(mContext, 22),DensityUtil.dip2px(mContext, 7),DensityUtil.dip2px(mContext, 22),DensityUtil.dip2px(mContext, 7));
                textView.setTextSize(13);
                textView.setTextColor(getResources().getColor(R.color.lightTextColor));
                // With isFristSelect the first tag is highlighted and selected; the id match below
                // runs later, so in moderator or edit mode a matching tag replaces it as the
                // selection.
                if(isFristSelect && i == 0){
                    selectSubForums = subForum;
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundResource(R.drawable.category_blue_back);
                }else {
                    textView.setBackgroundResource(R.drawable.edittext_title_back);
                }
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 6), 0);

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click resets every tag to the plain style before highlighting this
                        // one, so only one tag looks selected; each child is cast to TextView.
                        for(int j = 0; j < flowLayout.getChildCount(); j++){
                            TextView tvItem = (TextView) flowLayout.getChildAt(j);
                            tvItem.setBackgroundResource(R.drawable.edittext_title_back);
                            tvItem.setTextColor(getResources().getColor(R.color.lightTextColor));
                        }
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                        selectSubForums = subForum;
                    }
                });

                if(isModeryType || isEditNotes){
                    // In moderator or edit mode, the tag whose id equals subForumId becomes the
                    // selection; an empty id matches nothing.
                    if(!TextUtils.isEmpty(subForumId) && subForumId.equals(subForum.getSubForumsId())){
                        selectSubForums = subForum;
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.category_blue_back);
                    }
                }
                flowLayout.addView(textView,layoutParams);
            }
        }
    }

    /**
     * Checks the title, then the options, count, start time and end time in that order. The first
     * failure shows a message, calls setSubmitFlag(true) and returns null; success returns the
     * filled BallotInfo.
     */
    public  BallotInfo getVotingData(SendVotingPostActivity votingPostActivity){
        BallotInfo ballotInfo = new BallotInfo();
        // Fails on a trimmed title that is empty or shorter than 5 characters; "abc" has length 3,
        // so it fails with the at-least-5 message. The empty case goes through the activity's
        // showToast, the short case through Toast directly.
        if (TextUtils.isEmpty(votingTopic.getText().toString().trim()) || (!TextUtils.isEmpty(votingTopic.getText().toString().trim()) && votingTopic.getText().toString().trim().length() < 5)) {
            if (TextUtils.isEmpty(votingTopic.getText().toString().trim())) {
                votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_topic_empty_tips));
                votingPostActivity.setSubmitFlag(true);
                return null;
            } else {
                Toast.makeText(mContext, String.format(mContext.getString(R.string.pls_input_at_least_ltitle),
                        5), Toast.LENGTH_SHORT).show();
                votingPostActivity.setSubmitFlag(true);
                return null;
            }
        } else {
            ballotInfo.setBallotTitle(votingTopic.getText().toString().trim());
        }
        //获取投票信息内容
        List<BallotItem> ballotItemList = new ArrayList<BallotItem>();
        boolean isCheckOption = false;
        int count = votingLl.getChildCount();
        // Options are read in row order; the first blank row stops the loop and reports its
        // 1-based number. Each name is trimmed and starts with vote count "0".
        for (int i = 0; i < count; i++) {
            BallotItem ballotItem = new BallotItem();
            VotingOptionItemView childItem = (VotingOptionItemView) votingLl.getChildAt(i);
            TextView editTextItem = childItem.getTextViewContent();
            if (TextUtils.isEmpty(editTextItem.getText().toString().trim())) {
                votingPostActivity.showToast(String.format(mContext.getResources().getString(R.string.voting_topic_option_tips),
                        String.valueOf(i + 1)));
                votingPostActivity.setSubmitFlag(true);
                isCheckOption = true;
                break;
            }
            ballotItem.setItemName(editTextItem.getText().toString().trim());
            ballotItem.setItemVoteCount(String.valueOf(0));
            ballotItemList.add(ballotItem);
        }
        if (isCheckOption) {
            return null;
        }

        ballotInfo.setBallotItems(ballotItemList);

        //投票选择种类（0代表单选 其他代表多选）
        if (spinnerCheckInt == 0) {
            ballotInfo.setCheckCount(String.valueOf(1));
        } else {
            if (TextUtils.isEmpty(spinnerCheckNumber.getText().toString().trim())) {
                votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_check_number_tip));
                votingPostActivity.setSubmitFlag(true);
                return null;
            } else {
                ballotInfo.setCheckCount(spinnerCheckNumber.getText().toString().trim());
            }
        }

        //获取开始结束时间并判断
        if (!TextUtils.isEmpty(startTimeTv.getText().toString().trim())) {
            // Start must be strictly later than the current time; it is stored as the decimal
            // string of the parsed long.
            long nowDate = new Date().getTime();
            long startTime = DateUtils.getStringDDMMYYYYToTime(startTimeTv.getText().toString().trim());
            if (startTime > nowDate) {
                ballotInfo.setStartTime(String.valueOf(DateUtils.getStringDDMMYYYYToTime(startTimeTv.getText().toString().trim())));
            } else {
                votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_topic_start_time_greater_tips));
                votingPostActivity.setSubmitFlag(true);
                return null;
            }
        } else {
            votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_topic_start_time_tips));
            votingPostActivity.setSubmitFlag(true);
            return null;
        }

        if (!TextUtils.isEmpty(endTimeTv.getText().toString().trim())) {
            // End must be strictly after start; equal times are rejected.
            if (DateUtils.getStringDDMMYYYYToTime(endTimeTv.getText().toString().trim()) > DateUtils.getStringDDMMYYYYToTime(
                    startTimeTv.getText().toString().trim())) {
                ballotInfo.setEndTime(String.valueOf(DateUtils.getStringDDMMYYYYToTime(endTimeTv.getText().toString().trim())));
            } else {
                votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_topic_end_time_greater_tips));
                votingPostActivity.setSubmitFlag(true);
                return null;
            }
        } else {
            votingPostActivity.showToast(mContext.getResources().getString(R.string.voting_topic_end_time_tips));
            votingPostActivity.setSubmitFlag(true);
            return null;
        }
        return ballotInfo;
    }

    public void setBallot(BallotInfo ballotInfo, String topicId){
        // A non-empty topicId locks the time rows; the title is disabled and greyed.
        this.topicId = topicId;
        votingTopic.setText(ballotInfo.getBallotTitle());
        votingTopic.setEnabled(false);
        votingTopic.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
        // Existing rows are removed before the ballot rows are built, so the rows are not appended
        // to the blank ones from init.
        if (votingLl.getChildCount() > 0) {
            votingLl.removeAllViews();
        }

        // Without items the rebuild keeps the current optionNum and makes that many blank,
        // non-editable rows.
        if (ballotInfo.getBallotItems() != null) {
            addInitVotingOptions(ballotInfo.getBallotItems(), true);
        } else {
            addInitVotingOptions(null, true);
        }

        // Only a checkCount of exactly "1" means single choice; any other value, including null,
        // selects multiple choice and shows the value as the count.
        if (TextUtils.equals(ballotInfo.getCheckCount(), "1")) {
            spinnerCheck.setText(checkList.get(0));
            spinnerCheckInt = 0;
            spinnerCheckNumberRl.setVisibility(GONE);
            spinnerCheckNumberInt = 0;
        } else {
            spinnerCheck.setText(checkList.get(1));
            spinnerCheckInt = 1;
            spinnerCheckNumberRl.setVisibility(VISIBLE);
            spinnerCheckNumber.setText(ballotInfo.getCheckCount());
        }

        spinnerCheck.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
        // Arrows are hidden and both selectors disabled, so no popup can change a loaded ballot.
        triangleIv.setVisibility(View.GONE);
        spinnerCheckNumber.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
        triangleMultIv.setVisibility(View.GONE);

        spinnerCheck.setEnabled(false);
        spinnerCheckNumber.setEnabled(false);

        // Stored times are turned back into display text with DateUtils.timeFormat.
        startTimeTv.setText(DateUtils.timeFormat(ballotInfo.getStartTime(),mContext));
        startTimeTv.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
        endTimeTv.setText(DateUtils.timeFormat(ballotInfo.getEndTime(),mContext));
        endTimeTv.setTextColor(mContext.getResources().getColor(R.color.lightTextColor));
    }

    //去重复
    private Set<String> deduplication(List<BallotItem> list) {
        // Collects item names into a HashSet, so repeated names collapse; a set smaller than the
        // list means some names repeat.
        Set<String> set = new HashSet<String>();
        for (BallotItem temp : list) {
            set.add(temp.getItemName());
        }
        return set;
    }

    /**
     * Null until setFlowLayoutData has run with a non-null list.
     */
    public SubForums getSelectSubForums(){
        return selectSubForums;
    }

    @Override
    public void onDayClick(CalendarDay calendarDay) {
        // Only stores the picked day; the field text changes when OK is pressed.
        if(startCalendar){
            startCalendarDay = calendarDay;
        }else{
            endCalendarDay = calendarDay;
        }
    }

    @Override
    public void onTimeClick(TimeEntity timeEntity) {
        // Null or empty time text is ignored. "09:30" splits into 9 and 30; text with no colon
        // changes nothing. A non-numeric part throws inside the try and is caught, but if only the
        // minute fails, the hour has already been updated.
        try{
            if(startCalendar){
                if (timeEntity == null || TextUtils.isEmpty(timeEntity.getTime())) {
                    return;
                }else{
                    String[] time = timeEntity.getTime().split(":");
                    if (time.length > 1){
                        starth = Integer.parseInt(time[0]);
                        startm = Integer.parseInt(time[1]);
                    }
                }

            }else{
                if (timeEntity == null || TextUtils.isEmpty(timeEntity.getTime())) {
                    return;
                }else{
                    String[] time = timeEntity.getTime().split(":");
                    if (time.length > 1){
                        endh = Integer.parseInt(time[0]);
                        endm = Integer.parseInt(time[1]);
                    }
                }
            }
        }catch (Exception e){
            e.getMessage();
        }
    }
}
