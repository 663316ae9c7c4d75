/*
 * Shows a form for reporting content: the user picks a category from a popup list and types a
 * reason, and submit sends a RequestReportBean through ReportPresenter. submitResult then reports
 * the outcome. The bean arrives in the arguments under "reportType" and starts with report type
 * "1"; choosing the entry at position p sets it to p + 1. Layout and touch listeners keep the
 * reason field visible when the keyboard opens and let long text scroll inside the outer scroll
 * view.
 */
package com.huawei.honorclub.android.forum.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SpinnerStringAdapter;
import com.huawei.honorclub.android.bean.request_bean.RequestReportBean;
import com.huawei.honorclub.android.forum.Contract.ReportContract;
import com.huawei.honorclub.android.forum.presenter.ReportPresenter;
import com.huawei.honorclub.android.util.DensityUtils;
import com.huawei.honorclub.android.widget.SelectPopupWindow;
import com.huawei.honorclub.android.widget.isEmojiEditText;
import com.huawei.honorclub.modulebase.bean.BaseResponseBean;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class ReportSubmitFragment extends BaseFragment implements ReportContract.View {

    @BindView(R.id.rl_report_select)
    protected RelativeLayout select;

    @BindView(R.id.report_select_tv)
    protected TextView reportSelectTv;

    @BindView(R.id.report_btn)
    protected TextView submitBtn;

    @BindView(R.id.rl_report_select_edit)
    protected isEmojiEditText reasonEdt;//举报原因

    @BindView(R.id.report_select_iv)
    protected ImageView reportSelectIv;

    @BindView(R.id.report_root)
    protected LinearLayout root;

    @BindView(R.id.report_scrollview)
    protected NestedScrollView scrollview;

    /**
     * One adapter over reportList, reused by every popup that opens.
     */
    private SpinnerStringAdapter selectAdapter;

    private Unbinder unbinder;
    private List<String> reportList;
    /**
     * Taken from the arguments, then changed in place by category picks and by submit.
     */
    private RequestReportBean requestReportBean;
    private ReportPresenter reportPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released when the fragment is destroyed, not when its view is.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_sumbit, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportPresenter = new ReportPresenter(getActivity(), this);
        // List order defines the report type numbers sent to the server.
        reportList = Arrays.asList(getActivity().getResources().getStringArray(R.array.report_select_list));
        selectAdapter = new SpinnerStringAdapter(reportList);
        initListener();
        initData();
    }

    private void initData() {
        //接收举报类型
        Bundle arguments = getArguments();
        // Type "1" is the default, the same value as picking the first list entry.
        requestReportBean = arguments.getParcelable("reportType");
        if (requestReportBean != null) {
            requestReportBean.setReportType("1");
        }

    }

    private void initListener() {

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
                if (reasonEdt.getText().toString().trim().isEmpty()) {
                    showToast(getString(R.string.submit_report_reason_empty));
                } else {
                    // The loading dialog is dismissed in submitResult.
                    showLoadingDialog();
                    requestReportBean.setReason(reasonEdt.getText().toString());
                    reportPresenter.submitReport(requestReportBean);
                }
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //自定义弹窗
                SelectPopupWindow popupWindow = new SelectPopupWindow(getActivity());
                // Popup width is the screen width minus 40dp, shifted 5dp left; e.g. a 1080px
                // screen at density 3 gives 1080 - 120 = 960px.
                popupWindow.setWidth(ScreenUtils.getScreenWidth(getActivity()
                ) - DensityUtils.dip2px(getActivity(), 40));
                popupWindow.setAdapter(selectAdapter);
                popupWindow.showAsDropDown(select, -DensityUtils.dip2px(getContext(), 5), 0);
                // The arrow points up while the list is open; both a selection and a dismiss turn
                // it back down.
                reportSelectIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_up));
                popupWindow.setOnSelectListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        reportSelectTv.setText(reportList.get(position));
                        // Position 0 gives type "1", position 2 gives "3".
                        requestReportBean.setReportType("" + (position + 1));
                        reportSelectIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        reportSelectIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrow_down));
                    }
                });
            }
        });
        // Caps the reason at 800 characters.
        reasonEdt.setInputFilter(new InputFilter.LengthFilter(800));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getActivity().getWindow().getDecorView().getHeight();
                Rect rect = new Rect();
                //获取View可见区域的bottom
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Treats the keyboard as open when the visible bottom is above two thirds of the
                // window height; e.g. a 1920px window gives a threshold of 1280, so a bottom at
                // 1100 scrolls to the field.
                if (screenHeight * 2 / 3 > rect.bottom) {
                    int[] location = new int[2];
                    //获取Input的在窗口中的位置坐标值
                    reasonEdt.getLocationInWindow(location);
                    scrollview.smoothScrollTo(0, location[1]);
                }

            }
        });
        reasonEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll, the parent is told not to intercept, so drags scroll
                // the text; returning false leaves normal touch handling to the EditText.
                if (v.getId() == R.id.rl_report_select_edit && canVerticalScroll(reasonEdt)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void submitResult(BaseResponseBean bean) {
        dismissLoadingDialog();
        if (bean != null) {
            if (bean.getResultCode() == 1) {
                showToast(getActivity().getResources().getString(R.string.submit_report_success));
                getActivity().finish();
            } else if (bean.getResultCode() == 100160001) {
                showToast(getActivity().getResources().getString(R.string.submit_report_repeat));
            } else {
                showToast(getActivity().getResources().getString(R.string.submit_report_fail));
            }
        } else {
            showToast(getActivity().getResources().getString(R.string.net_error));
        }

    }

    /**
     * Compares content height with visible height; e.g. content 600 and visible 400 give a
     * difference of 200, so scrollY 0 (0 < 199) and scrollY 199 (199 > 0) both return true, while
     * content no taller than the view returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
