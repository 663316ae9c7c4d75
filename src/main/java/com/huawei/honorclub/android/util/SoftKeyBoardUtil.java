/*
 * Detects the soft keyboard showing or hiding by watching the visible height of an activity
 * window. On each global layout the visible frame height is compared with the last recorded
 * height, and a change of more than 200 pixels is reported to the listener.
 */
package com.huawei.honorclub.android.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardUtil {

    public static void setListener(Activity activity, final OnKeyBoardListener onKeyBoardListener) {
        //此处判断键盘弹出和关闭的状态,如果不想在界面关闭的时候收起键盘 进行回调,可在下面的回调中做相对处理
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The first layout records the baseline, and afterwards the value only updates after a
            // change beyond the threshold, so small resizes are measured against the old height.
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                int visibleHeightNow = r.height();

                if (visibleHeight == 0) {
                    visibleHeight = visibleHeightNow;
                    return;
                }

                if (visibleHeight == visibleHeightNow) {
                    return;
                }
                int heightDiff = visibleHeight - visibleHeightNow;

                // For example, a baseline of 2000 and a current height of 1200 give a diff of 800,
                // reported as shown with 800; returning to 2000 gives -800, reported as hidden
                // with 800.
                if (heightDiff > 200) {
                    //键盘展示
                    if (onKeyBoardListener != null) {
                        onKeyBoardListener.onkeyBoardChanged(true, heightDiff);
                    }

                    visibleHeight = visibleHeightNow;
                } else if (-heightDiff > 200) {
                    //键盘收起
                    if (onKeyBoardListener != null) {
                        onKeyBoardListener.onkeyBoardChanged(false, -heightDiff);
                    }
                    visibleHeight = visibleHeightNow;
                }
            }

        });

    }


    public interface OnKeyBoardListener{
        void onkeyBoardChanged(boolean hasShow, int height);
    }
}
