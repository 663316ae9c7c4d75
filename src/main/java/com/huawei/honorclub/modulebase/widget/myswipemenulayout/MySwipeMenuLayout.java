/*
 * Slides the row by this view's own scrollX. A positive scrollX brings the right menu in from
 * beyond the content's right edge, and a negative one brings the left menu in from the left.
 * Touches set a drag in startDragging, move scrollX within the range given by minScrollX and
 * maxScrollX, and on release settle animates to fully open or closed. A static sOpenedLayout,
 * shared by all instances, records the row left open so a touch-down elsewhere can close it.
 */
package com.huawei.honorclub.modulebase.widget.myswipemenulayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import com.huawei.honorclub.modulebase.R;

/**
 * List row that slides sideways to reveal a menu. Its children are found by id: R.id.content (the
 * row itself), R.id.right (menu shown by swiping left) and R.id.left (menu shown by swiping
 * right). Only one row in the app is open at a time; touching another row closes it.
 */
public class MySwipeMenuLayout extends ViewGroup {

    // Share of the menu width a swipe must pass to open a closed menu (or close an open one).
    private static final float OPEN_FRACTION = 0.3f;
    /**
     * Length in milliseconds of each open or close animation.
     */
    private static final int SCROLL_DURATION = 250;

    /**
     * Set by settle when a menu ends open. Cleared by smoothClose and resetStatus on the same row.
     * It is read on every touch-down of any row.
     */
    private static MySwipeMenuLayout sOpenedLayout;

    private View mContentView;
    private View mLeftView;
    private View mRightView;

    private boolean mCanLeftSwipe = true;
    private boolean mCanRightSwipe = true;

    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * The scrollX at touch-down. settle uses it to tell whether the gesture began with a menu open
     * on the same side.
     */
    private int mStartScrollX;
    private boolean mIsDragging;
    /**
     * Set when a touch-down lands on the content of an open row. The matching up then only closes
     * the menu.
     */
    private boolean mCloseOnUp;

    public MySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public MySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Whether the row may be swiped to the left, which shows the right menu.
     */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
        // Turning the direction off while its menu is open snaps the row shut at once.
        if (!canLeftSwipe && getScrollX() > 0) {
            resetStatus();
        }
    }

    /**
     * Whether the row may be swiped to the right, which shows the left menu.
     */
    public void setCanRightSwipe(boolean canRightSwipe) {
        mCanRightSwipe = canRightSwipe;
        if (!canRightSwipe && getScrollX() < 0) {
            resetStatus();
        }
    }

    /**
     * Closes the menu at once, without the slide.
     */
    public void resetStatus() {
        stopAnimation();
        scrollTo(0, 0);
        mIsDragging = false;
        if (sOpenedLayout == this) {
            sOpenedLayout = null;
        }
    }

    /**
     * A child with a left or right id becomes that menu. Any other child becomes the content if it
     * has the content id or if no content was picked yet, so a later content-id child replaces an
     * earlier unnamed one.
     */
    private void findChildren() {
        mContentView = null;
        mLeftView = null;
        mRightView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id == R.id.left) {
                mLeftView = child;
            } else if (id == R.id.right) {
                mRightView = child;
            } else if (id == R.id.content || mContentView == null) {
                mContentView = child;
            }
        }
    }

    /**
     * The scroll range is minScrollX to maxScrollX. For example, a right menu 200 px wide and a
     * left menu 150 px wide give -150 to 200. A side that is disabled, missing or GONE adds 0, so
     * that side cannot open.
     */
    private int maxScrollX() {
        return (mCanLeftSwipe && mRightView != null && mRightView.getVisibility() != GONE)
                ? mRightView.getMeasuredWidth() : 0;
    }

    private int minScrollX() {
        return (mCanRightSwipe && mLeftView != null && mLeftView.getVisibility() != GONE)
                ? -mLeftView.getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            // Only the content decides the row's size. The menus are measured afterwards against
            // the resulting height.
            measureChildWithMargins(mContentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            contentWidth = mContentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mContentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + paddingH, widthMeasureSpec);
        int height = resolveSize(contentHeight + paddingV, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The menus are as tall as the row and as wide as they ask.
        int innerHeight = Math.max(0, height - paddingV);
        for (View menu : new View[]{mLeftView, mRightView}) {
            if (menu == null || menu.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) menu.getLayoutParams();
            // Each menu width follows its lp.width but is capped at the row width minus paddings
            // and its margins.
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    paddingH + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            menu.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContentView.layout(cl, ct, cl + mContentView.getMeasuredWidth(), ct + mContentView.getMeasuredHeight());
            contentRight = cl + mContentView.getMeasuredWidth() + lp.rightMargin;
        }
        if (mLeftView != null && mLeftView.getVisibility() != GONE) {
            // Placed just off the left edge; swiping right scrolls it in.
            MarginLayoutParams lp = (MarginLayoutParams) mLeftView.getLayoutParams();
            // The left menu's right edge sits at the left padding, less its right margin.
            int lr = left - lp.rightMargin;
            int lt = top + lp.topMargin;
            mLeftView.layout(lr - mLeftView.getMeasuredWidth(), lt, lr, lt + mLeftView.getMeasuredHeight());
        }
        if (mRightView != null && mRightView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mRightView.getLayoutParams();
            // The right menu starts just after the content and its right margin, outside the row's
            // visible width.
            int rl = contentRight + lp.leftMargin;
            int rt = top + lp.topMargin;
            mRightView.layout(rl, rt, rl + mRightView.getMeasuredWidth(), rt + mRightView.getMeasuredHeight());
        }
        // A menu that was switched off or shrank must not stay half open.
        int scrollX = Math.max(minScrollX(), Math.min(getScrollX(), maxScrollX()));
        if (scrollX != getScrollX()) {
            scrollTo(scrollX, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mIsDragging = false;
                mCloseOnUp = false;
                stopAnimation();
                mStartScrollX = getScrollX();
                // Touching any other row starts closing the open one, even if this touch never
                // becomes a swipe.
                if (sOpenedLayout != null && sOpenedLayout != this) {
                    sOpenedLayout.smoothClose();
                }
                // A tap on the content of an open row is intercepted so it closes the menu instead
                // of reaching the content's click handlers.
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    // A tap on the row of an open menu only closes the menu.
                    mCloseOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragging(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isOnContent(float x) {
        if (mContentView == null) {
            return false;
        }
        // Adding scrollX maps the touch into the scrolled coordinates of the children. For
        // example, scrollX 200 and x 100 give 300.
        float contentX = x + getScrollX();
        return contentX >= mContentView.getLeft() && contentX < mContentView.getRight();
    }

    private boolean startDragging(MotionEvent ev) {
        if (mIsDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A swipe needs dx past the touch slop and more horizontal than vertical. Otherwise the
        // list keeps the gesture.
        if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // Swiping is allowed towards a menu that can open, or back from one that is open.
        boolean towardsRightMenu = dx < 0;
        // For example, on a closed row with a right menu 200 px wide, a left swipe is allowed
        // because 0 < 200. A right swipe is allowed only if a left menu can open, that is,
        // minScrollX < 0.
        boolean possible = towardsRightMenu ? getScrollX() < maxScrollX() : getScrollX() > minScrollX();
        if (!possible) {
            return false;
        }
        mIsDragging = true;
        mCloseOnUp = false;
        mLastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the list and the refresh layout from taking the sideways swipe.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                // Reached when no child took the touch-down. The start values are recorded here as
                // in onInterceptTouchEvent.
                mStartScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragging(ev)) {
                    float x = ev.getX();
                    // Moving the finger left raises scrollX. For example, mLastX 300 and x 280 add
                    // 20. The result is clamped to the menu range.
                    int scrollX = (int) (getScrollX() + (mLastX - x));
                    scrollTo(Math.max(minScrollX(), Math.min(scrollX, maxScrollX())), 0);
                    mLastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    settle();
                } else if (mCloseOnUp) {
                    smoothClose();
                }
                mIsDragging = false;
                mCloseOnUp = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * The threshold depends on how the gesture began. For a menu 200 px wide, a closed row opens
     * if |scrollX| > 60, and an open row stays open only if |scrollX| > 140, so closing also needs
     * a 60 px swipe.
     */
    private void settle() {
        int scrollX = getScrollX();
        if (scrollX == 0) {
            smoothClose();
            return;
        }
        int menuWidth = scrollX > 0 ? maxScrollX() : -minScrollX();
        // The gesture counts as started open only if scrollX was nonzero at touch-down and on the
        // same side it is now. A swipe through zero to the other menu uses the opening threshold.
        boolean startedOpen = mStartScrollX != 0 && (mStartScrollX > 0) == (scrollX > 0);
        float fraction = startedOpen ? 1 - OPEN_FRACTION : OPEN_FRACTION;
        if (Math.abs(scrollX) > menuWidth * fraction) {
            smoothScrollTo(scrollX > 0 ? menuWidth : -menuWidth);
            sOpenedLayout = this;
        } else {
            smoothClose();
        }
    }

    private void smoothClose() {
        // The close starts animating, and the shared open-row record is dropped only if it points
        // to this row.
        smoothScrollTo(0);
        if (sOpenedLayout == this) {
            sOpenedLayout = null;
        }
    }

    private void smoothScrollTo(int x) {
        stopAnimation();
        // When already at the goal, no animation runs. Any earlier animation was still stopped
        // above.
        if (x == getScrollX()) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(SCROLL_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row comes back closed.
        resetStatus();
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get MarginLayoutParams because measuring and layout cast every child's params
        // to that type. checkLayoutParams makes other types get converted by the
        // generateLayoutParams overloads.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
