/*
 * Builds styled text segment by segment: each segment's text and style wait in the builder's
 * fields, and are written into one SpannableStringBuilder when the next append or create comes.
 * E.g. getBuilder("a").setForegroundColor(red).append("b").create() gives "ab" with only "a" red.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * 链式拼接带样式的文字：每段文字先append，再设置它的样式
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        /**
         * Accumulates all committed segments; create returns this same instance each time.
         */
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Unlike the style fields, the context is not reset by applyLast, so one setContext serves
         * every later segment.
         */
        private Context context;

        // 当前段的文字和样式，在下一次append或create时写入builder
        private CharSequence text;
        /**
         * Valid only while hasForegroundColor is true, so a colour value of 0 can still be
         * applied.
         */
        private int foregroundColor;
        private boolean hasForegroundColor;
        private Drawable drawable;
        private int resourceId;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * 样式只作用于这一段
         */
        public Builder append(CharSequence text) {
            // Commits the pending segment with its style before this text replaces it.
            applyLast();
            this.text = text;
            return this;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /**
         * 用于setResourceId取图片，对后面所有段有效
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 这一段文字显示为图片，图片需已设置bounds
         */
        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * 这一段文字显示为资源图片，需先setContext
         */
        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public SpannableStringBuilder create() {
            // Commits the last segment; a second create only appends an empty segment and returns
            // the same builder.
            applyLast();
            return builder;
        }

        private void applyLast() {
            // A null segment is treated as empty, so it adds nothing and gets no spans.
            if (text == null) {
                text = "";
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Empty segments get no spans, because a span over zero characters would show nothing.
            if (end > start) {
                if (hasForegroundColor) {
                    builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // An explicit drawable wins over a resource id set on the same segment.
                if (drawable != null) {
                    builder.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (resourceId != 0 && context != null) {
                    // Resources are loaded only when a context was set earlier; otherwise the
                    // resource id is ignored.
                    Drawable resource = context.getResources().getDrawable(resourceId);
                    if (resource != null) {
                        // An image span draws the drawable at its bounds, so a fresh resource
                        // needs bounds set to its own size or it would be invisible.
                        resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        builder.setSpan(new ImageSpan(resource), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Resets the style so it does not leak into the next segment.
            text = "";
            hasForegroundColor = false;
            drawable = null;
            resourceId = 0;
        }
    }
}
