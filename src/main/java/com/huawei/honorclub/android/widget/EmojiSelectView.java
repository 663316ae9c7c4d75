/*
 * Emoji picker panel made of a ViewPager of grid pages plus a page indicator. initView works out
 * the page count and pre-inflates one view per page. initData sets up a PagerAdapter that fills a
 * page's 7-column grid each time it is instantiated, and keeps the indicator in step with the
 * current page. A tapped cell either inserts its emoji as an ImageSpan into the EditText given to
 * setEditText or sends a delete key to it, then notifies the OnEventListener. Without an EditText,
 * taps change nothing.
 */
package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.modulebase.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiSelectView extends FrameLayout {
    private static final String TAG = "EmojiSelectView";
    private EditText editText;
    private OnEventListener onEventListener;
    public static final int NUM_EMOJI_PER_PAGE = 20;
    Drawable delDrawable;

    private static final int EMOJI_COLOUM_COUNT = 7;
    private ArrayList<View> emojiPageList;
    private ArrayList<com.huawei.honorclub.android.util.EmojiManager.EmojiItem> emojiItemList;
    Context mContext;
    ViewPager viewPager;
    LinearLayout indicatorLL;
    EmojiPageIndicator pageIndicator;

    public EmojiSelectView(@NonNull Context context) {
        super(context);
        initView(context);
        initData();
    }

    public EmojiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initData();
    }

    public EmojiSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmojiSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initData();
    }

    public void initView(Context aContext) {
        mContext = aContext;
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.view_emoji_selector, this, true);
        viewPager = layoutView.findViewById(R.id.viewpager);
        indicatorLL = layoutView.findViewById(R.id.ll_indicator);
        pageIndicator = layoutView.findViewById(R.id.pageIndicator);

        int emojiTotalCount = EmojiManager.getInstance(mContext).getCount();
        // Ceiling division: 45 emoji give 45/20 = 2 plus 1 for the remainder of 5, so 3 pages; 40
        // give exactly 2 pages; 0 gives none.
        int pageCount = emojiTotalCount/NUM_EMOJI_PER_PAGE + (emojiTotalCount%NUM_EMOJI_PER_PAGE <= 0 ? 0 : 1);

        // Each page view is inflated once and kept; instantiateItem re-adds the same view whenever
        // the pager needs that page.
        emojiPageList = new ArrayList<View>(pageCount);
        for(int i=0; i<pageCount; i++) {
            View pagerView = LayoutInflater.from(mContext).inflate(R.layout.pageview_emoji,null);
            emojiPageList.add(pagerView);
        }

        emojiItemList = EmojiManager.getInstance(mContext).getEmojiItemList();

        // One delete icon is shared by the DEL cell on every page.
        delDrawable = mContext.getResources().getDrawable(R.drawable.ic_delete);
    }

    public void initData() {
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return emojiPageList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object){
                    return super.getItemPosition(object);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the reused page view lets it be added to the container again when the
                // pager brings the page back.
                container.removeView((View)object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Every instantiation creates a fresh layout manager and adapter, so the grid is
                // rebuilt each time the page returns.
                View view = emojiPageList.get(position);
                container.addView(view);

                RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
                //设置布局管理器
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, EMOJI_COLOUM_COUNT);
                recyclerView.setLayoutManager(gridLayoutManager);

                // For page 2 with 45 items, startIndex is 40 and endIndex is min(60, 45) = 45.
                int startIndex = position * NUM_EMOJI_PER_PAGE;
                int endIndex = Math.min(startIndex+NUM_EMOJI_PER_PAGE, emojiItemList.size());

                List<EmojiManager.EmojiItem> emojiItems = new ArrayList<>(NUM_EMOJI_PER_PAGE + 1);
                // Runs 21 times (i = 0 to 20). Slots before endIndex take real emoji, the
                // remaining slots get "invalid" placeholders with no drawable, and slot 20 is
                // always DEL, since endIndex never exceeds startIndex + 20. With start 40 and end
                // 45, slots 0-4 are emoji, 5-19 are placeholders and 20 is DEL.
                for(int i=0; i<=NUM_EMOJI_PER_PAGE; i++) {
                    if (i+startIndex < endIndex) {
                            emojiItems.add(emojiItemList.get(i+startIndex));
                    } else {
                        if (i == NUM_EMOJI_PER_PAGE) {
                            emojiItems.add(new EmojiManager.EmojiItem("DEL", delDrawable));
                        } else {
                            emojiItems.add(new EmojiManager.EmojiItem("invalid", null));
                        }
                    }
                }

                EmojiViewAdapter adapter = new EmojiViewAdapter(emojiItems);
                adapter.setOnItemClickListener(
                        new OnItemClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                EmojiManager.EmojiItem emojiItem = emojiItems.get(position);
                                // Index 20 is the delete cell. A placeholder's null drawable makes
                                // onEmojiClicked return without inserting anything or notifying
                                // the listener.
                                if (position == NUM_EMOJI_PER_PAGE) {
                                    if (editText != null) {
                                        onDeleletClicked();
                                    }

                                } else {
                                    if (editText != null) {
                                        onEmojiClicked(emojiItem.getName(), emojiItem.getDrawable());
                                    }
                                }

                                Spanned spanned = editText != null ? editText.getText() : null;

                            }
                        }
                );
                recyclerView.setAdapter(adapter);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passes the total page count each time, so the indicator's dot count stays
                // correct as the page changes.
                pageIndicator.setSelect(position, pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Shows the first page as selected before any swipe happens.
        pageIndicator.setSelect(0, pagerAdapter.getCount());
    }

    /**
     * Binds each cell's drawable to its ImageView and forwards taps and held presses, with the
     * cell's index, to the page's click listener.
     */
    class EmojiViewAdapter extends RecyclerView.Adapter{
        private List<EmojiManager.EmojiItem> emojiList;
        OnItemClickListener onItemClickListener;

        public EmojiViewAdapter(List<EmojiManager.EmojiItem> emojiList) {
            this.emojiList = emojiList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EmojiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.itemview_emoji, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            EmojiViewHolder myHolder = (EmojiViewHolder)holder;
            // Binding is skipped if the item layout has no iv_emoji view.
            if(myHolder.imageView == null) {
                return;
            }
            myHolder.imageView.setImageDrawable(emojiList.get(position).getDrawable());

            // The bound position is captured for the click, which works because each page's item
            // list never changes after creation.
            myHolder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });

            // Holding a cell repeats its action: the first repeat comes after 400ms and each later
            // one is 80ms sooner, down to a 100ms floor (400, 320, 240, 160, 100, 100 and so on).
            // Repeats stop once the view is no longer pressed. The one-element array lets the
            // anonymous Runnable change its own delay. Returning false leaves the long click
            // unconsumed.
            myHolder.imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    int delayMills[] = {400};
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if(v.isPressed()) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onClick(v, position);
                                }
                                // speed up
                                delayMills[0] = (delayMills[0]-80) > 100 ? (delayMills[0]-80) : 100;
                                EmojiSelectView.this.postDelayed(this, delayMills[0]);
                            }
                        }
                    };
                    EmojiSelectView.this.postDelayed(runnable, delayMills[0]);
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return emojiList.size();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    /**
     * Receives the tapped cell's index within its page, 0 to 20.
     */
    interface OnItemClickListener{
        void onClick(View view, int position);
    }

    /**
     * Sets the field that enables insertion and deletion; with null, cell taps do nothing.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Looks up the iv_emoji view once per inflated cell so binding can reuse it.
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_emoji);
        }
    }

    /**
     * Sends a DEL key-down to the EditText, so it deletes the same way a keyboard backspace would.
     * Callers check that editText is non-null first. The listener is notified afterwards.
     */
    public void onDeleletClicked() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);

        if (onEventListener != null) {
            onEventListener.onDeleletClicked();
        }
    }



    /**
     * Counts every ImageSpan already in the text. At 120 it shows a toast and returns without
     * inserting or notifying the listener.
     */
    public void onEmojiClicked(String name, Drawable drawable) {
            Spanned spannedText = editText.getText();
            ImageSpan[] imageSpanArray = spannedText.getSpans(0, spannedText.length(), ImageSpan.class);
            if (imageSpanArray.length>=120) {
                Toast.makeText(mContext,
                        String.format(mContext.getString(R.string.at_most_120_sticky), 120),
                        Toast.LENGTH_SHORT).show();
                return;
            }


        // Placeholder cells have no drawable, so they stop here silently.
        if (drawable == null) {
            return;
        }

        try {
            Paint txtpaint = new Paint();
            txtpaint.setTextSize(editText.getTextSize());
            Paint.FontMetrics fm = txtpaint.getFontMetrics();
            // Works on a new drawable instance so the bounds set below don't resize the shared
            // drawable shown in the grid cell.
            Drawable emoji =  drawable.mutate().getConstantState().newDrawable();
            double h1 = Math.abs(fm.descent - fm.bottom);
            double h2 = getfontheight(editText);
            // The emoji is square, at 80% of the font height: a font height of 47 gives a 37x37
            // image.
            int width = (int)(h2*0.8);
            h2 = getfontheight(editText);
            int height = (int)(h2*0.8);

            emoji.setBounds(0, 0, width,height);
            // With no selection (start == end) the emoji goes in at the cursor; otherwise it
            // replaces the selected text.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();

            SpannableString spannable = new SpannableString(EmojiManager.getEmojiCodeByName(name));

            ImageSpan span = new ImageSpan(emoji);
            // The span covers the whole code string, so the text keeps the code while the image is
            // shown in its place.
            spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (end == start)
                editText.getText().insert(start, spannable);
            else
                editText.getText().replace(start, end, spannable);

        } catch (Exception e) {
            // Any failure is only logged, and the listener below is still notified even if nothing
            // was inserted.
            LogUtil.e(TAG, e.getMessage());
        }

        if (onEventListener != null) {
            onEventListener.onEmojiClicked(name, drawable);
        }
    }

    /**
     * Text height is descent minus the negative ascent, rounded up: ascent -37.1 and descent 9.8
     * give 46.9, which becomes 47.
     */
    public int getfontheight(TextView txt){
        Paint txtpaint = new Paint();
        txtpaint.setTextSize(txt.getTextSize());
        Paint.FontMetrics fm = txtpaint.getFontMetrics();
        double h = Math.abs(fm.descent - fm.ascent);
        h = Math.ceil(h);
        return (int) h;
    }

    /**
     * Called after the view has already applied the delete or inserted the emoji.
     */
    public static interface OnEventListener {
        void onDeleletClicked();

        void onEmojiClicked(String name, Drawable drawable);
    }
}
