/*
 * Shows a looping animated GIF, the refresh drawable, as a loading indicator. The animation pauses
 * while the view is hidden and resumes when it is shown again.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class LoadMoreFlowerView extends AppCompatImageView {
    private GifDrawable gifDrawable;

    private static final String TAG = "LoadMoreFlowerView";

    public LoadMoreFlowerView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreFlowerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreFlowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        try {
            // If the GIF resource cannot be read, the error is logged and gifDrawable stays null,
            // so setVisibility then only changes visibility.
            gifDrawable =  new GifDrawable(getResources(), R.drawable.refresh);
            // A loop count of 0 makes the GIF library repeat the animation without end.
            gifDrawable.setLoopCount(0);
            setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            LogUtil.e(TAG,e.getMessage());
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if(null == gifDrawable){
            return;
        }

        // Both INVISIBLE and GONE pause the animation. Any other value restarts it.
        if(INVISIBLE == visibility || GONE == visibility){
            gifDrawable.pause();
        }else{
            gifDrawable.start();
        }
    }
}
