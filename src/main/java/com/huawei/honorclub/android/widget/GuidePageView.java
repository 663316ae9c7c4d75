/*
 * Single guide page that inflates the pager_guide layout into itself and shows an image in its
 * ImageView, set from a resource id or a bitmap.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.huawei.honorclub.android.R;

public class GuidePageView extends FrameLayout {
    private ImageView imageView = null;

    public GuidePageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflating with this as the root attaches the layout directly, so findViewById can find
        // the image view right away.
        LayoutInflater.from(context).inflate(R.layout.pager_guide, this);
        imageView = findViewById(R.id.imageview_pager);

    }

    /**
     * Usable straight after construction, because the constructor has already looked up imageView.
     */
    public void setImage(int imageId) {
        imageView.setImageResource(imageId);
    }

    public void setImage(Bitmap bitmap ) {
        imageView.setImageBitmap(bitmap);
    }
    public ImageView getImageView(){return imageView;}
}
