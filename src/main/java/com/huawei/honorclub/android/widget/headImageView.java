/*
 * Shows a round head image with a small round sign image set on the rim of the head's ellipse. The
 * constructor inflates both image views, then applies the head size and then the sign size from
 * styled attributes, falling back to 30dp and 9.5dp. The sign's margins are derived from the
 * stored head size, so the head size must be set before the sign size. Calling setHeadViewSize
 * later does not move the sign until setSingViewSize runs again.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.util.DensityUtil;

public class headImageView extends FrameLayout {

    private static String TAG = "headImageView";

    private ImageView iv_headView;

    private ImageView iv_sign;

    private Context mContext;

    private float headViewWidth;

    private float headViewHeight;

    private float SingViewWidth;

    private float SingViewHeight;

    public headImageView(@NonNull Context context) {
        this(context, null);
    }

    public headImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public headImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.headImageView);

        inData(context);
        // Styleable attribute indices: 3 = head width, 2 = head height, 1 = sign width, 0 = sign height
        setHeadViewSize(typedArray.getDimension(3, DensityUtil.dip2px(context, 30F)), typedArray.getDimension(2, DensityUtil.dip2px(context, 30F)));

        setSingViewSize(typedArray.getDimension(1, DensityUtil.dip2px(context, 9.5F)), typedArray.getDimension(0, DensityUtil.dip2px(context, 9.5F)));

        typedArray.recycle();
    }

    private void inData(Context context) {
        mContext = context;
        View inflate = inflate(context, R.layout.head_imageview, this);
        iv_headView = inflate.findViewById(R.id.iv_headView);
        iv_sign = inflate.findViewById(R.id.iv_sign);
    }

    public void setHeadImagerView(String headImage) {
        LoadImageTools.loadCircleImage(headImage, iv_headView, mContext, R.drawable.header_default);
    }

    public void setSignImagerView(String signImage) {
        // Makes the sign visible again in case setSignViewGone(true) hid it earlier.
        setSignViewGone(false);
        LoadImageTools.loadCircleImage(signImage, iv_sign, mContext);
    }

    public ImageView getHeadView() {
        return iv_headView;
    }

    public ImageView getSign() {
        return iv_sign;
    }

    public void setSignViewGone(boolean isGone) {
        iv_sign.setVisibility(isGone ? GONE : VISIBLE);
    }

    public void setHeadViewSize(float width, float height) {
        this.headViewWidth = width;
        this.headViewHeight = height;
        if (null != iv_headView) {
            ViewGroup.LayoutParams layoutParams = iv_headView.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            iv_headView.setLayoutParams(layoutParams);
        }
    }

    public void setSingViewSize(float width, float height) {
        this.SingViewWidth = width;
        this.SingViewHeight = height;
        if (null != iv_sign) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) iv_sign.getLayoutParams();
            // The end and bottom margins push the sign in from the end and bottom edges by the
            // amounts computed from the current head and sign sizes.
            int marginRight = getXCoordinate().marginEnd;
            int marginBottom = getXCoordinate().marginBottom;
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            layoutParams.setMarginEnd(marginRight);
            layoutParams.bottomMargin = marginBottom;
            iv_sign.setLayoutParams(layoutParams);
        }
    }

    // Places the sign's centre where the diagonal meets the ellipse inscribed in the head view
    private Margin getXCoordinate() {

        Margin margin = new Margin();

        // y is the slope h/w of the line from the centre to the bottom-end corner. With a = w/2
        // and b = h/2, the ellipse is x²/a² + y²/b² = 1.
        float y = headViewHeight / headViewWidth;

        float ab = headViewHeight * headViewWidth / 4;

        float pow_a = (float) Math.pow(headViewWidth / 2, 2);

        float pow_b = (float) Math.pow(headViewHeight / 2, 2);

        float v = pow_a * (float) Math.pow(y, 2) + pow_b;

        // Solving the line and the ellipse together gives x = ab / sqrt(a²y² + b²). mg_ab and y_ab
        // are then the horizontal and vertical offsets of the meeting point from the centre.
        double mg_ab = (ab) / Math.sqrt((double) v);

        double y_ab = (ab * y) / Math.sqrt((double) v);

        // Half the size minus the point's offset gives its distance from the edge, less half the
        // sign so the sign's centre lands on the point. For a 30×30 head and a 9.5 sign, v = 225 +
        // 225 = 450 and mg_ab = 225 / 21.21 ≈ 10.6, truncated to 10. That makes marginEnd 15 − 10
        // − 4.75 = 0.25, which is cast to 0.
        margin.marginEnd = (int) ((headViewWidth / 2) - (int) (mg_ab) - ((SingViewWidth / 2)));
        margin.marginBottom = (int) ((headViewHeight / 2) - (int) (y_ab) - (SingViewHeight / 2));

        return margin;
    }

    class Margin {

        private int marginEnd;

        private int marginBottom;
    }

}
