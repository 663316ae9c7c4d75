/*
 * Tells whether an EditText's text can scroll vertically; the view must already be laid out,
 * because getLayout() is used directly.
 */
package com.huawei.honorclub.android.util;

import android.widget.EditText;

public class EditTextUtil {
    public static boolean canVerticalScroll(EditText editText){
        //滚动的距离
        int scrollY=editText.getScrollY();
        //控件内容的总高度
        int scrollRange=editText.getLayout().getHeight();
        //控件实际显示的可控高度
        int scrollExtent=editText.getHeight()-editText.getCompoundPaddingTop()-editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference=scrollRange-scrollExtent;

        if(scrollDifference==0){
            return false;
        }

        // Example: 500 px of content in 300 px of visible space gives a difference of 200, so
        // scrollY 0 returns true; shorter content gives a negative difference and false at scrollY
        // 0.
        return (scrollY>0)||(scrollY<scrollDifference-1);
    }
}
