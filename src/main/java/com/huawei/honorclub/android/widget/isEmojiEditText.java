/*
 * Drops surrogate and control characters from entered text through an InputFilter. When a lone @
 * is typed and the view's tag holds an Integer forum id, it opens a query list. Init installs the
 * filter and a touch listener, and setInputFilter can put one more filter in front of it.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.huawei.honorclub.android.forum.activity.BaseSendPostActivity;

public class isEmojiEditText extends AppCompatEditText {

    private static final String TAG = "isEmojiEditText";

    protected Context mContext;

    private InputFilter inputFilter;

    public isEmojiEditText(Context context) {
        this(context, null);
    }

    public isEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public isEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        Init();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // This runs before super hands the event to the touch listener. The DOWN request is
            // therefore undone on the first move, so a scrolling parent can take over the drag.
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }

    private void Init() {
        this.inputFilter = new InputFilter() {//禁止输入表情
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // An empty source is a deletion, and returning the empty string lets it through.
                if (TextUtils.isEmpty(source) || source.toString().length() <= 0) {
                    return "";
                }
                // Every char of each inserted chunk is checked, and only the emoji chars are
                // dropped, so the rest of a paste or a restored text is kept.
                SpannableStringBuilder kept = new SpannableStringBuilder(source, start, end);
                // Walking backwards keeps the indices of unchecked chars valid after a delete. For
                // "a😀b", the emoji is a surrogate pair and both halves match, leaving "ab".
                for (int i = kept.length() - 1; i >= 0; i--) {
                    if (isEmojiCharacter(kept.charAt(i))) {
                        kept.delete(i, i + 1);
                    }
                }
                // The @ check only runs when nothing was removed. The whole source must be exactly
                // one half-width or full-width @, so an @ inside a paste does not trigger it.
                if (kept.length() < end - start) {
                    return kept;
                } else if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                    Integer forumID = (Integer) isEmojiEditText.this.getTag();
                    if (null != forumID) {
                        BaseSendPostActivity.goToQueryListActivity(mContext, forumID);
                    }
                }
                return source;

            }
        };
        this.setFilters(new InputFilter[]{this.inputFilter});
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //请求父视图及祖宗视图不要拦截我的触摸事件
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    //手指离开屏幕
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets normal EditText handling, such as placing the cursor, still
                // run.
                return false;
            }
        });
    }

    /**
     * 设置文本过虑器
     */
    public void setInputFilter(InputFilter filters) {
        if (null == this.inputFilter || null == filters) {
            return;
        }
        // Each call replaces the whole array, so only the latest extra filter is kept, and it runs
        // before the emoji filter.
        this.setFilters(new InputFilter[]{filters, this.inputFilter});//共两个过虑器
    }

    // 禁用Prohibit input emoji
    private boolean isEmojiCharacter(char codePoint) {
        // True for controls below 0x20 other than NUL, tab, LF and CR, for the surrogate range
        // 0xD800–0xDFFF, and for 0xFFFE and 0xFFFF. Characters outside the BMP arrive as surrogate
        // pairs and are caught that way.
        return ((codePoint != 0x0)
                && (codePoint != 0x9)
                && (codePoint != 0xA)
                && (codePoint != 0xD))
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD));
    }

}
