package com.huawei.honorclub.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Post/comment editor that keeps "@user" mentions as whole blocks: addAtSpan inserts a highlighted
 * mention, the cursor cannot stop inside one, and deleting any part of it removes all of it. The
 * data lister is told of each mention added (by the caller) and removed (by its index here, in
 * insertion order, the order AitStringUtil pairs spans with ids).
 */
public class MultiPostEditText extends isEmojiEditText {

    private static final int MENTION_COLOR = Color.parseColor("#FF256FFF");

    private updateDataLister dataLister;

    // Mentions touched by the edit in progress, with their indexes before it.
    private final List<MyTextSpan> pendingSpans = new ArrayList<>();
    private final List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * True while this class edits the text itself, so the watcher does not treat that as the user
     * breaking mentions.
     */
    private boolean selfEditing = false;

    public MultiPostEditText(Context context) {
        this(context, null);
    }

    public MultiPostEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MultiPostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new MentionWatcher());
    }

    /**
     * Told when a mention is inserted into or removed from the text.
     */
    public interface updateDataLister {
        void onInsertUserIds(String userName, int userId, String site);

        void onDeleteUserIds(int pos);
    }

    /**
     * Marks the text of one mention ("@name").
     */
    public static class MyTextSpan extends ForegroundColorSpan {
        private final String userName;
        private final int userId;

        public MyTextSpan(String userName, int userId) {
            super(MENTION_COLOR);
            this.userName = userName;
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserId() {
            return userId;
        }
    }

    public updateDataLister getDataLister() {
        return dataLister;
    }

    public void setDataLister(updateDataLister dataLister) {
        this.dataLister = dataLister;
    }

    /**
     * Puts "@userName" as one mention at the cursor, followed by a space. An "@" typed just before
     * the cursor (the one that opened the user list) becomes part of it; atText, when given, is
     * the text to take over instead of that "@".
     */
    public void addAtSpan(String atText, String userName, int userId) {
        if (userName == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // Selection can be -1 with no cursor, and start can follow end when selected backwards;
        // both are normalised here.
        int end = Math.max(getSelectionEnd(), 0);
        int start = Math.max(getSelectionStart(), 0);
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        String typed = atText != null ? atText : "@";
        // Example: with "hi @" and the cursor at 4, "@ann " replaces 3..4 and the cursor ends at
        // 8.
        if (start >= typed.length() && typed.length() > 0
                && editable.subSequence(start - typed.length(), start).toString().equals(typed)) {
            start -= typed.length();
        } else if (atText == null && start > 0 && editable.charAt(start - 1) == '＠') {
            start -= 1;
        }
        String mention = "@" + userName;
        SpannableString spannable = new SpannableString(mention + " ");
        // Exclusive on both ends, so text typed at either edge stays outside the mention.
        spannable.setSpan(new MyTextSpan(userName, userId), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips the input filters (the emoji filter would drop a name holding one).
        InputFilterSkipper skipper = new InputFilterSkipper();
        // Set before the replace so the watcher skips it; the finally puts the flag and filters
        // back even if the replace throws.
        selfEditing = true;
        try {
            editable.replace(start, end, spannable);
        } finally {
            selfEditing = false;
            skipper.restore();
        }
        setSelection(Math.min(start + spannable.length(), editable.length()));
    }

    /**
     * Takes the filters off for one edit and puts them back.
     */
    private class InputFilterSkipper {
        private final InputFilter[] filters;

        InputFilterSkipper() {
            filters = getFilters();
            // Filters come off as soon as the skipper is built, so it is built right before the
            // edit.
            setFilters(new InputFilter[0]);
        }

        void restore() {
            setFilters(filters);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Swapping the whole text (binding a row) is not the user deleting its mentions.
        boolean editing = selfEditing;
        // Restores the previous value rather than false, so a setText during another self edit
        // stays flagged.
        selfEditing = true;
        try {
            super.setText(text, type);
        } finally {
            selfEditing = editing;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable editable = getText();
        if (editable == null || selStart != selEnd) {
            return;
        }
        // The cursor never stops inside a mention: it goes to the nearer edge.
        MyTextSpan[] spans = editable.getSpans(selStart, selEnd, MyTextSpan.class);
        for (MyTextSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (selStart > spanStart && selStart < spanEnd) {
                // Ties go to the end: for "@ab" at 0..3, cursor 1 moves to 0 and cursor 2 to 3.
                // The new cursor is on an edge, so the nested call changes nothing.
                setSelection(selStart - spanStart < spanEnd - selStart ? spanStart : spanEnd);
                return;
            }
        }
    }

    private class MentionWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            pendingSpans.clear();
            pendingIndexes.clear();
            // count 0 is a pure insertion, which cannot overlap a mention because the cursor only
            // rests at mention edges.
            if (selfEditing || count <= 0 || !(s instanceof Spanned)) {
                return;
            }
            Spanned spanned = (Spanned) s;
            // i is the mention's position among all mentions before the edit, the value
            // onDeleteUserIds receives.
            List<MyTextSpan> all = Arrays.asList(spanned.getSpans(0, spanned.length(), MyTextSpan.class));
            int end = start + count;
            for (int i = 0; i < all.size(); i++) {
                MyTextSpan span = all.get(i);
                int spanStart = spanned.getSpanStart(span);
                int spanEnd = spanned.getSpanEnd(span);
                // Any overlap with the replaced range breaks the mention.
                if (spanStart < end && spanEnd > start) {
                    pendingSpans.add(span);
                    pendingIndexes.add(i);
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (pendingSpans.isEmpty()) {
                return;
            }
            // Copied and cleared first: the deletes below call beforeTextChanged again, which
            // clears the pending lists.
            List<MyTextSpan> spans = new ArrayList<>(pendingSpans);
            List<Integer> indexes = new ArrayList<>(pendingIndexes);
            pendingSpans.clear();
            pendingIndexes.clear();
            selfEditing = true;
            try {
                // What is left of each broken mention goes too.
                for (MyTextSpan span : spans) {
                    // A span no longer in the text gives -1; only a non-empty leftover is deleted.
                    int spanStart = s.getSpanStart(span);
                    int spanEnd = s.getSpanEnd(span);
                    s.removeSpan(span);
                    if (spanStart >= 0 && spanEnd > spanStart) {
                        s.delete(spanStart, spanEnd);
                    }
                }
            } finally {
                selfEditing = false;
            }
            if (dataLister != null) {
                // Highest index first, so the lower ones still point at the same entries.
                for (int i = indexes.size() - 1; i >= 0; i--) {
                    dataLister.onDeleteUserIds(indexes.get(i));
                }
            }
        }
    }
}
