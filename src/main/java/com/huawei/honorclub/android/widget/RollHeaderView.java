/*
 * An auto-rotating image banner built from a ViewPager and a row of dot indicators inflated from a
 * layout. setImgUrlData rebuilds the dots, installs a fresh adapter, slows page scrolling by
 * reflection and picks the starting page. In loop mode the adapter reports Integer.MAX_VALUE pages
 * and maps every position to an image by modulo. startRoll posts AutoRollRunnable on a Handler,
 * which advances one page every few seconds but waits while dispatchTouchEvent records a finger
 * down. onPageSelected moves the highlighted dot, and quick taps on a page report the image index
 * to HeaderViewClickListener.
 */
package com.huawei.honorclub.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.BannerImageBean;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener{

    private ViewPager mViewPager;
    //所有小点的容器
    private LinearLayout mDotLl;
    //图片地址
    private List<BannerImageBean> mUrlList;
    //小点集合
    private List<ImageView> dotList = null;
    private MyAdapter mAdapter = null;
    //是否需要对图片进行拉伸
    private boolean isScale = false;
    //记住前一个位置
    private int prePosition = 0;


    private Handler mHandler = null;
    private AutoRollRunnable mAutoRollRunnable = null;
    private HeaderViewClickListener headerViewClickListener;
    private Context mContext;

    //是否允许滚动
    private boolean isLoopable = true;

    //手指是否在按压
    private boolean touch = false;

    public RollHeaderView(Context context) {
        this(context , null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * Every constructor ends here; initView must run before initListener because the listener
     * attaches to the pager that initView finds.
     */
    public RollHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initView(){
        //将布局文件填充进入
        View.inflate(mContext, R.layout.banner_view , this);
        mViewPager = findViewById(R.id.vp);
        mDotLl = findViewById(R.id.ll_dot);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the touch flag is updated; the event still goes to super, so the pager keeps
        // receiving swipes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                //触摸事件传给父类
                touch = true;
                break;
            case MotionEvent.ACTION_UP: // 抬起
            case MotionEvent.ACTION_CANCEL: // 事件取消
                //不拦截触摸事件
                //自动播放
                touch = false;

                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void initData(){
        dotList = new ArrayList<ImageView>();
        mAutoRollRunnable = new AutoRollRunnable();
        mHandler = new Handler();
        mAdapter = new MyAdapter();
    }

    private void initListener(){
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置banner图片数据接口
     * @param imgUrlsList
     */
    public void setImgUrlData(List<BannerImageBean> imgUrlsList , boolean isScale_){
        // Stopping first keeps a pending auto-advance from running against the old data; callers
        // must call startRoll again afterwards.
        stopRoll();

        isScale = isScale_;

        mUrlList = imgUrlsList;
        // Dots are rebuilt only for a non-empty list, one per image.
        if(mUrlList != null && !mUrlList.isEmpty()) {
            //初始化底线对象
            dotList.clear();
            mDotLl.removeAllViews();
            //底部对图片
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mUrlList.size(); i++) {
                ImageView dot = new ImageView(mContext);

                // The first dot starts with the same drawable onPageSelected gives the current
                // page, matching the initial image 0.
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.dot);
                } else {
                    dot.setBackgroundResource(R.drawable.dot_light);
                }

                // All dots share one params instance, each with a 15px end margin and centered.
                params.setMargins(0, 0, 15, 0);
                params.gravity = Gravity.CENTER;
                dot.setLayoutParams(params);

                mDotLl.addView(dot);
                dotList.add(dot);
            }
        }
        // A new adapter each time makes the pager drop pages built from the previous list.
        mAdapter = new MyAdapter();
        mViewPager.setAdapter(mAdapter);
        setViewPagerScrollSpeed(300);
        int item = 0;
        if (isLoopable() && mUrlList != null && !mUrlList.isEmpty()) {//如果允许无限滚动
            // Starting near 10000 leaves room to swipe backwards, and subtracting the remainder
            // keeps the start on image 0; e.g. 3 images give 10000 - 1 = 9999, and 9999 % 3 = 0.
            item = 10000 - 10000 % mUrlList.size();
        }
        mViewPager.setCurrentItem(item , false);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 设置小点布局位置
     * @param start
     */
    public void setDotsLayout(int start , int bottom) {
        // Places the dot row at bottom-start with the given start margin and no bottom margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(start);
        params.bottomMargin = 0;
        params.gravity = Gravity.BOTTOM;
        mDotLl.setLayoutParams(params);

    }

    /**
     * 设置小点布局位置
     * @param right
     */
    public void setDotsLayoutRightMargin(int right , int bottom){
        // Places the dot row at the bottom-right corner with the given end and bottom margins.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(right);
        params.bottomMargin = bottom;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mDotLl.setLayoutParams(params);

    }

    /**
     * 设置HeaderView点击监听
     * @param listener
     */
    public void setOnHeaderViewClickListener(HeaderViewClickListener listener){
        this.headerViewClickListener = listener;

    }

    /**
     * 开始轮播
     */
    public void startRoll(){
        // With no images there is nothing to rotate, so the runnable is not posted.
        if (mUrlList != null && mUrlList.size() > 0) {
            mAutoRollRunnable.start();
        }
    }

    /**
     * 停止轮播
     */
    public void stopRoll() {
        mAutoRollRunnable.stop();
    }
    //图片滚动时的回调方法
    @Override
    public void onPageSelected(int position) {
        // The virtual page is mapped to a dot by modulo, e.g. position 10001 with 3 dots gives dot
        // 2; the next check keeps both indices inside the dot list.
        int newPosition = (position)%dotList.size();
        if(dotList.size() != 0 && prePosition < dotList.size() && newPosition < dotList.size()){
            dotList.get(prePosition).setBackgroundResource(R.drawable.dot_light);
            dotList.get(newPosition).setBackgroundResource(R.drawable.dot);
            prePosition = newPosition;
        }
    }



    @Override//滚动状态改变时调用
    public void onPageScrollStateChanged(int state) { }

    @Override//当前页面滚动时调用
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private class MyAdapter extends PagerAdapter{
        private List<ImageView> imgCache = new ArrayList<>();
        @Override
        public int getCount() {
            // Loop mode reports Integer.MAX_VALUE pages unless the list is present but empty;
            // otherwise the real image count is used.
            return isLoopable() && (mUrlList == null || !mUrlList.isEmpty()) ? Integer.MAX_VALUE : mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the ImageView itself, as instantiateItem returns it.
            return arg0 == arg1;
        }



        @SuppressLint("ClickableViewAccessibility")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
           ImageView iv;
            // Views detached by destroyItem are reused here, so only a few ImageViews exist
            // however far the pager scrolls.
            if (imgCache.size() > 0) {
                iv = imgCache.get(0);
                imgCache.remove(0);
            } else {
                iv  = new ImageView(mContext);
            }
            if (isScale) {
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // A tap counts as a click only if the view's X position in its parent is unchanged, so
            // the page did not move, and the press lasted under 500ms. Returning true consumes the
            // touch events on the image.
            iv.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            int x = (int) v.getX();
                            long clickTime = System.currentTimeMillis() - downTime;
                            if(downX == x && clickTime < 500){
                                headerViewClickListener
                                        .headerViewClick(position % mUrlList.size());
                            }
                            break;
                    }
                    return true;
                }
            });
            // Scaled banners use the banner loader and others the plain loader; both pick the
            // image by position modulo the list size.
            if (isScale) {
                LoadImageTools.loadBannerImage(mUrlList.get((position) % mUrlList.size()).getUrl(), iv, mContext, R.drawable.place_holder_default);
            } else {
                LoadImageTools.loadImage(mUrlList.get((position) % mUrlList.size()).getUrl(), iv, mContext, R.drawable.place_holder_default);
            }
            container.addView(iv);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages are kept in the cache once each for reuse by instantiateItem.
            if (object == null || !(object instanceof ImageView)) {
                return;
            }
            ImageView iv = (ImageView) object;
            container.removeView(iv);
            if (!imgCache.contains(object)) {
                imgCache.add(iv);
            }
        }

    }

    /**
     * The isRunning flag makes repeated start or stop calls harmless, so only one copy of the
     * runnable is ever queued.
     */
    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        public void start() {
            if (!isRunning) {
                isRunning = true;
                mHandler.removeCallbacks(this);
                // The first advance comes after 4000ms; later ones are rescheduled every 5000ms by
                // run.
                mHandler.postDelayed(this, 4000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }


        @Override
        public void run() {
            // While a finger is down the page is not advanced and the check is simply retried
            // 5000ms later.
            if (touch) {
                mHandler.postDelayed(this, 5000);
                return;
            }
            if (isRunning) {
                int position = mViewPager.getCurrentItem();
                // Loop mode only moves forward; otherwise the pager wraps from the last image back
                // to 0.
                if (isLoopable()) {
                    mViewPager.setCurrentItem(position + 1, true);
                } else {
                    if (position == mUrlList.size() - 1) {
                        mViewPager.setCurrentItem(0, true);
                    } else {
                        mViewPager.setCurrentItem(position + 1, true);
                    }
                }
                mHandler.postDelayed(this, 5000);
            }
        }
    }

    /**
     * 提供下面banner点击的监听，用户自动实现跳转
     */
    public interface HeaderViewClickListener{
        void headerViewClick(int pos);
    }

    public boolean isLoopable() {
        return isLoopable;
    }

    public void setLoopable(boolean loopable) {
        isLoopable = loopable;
    }

    public List<BannerImageBean> getmUrlList() {
        return mUrlList;
    }

    public void setmUrlList(List<BannerImageBean> mUrlList) {
        this.mUrlList = mUrlList;
    }

    //销毁私有
    public void destroy(){
        // Clears every pending post on the handler, including the auto-roll runnable, before
        // dropping it.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * Replaces ViewPager's private mScroller with a FixedSpeedScroller using an
     * AccelerateInterpolator and the given duration (300ms from setImgUrlData). Any reflection
     * failure is swallowed and the default scroller stays.
     */
    private void setViewPagerScrollSpeed(int duration) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller fixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mScroller.set(mViewPager, fixedSpeedScroller);
            fixedSpeedScroller.setmDuration(duration);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
