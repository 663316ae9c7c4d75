/*
 * Builds and shows a PopupWindow through chained setters. The setters only store values. builder()
 * inflates the layout from contentViewId, applies size, focus and background, and wires every
 * registered child id to the one click listener. builder() must run before show, showUp, isPlaced
 * or the child tag methods, which read the window or content view it creates. show drops the popup
 * below the anchor view, showUp centers it above a given view, and isPlaced tells whether there is
 * room below the anchor.
 */
package com.huawei.honorclub.android.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.huawei.honorclub.modulebase.util.DensityUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * PopupWindow 封装工具类 可随意定义弹出位置与大小 以及点击监听
 *
 */
public class PopupwindowUtil {
	private View contentView;
	private Context mContext;
	private PopupWindow window;
	private float width = -3;
	private float hegit = -3;
	private int style ;
	private View anchorView;
	private int contentViewId;
	//popupwindow子元素的id，以及整个popupwindow的点击
	private Set<Integer> viewIds;
	private View.OnClickListener onClickListener;
	/**
	 * Xoff is overwritten by getXoff on each show, so setXoff only takes effect when gravity is
	 * not RIGHT.
	 */
	private int Xoff,Yoff;
	private int gravity;
	private Drawable background; // popupWindow的背景图，不设这个背景窗口的外部点击是无效的
	/**
	 * -1 leaves the background alpha untouched; any other value is applied in builder().
	 */
	private int backgroundAlpha = -1;
	/**
	 * True only after setBackground(null), which makes builder() leave the window without a
	 * background.
	 */
	private boolean isDefaultBackground; //是否默认背景

	/**
	 * 任意位置 作为参数传递 以便于内部置位
	 */
	private Object tag;
	
	public PopupwindowUtil(Context context) {
		this.mContext = context;
		viewIds=new HashSet<Integer>();
	}
	
	/**
	 * 创建popupwindow 和父元素 并获取子元素和对应监听
	 * 
	 * @return
	 */
	public  PopupwindowUtil builder() {
		window=new PopupWindow(mContext);
		// Inflating with no parent means the root's layout attributes are not applied; width and
		// height come from setWidthHeight instead.
		contentView=LayoutInflater.from(mContext).inflate(contentViewId,null);
        window.setContentView(contentView);
        window.setWidth((int)width);
        window.setHeight((int)hegit);
        window.setOutsideTouchable(false);
        window.setFocusable(true);


        // 窗口外部点击pop消失响应的, 前提是background不为NULL
        if(background == null && !isDefaultBackground) {
            // Without an explicit background, the window's own default one is kept, so null is not
            // set on it below.
            background = window.getBackground();
        }

        if(background != null && backgroundAlpha != -1)
            background.setAlpha(backgroundAlpha);
        window.setBackgroundDrawable(background);

        //设置可以获取集合中的视图
        for (final Integer viewid : viewIds) {
			// Each registered child gets the same listener and is made visible; the listener can
			// tell them apart by view id.
			contentView.findViewById(viewid).setOnClickListener(onClickListener);
			contentView.findViewById(viewid).setVisibility(View.VISIBLE);
		}
        return this;
	}

    public PopupWindow getWindow() {
        return window;
    }

	/**
	 * 显示
	 */
	public void show(){
		if(window!=null){
			// Up to API 18 the overload without gravity is used, since the gravity overload only
			// exists from API 19.
			if(Build.VERSION.SDK_INT<=18){
				Xoff = getXoff(contentView);
				window.showAsDropDown(anchorView, Xoff, Yoff);
			}else{
				Xoff = getXoff(contentView);
				window.showAsDropDown(anchorView, Xoff, Yoff,gravity);
			}

		}
	}

	/**
	 * 在父控件上面显示
	 * @param parent
     */
	public void showUp(View parent){
		// measure(0, 0) asks for an unspecified size, giving the popup's natural size before it is
		// shown. Example: a parent at x 100, 200 wide with top 500, and a 120x80 popup, gives
		// position 140, 420.
		window.getContentView().measure(0, 0);
		int popHeight = window.getContentView().getMeasuredHeight();
		int popWidth = window.getContentView().getMeasuredWidth();

		int[] lPosition = new int[2];
		parent.getLocationOnScreen(lPosition);

		//需要注意的是x,y跟采用哪一种模式显示popupwindow有关系，此处显示在parent的正上方并水平居中
		window.showAtLocation(parent, Gravity.NO_GRAVITY, lPosition[0]+parent.getWidth()/2-popWidth/2, lPosition[1]-popHeight);
	}

	/**
	 * 判断popupWindow在父布局的上还是下
	 */
	public boolean isPlaced(int margin){
		// The context must be an Activity, or this cast throws.
		WindowManager wm = ((Activity) mContext)
				.getWindowManager();
		final Display display = wm.getDefaultDisplay();
		Point out = new Point();
		display.getSize(out);
		int[] location = new int[2];
		// Without an anchor, or before builder() has made the window, the result is false.
		if(anchorView!=null){
		anchorView.getLocationOnScreen(location);
		int number = viewIds.size();
		boolean flag = false;
		if(window!=null){
		window.getContentView().measure(0, 0);
		// Free space below the anchor, minus margin, must exceed the larger of the popup height
		// and margin*2.5*number/3. Example: screen 1920, anchor top 1500 and 100 tall, margin 20
		// gives 300; with 3 ids the floor is 50, so a 200 px popup fits.
		if(out.y-(location[1]+anchorView.getMeasuredHeight())-margin>((window.getContentView().getMeasuredHeight()>margin*2.5*number/3)?window.getContentView().getMeasuredHeight():margin*2.5*number/3)){
			flag = true;
		}
		}
		return flag;
		}
		return false;
	}
	
	/**
	 * 消失
	 */
	public void dismiss(){
		if(window!=null){
			window.dismiss();
		}
	}
	
	/**
	 * 设置contentView
	 * @param resId
	 * @return
	 */
	public PopupwindowUtil setContentView(int resId) {
		contentViewId=resId;
		return this;
	}
	
	
	/**
	 * 设置anchorview父元素
	 * @param view
	 * @return
	 */
	public PopupwindowUtil setAnchorView(View view) {
		anchorView=view;
		return this;
	}
	
	/**
	 * 设置大小
	 * @param w
	 * @param h
	 * @return
	 */
	public PopupwindowUtil setWidthHeight(float w,float h){
		width=w;
		hegit=h;
		return this;
	}
	
	/**
	 * 设置样式
	 * @param style
	 * @return
	 */
	public PopupwindowUtil setStyle(int style){
		this.style=style;
		return this;
	}
	
	/**
	 * 设置子视图Id
	 * @param childViewId
	 * @return
	 */
	public PopupwindowUtil setChilViewId(int childViewId){
		if(viewIds==null){
			viewIds=new HashSet<Integer>();
		}
		viewIds.add(childViewId);
		return this;
	}
	/**
	 * 底部View 里面所有元素的点击监听
	 * @param onClickListener
	 * @return
	 */
	public PopupwindowUtil setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener=onClickListener;
		return this;
	}
	/**
	 * 设置Xoff
	 * @param xOff
	 * @return
	 */
	public PopupwindowUtil setXoff(int xOff){
			this.Xoff=xOff;
		return this;
	}
	
	/**
	 * 设置Yoff
	 * @param yOff
	 * @return
	 */
	public PopupwindowUtil setYoff(int yOff){
		this.Yoff=yOff;
		return this;
	}
	/**
	 * 设置定位
	 * @param gravity 如果是右对齐，需要配合调整弹窗的左边距，以看起来跟参考物右面对齐
	 * @return
	 */
	public PopupwindowUtil setGravity(int gravity){
		this.gravity=gravity;
		return this;
	}

	/**
	 * 设置背景，传null则不使用背景
	 * @param drawable
     */
	public PopupwindowUtil setBackground(Drawable drawable) {
	    isDefaultBackground = drawable == null;
		this.background = drawable;
		return this;
    }

	/**
	 * 设置背景透明度
	 * @param backgroundAlpha
	 * @return
	 */
	public PopupwindowUtil setBackgroundAlpha(int backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha;
		return this;
	}


	/**
	 * 获取Xoff以及内部对齐方式计算
	 * @param contentView 内容view
	 * @return
	 */
	private int getXoff(View contentView){
		// With RIGHT gravity the offset is the screen width minus the content view's current
		// width; any other gravity uses the stored Xoff.
		if(gravity == Gravity.RIGHT){
			int wid = contentView.getWidth();
			int scrWidth = DensityUtil.getScreenWidth(mContext); // 获取屏幕宽度
			return (int)(scrWidth - wid);
		}else {
			return Xoff;
		}
	}

	/**
	 * 获取tag
	 * @return
     */
	public Object getTag() {
		return tag;
	}

	/**
	 * 设置tag
	 * @param tag
     */
	public void setTag(Object tag) {
		this.tag = tag;
	}
	/**
	 * 设置指定子元素为tag
	 * @param childViewId
	 * @return
	 */
	public PopupwindowUtil setChilViewTag(int childViewId,Object tag){
		// Only ids registered with setChilViewId are tagged, and the content view must already
		// exist.
		for (final Integer viewid : viewIds) {
			if(childViewId==viewid){
				contentView.findViewById(viewid).setTag(tag);
				break;
			}
		}
		return this;
	}
	/**
	 * 设置所有子元素为tag
	 * @return
	 */
	public PopupwindowUtil setChilViewTag(Object tag){
		for (final Integer viewid : viewIds) {
			contentView.findViewById(viewid).setTag(tag);
		}
		return this;
	}

	public View getContentView() {
		return contentView;
	}
}
