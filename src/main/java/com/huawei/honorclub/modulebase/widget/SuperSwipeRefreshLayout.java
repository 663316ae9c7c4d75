/*
 * Pull-to-refresh with a single offset, mCurrentOffset, applied as translationY. The header box is
 * laid out just above the top edge, and both it and the content are shifted by that offset. Touch
 * handling picks a drag mode in startDragging and maps finger travel to offsets through moveTo,
 * which also reports to the listener. Releasing goes through finishDrag, which either starts a
 * refresh or springs back with animateOffsetTo. At rest, onLayout resets the offset from
 * mRefreshing, so the refreshing state and the header position stay in step.
 */
package com.huawei.honorclub.modulebase.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

/**
 * Pull-to-refresh container for one content view (a list, a scroll view or a web page).
 * Pulling the content down while it is at its top drags the header view (setHeaderView) into
 * sight; letting go once the whole header shows starts a refresh and calls
 * OnPullRefreshListener.onRefresh(). The header stays until setRefreshing(false).
 * While load more is on, the content can also be pulled up at its end and springs back.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    // The content follows the finger at half its speed.
    private static final float DRAG_RATE = 0.5f;
    /**
     * Converted to pixels once in the constructor. It also serves as the minimum height of the
     * header box.
     */
    private static final int DEFAULT_HEADER_HEIGHT_DP = 50;
    /**
     * Length in milliseconds of every spring animation, whether to the header height or back to 0.
     */
    private static final int ANIMATE_DURATION = 300;
    private static final int INVALID_POINTER = -1;

    /**
     * Set by startDragging when a pull begins. Cleared on each new touch-down and in finishDrag.
     * It decides which side onTouchEvent clamps the offset to.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final FrameLayout mHeaderContainer;
    /**
     * The first child other than the header box, found by ensureTarget. It is the view that is
     * moved and checked for scrollability.
     */
    private View mTarget;
    private OnPullRefreshListener mListener;

    private final int mTouchSlop;
    private final int mDefaultHeaderHeight;
    /**
     * Recomputed in every onMeasure from the header box. It is both the offset a release must
     * reach to start a refresh and the offset the header rests at while refreshing.
     */
    private int mHeaderHeight;

    private boolean mRefreshing = false;
    private boolean mLoadMore = true;

    private boolean mIsBeingDragged = false;
    private int mDragMode = DRAG_NONE;
    private int mActivePointerId = INVALID_POINTER;
    private float mInitialDownX;
    private float mInitialDownY;
    /**
     * The finger Y at which the offset is zero. It is shifted by the touch slop when a drag starts
     * and recomputed when the active finger changes.
     */
    private float mInitialMotionY;

    // > 0: header pulled into sight; < 0: content pulled up at its end.
    private int mCurrentOffset = 0;
    /**
     * The last value sent to onPullEnable, so the listener hears only changes across the header
     * height.
     */
    private boolean mPullEnable = false;
    /**
     * The running spring animation, or null. A running one blocks new pulls through canStartPull
     * and makes onLayout keep the animated offset.
     */
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, at density 3.0 this gives 150 px.
        mDefaultHeaderHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mHeaderHeight = mDefaultHeaderHeight;
        // The header box is child 0; the content from the layout file comes after it.
        mHeaderContainer = new FrameLayout(context);
        addView(mHeaderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 下拉刷新回调
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * Called from moveTo with each offset of 0 or more, during drags and during spring
         * animations alike. Pull-up offsets are not reported.
         */
        void onPullDistance(int distance);

        /**
         * Called when the offset crosses the header height in either direction, meaning a release
         * would or would not start a refresh.
         */
        void onPullEnable(boolean enable);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The view shown above the content while pulling and refreshing, centred in the header box.
     */
    public void setHeaderView(View child) {
        if (child == null) {
            return;
        }
        // The view is detached from any old parent first, because addView refuses a child that
        // already has a parent.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(child, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        requestLayout();
    }

    /**
     * Whether the content may be pulled up at its end.
     */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows (true) or hides (false) the header; it does not call onRefresh.
     */
    public void setRefreshing(boolean refreshing) {
        // Repeated calls with the same state do nothing, so no animation restarts.
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        if (mIsBeingDragged) {
            // The finger is still down; the release decides where the header goes.
            return;
        }
        animateOffsetTo(refreshing ? mHeaderHeight : 0);
    }

    private void ensureTarget() {
        // The cached target is kept only while it is still a child of this layout. Otherwise the
        // children are scanned again.
        if (mTarget != null && mTarget.getParent() == this) {
            return;
        }
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderContainer) {
                mTarget = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderContainer) {
                // Every non-header child gets exactly the padded size, so the content always fills
                // the layout.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // The header is first measured with no height limit to learn its natural height. For
        // example, a 30 px header with a 150 px default is measured again at exactly 150.
        mHeaderContainer.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (mHeaderContainer.getMeasuredHeight() < mDefaultHeaderHeight) {
            // A small or empty header still gets a box tall enough to pull.
            mHeaderContainer.measure(widthSpec, MeasureSpec.makeMeasureSpec(mDefaultHeaderHeight, MeasureSpec.EXACTLY));
        }
        mHeaderHeight = mHeaderContainer.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderContainer) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        // The header's bottom sits on the top padding, so it is hidden until translated down by a
        // positive offset.
        mHeaderContainer.layout(left, top - mHeaderHeight, left + mHeaderContainer.getMeasuredWidth(), top);
        if (!mIsBeingDragged && !isAnimating()) {
            // At rest the offset follows the refreshing state (also covers setRefreshing before
            // the first layout).
            mCurrentOffset = mRefreshing ? mHeaderHeight : 0;
        }
        applyOffset();
    }

    /**
     * The header never moves above its place, because of max(offset, 0). The content moves both
     * ways, so a pull-up shifts only the content.
     */
    private void applyOffset() {
        mHeaderContainer.setTranslationY(Math.max(mCurrentOffset, 0));
        if (mTarget != null) {
            mTarget.setTranslationY(mCurrentOffset);
        }
    }

    private void moveTo(int offset) {
        mCurrentOffset = offset;
        applyOffset();
        if (mListener != null && offset >= 0) {
            mListener.onPullDistance(offset);
            // For example, with a header 150 px tall, an offset of 149 reports false and 150
            // reports true.
            boolean enable = offset >= mHeaderHeight;
            if (enable != mPullEnable) {
                mPullEnable = enable;
                mListener.onPullEnable(enable);
            }
        }
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void animateOffsetTo(int offset) {
        if (mAnimator != null) {
            // Cancelling first means only one animation ever drives the offset.
            mAnimator.cancel();
        }
        // When already at the goal, no animation runs and the listener gets no callback.
        if (offset == mCurrentOffset) {
            mAnimator = null;
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mCurrentOffset, offset);
        animator.setDuration(ANIMATE_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This check stops the end of an older, replaced animator from clearing the
                // reference to the newer one.
                if (mAnimator == animation) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it no longer moves this view after detach.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private boolean canChildScrollUp() {
        return canScroll(mTarget, -1);
    }

    private boolean canChildScrollDown() {
        return canScroll(mTarget, 1);
    }

    /**
     * True when the view, or for a plain container one of its shown children, can still scroll
     * that way (-1 towards the top, 1 towards the end).
     */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Known scrolling views are judged only by canScrollVertically. Other containers are
        // searched depth first, so a plain layout wrapping a list still blocks the pull while that
        // list is not at its top.
        boolean scrollingContainer = view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView;
        if (view instanceof ViewGroup && !scrollingContainer) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each pull needs an enabled layout, a target, no refresh in progress and no running
     * animation.
     */
    private boolean canStartPull() {
        ensureTarget();
        return isEnabled() && mTarget != null && !mRefreshing && !isAnimating();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartPull()) {
            return false;
        }
        // Intercepting starts only once startDragging sets mIsBeingDragged. From then on, the
        // events go to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mDragMode = DRAG_NONE;
                mInitialDownX = ev.getX();
                mInitialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                // The tracked finger is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                startDragging(ev.getX(index), ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void startDragging(float x, float y) {
        if (mIsBeingDragged) {
            return;
        }
        // For example, with a touch slop of 24, a move with dy 30 and dx 10 starts DRAG_DOWN if
        // the content is at its top. mInitialMotionY becomes downY + 24, so the first offset is
        // (30 - 24) * 0.5 = 3, not a jump.
        float dy = y - mInitialDownY;
        // When dy equals dx, the move also counts as sideways.
        if (Math.abs(dy) <= Math.abs(x - mInitialDownX)) {
            // Mostly sideways: left to the content (banners, swipe menus).
            return;
        }
        if (dy > mTouchSlop && !canChildScrollUp()) {
            mDragMode = DRAG_DOWN;
            mInitialMotionY = mInitialDownY + mTouchSlop;
            mIsBeingDragged = true;
        } else if (mLoadMore && dy < -mTouchSlop && !canChildScrollDown()) {
            mDragMode = DRAG_UP;
            mInitialMotionY = mInitialDownY - mTouchSlop;
            mIsBeingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This lets a drag that is already running finish even if a refresh began meanwhile, while
        // touches that are not yet dragging are refused.
        if (!mIsBeingDragged && !canStartPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch: follow it from here.
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                mDragMode = DRAG_NONE;
                mInitialDownX = ev.getX();
                mInitialDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragging(ev.getX(index), y);
                if (mIsBeingDragged) {
                    // For example, with the layout 1000 px tall and the header 150 px, the limit
                    // is max(500, 300) = 500. A finger 400 px past mInitialMotionY gives an offset
                    // of 200.
                    float overScroll = (y - mInitialMotionY) * DRAG_RATE;
                    int limit = Math.max(getHeight() / 2, mHeaderHeight * 2);
                    if (mDragMode == DRAG_DOWN) {
                        // A down drag is clamped to between 0 and the limit, so pushing back past
                        // the start stops at 0 instead of turning into a pull-up. An up drag is
                        // likewise kept between -limit and 0.
                        moveTo((int) Math.min(Math.max(overScroll, 0), limit));
                    } else {
                        moveTo((int) Math.max(Math.min(overScroll, 0), -limit));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                // The new finger carries on from the current offset.
                mInitialMotionY = ev.getY(index) - mCurrentOffset / DRAG_RATE;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
                // Only a real release can start a refresh. A cancel just springs back.
                finishDrag(true);
                return false;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(false);
                return false;
            default:
                return true;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Only when the lifted finger is the active one does tracking move to the other finger,
        // index 1 if the lifted one was 0 and otherwise 0. Its start is rebased so the offset does
        // not jump.
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mInitialMotionY = ev.getY(newIndex) - mCurrentOffset / DRAG_RATE;
        }
    }

    private void finishDrag(boolean released) {
        // The drag state is cleared before any early return, so the next gesture starts fresh even
        // when no drag happened.
        boolean wasDragging = mIsBeingDragged;
        int mode = mDragMode;
        mIsBeingDragged = false;
        mDragMode = DRAG_NONE;
        mActivePointerId = INVALID_POINTER;
        if (!wasDragging) {
            return;
        }
        // For example, with a header 150 px tall, letting go at 160 starts a refresh and settles
        // at 150, while letting go at 120 springs back to 0. mRefreshing is set before the
        // animation so onLayout keeps the header shown.
        if (released && mode == DRAG_DOWN && mCurrentOffset >= mHeaderHeight && !mRefreshing) {
            mRefreshing = true;
            animateOffsetTo(mHeaderHeight);
            if (mListener != null) {
                // The listener is expected to end the refresh with setRefreshing(false). Until
                // then the header stays and new pulls are refused.
                mListener.onRefresh();
            }
        } else {
            // A pull-up, a cancel or a short pull returns to the resting offset. That offset is
            // the header height if a refresh is still running, otherwise 0.
            animateOffsetTo(mRefreshing ? mHeaderHeight : 0);
        }
    }
}
