/*
 * Places icon drawables at the end of a TextView's text as image spans. TransformImageSpan
 * requests each image path through Glide and, as each request delivers, appends a "1" character
 * carrying that drawable to whatever text the view shows at that moment. setTextViewImageSpan
 * appends one placeholder run per drawable and checks whether the last line is ellipsized. If it
 * is, the text is shortened to make room. Each drawable is then bound to its placeholder. The
 * drawable kind (new_post, hot_post or any other) chooses the placeholder, the characters reserved
 * and the icon size.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageSpanUtil {
	private static final String TAG = "ImageSpanUtil";

	public static void TransformImageSpan(Context context, TextView textView, List<String> images) {
		if (TextUtils.isEmpty(textView.getText()) || null == images || images.size() <= 0) {
			return;
		}

		GlideRequests glide = LoadImageTools.glideWith(context);
		for (int i = 0; i < images.size(); i++) {
			// Each path is prefixed with the picture domain; every delivered image appends its own
			// icon, so the text grows by one placeholder per loaded image.
			LoadImageTools.glideLoad(glide, LoadImageTools.getPicDomain(context) + images.get(i), Priority.HIGH, true)
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							int width = 45;
							// Icons are 45 px tall with width kept in proportion and a 20 px left
							// offset: a 90x30 image gets bounds 20,0,155,45.
							resource.setBounds(20, 0, (resource.getIntrinsicWidth() * width / resource.getIntrinsicHeight()) + 20, width);
							SpannableStringBuilder builder =
									SpannableStringUtils.getBuilder(textView.getText())
											.append("1")
											.setContext(context)
											.setDrawable(resource)
											.create();
							textView.setText(builder);
						}
					});
		}
	}

	public static void setTextViewImageSpan(TextView textView, String text, Context context, List<Drawable> list) {
		// The work is posted to the view so it runs on the UI thread, where the layout read below
		// is taken from the view.
		textView.post(new Runnable() {
			@Override
			public void run() {
				if (null == list || list.size() == 0) {
					return;
				}
				//创建String，内容是imageSpan对应的text
				StringBuilder builder = new StringBuilder();
				builder.append(text);

				// 在文字后面追加每个图片对应的占位字符
				if (list != null && list.size() > 0) {
					setDrawableString(list, context, builder);
				}
				//设置文字
				textView.setText(builder);
				//判断文字是否需要缩略..
				int ellipsis = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);
				StringBuilder textStringBuilder;
				if (ellipsis > 0) {
					//如果需要缩略，通过表达式在原来的字符串后面追加相应的图片类型，把新的字符串使用文字"..."缩略到一行显示
					int num = 2;
					// num reserves room for the icons in characters: 2, plus 5 for each new_post
					// and 3 for each other kind.
					for (Drawable image : list) {
						if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.new_post).getConstantState()))
							num += 5;
						else if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.hot_post).getConstantState()))
							num += 3;
						else
							num += 3;
					}
					// Example: 20 characters of text plus " ★★★★" is 25; with 4 ellipsized and num
					// 7, the first 14 characters are kept, "..." is added, and the placeholders
					// are appended again.
					String showText = builder.substring(0, builder.length() - ellipsis - num) + "...";
					//使用新的文字来更新显示的文字
					textStringBuilder = new StringBuilder(showText);
					setDrawableString(list, context, textStringBuilder);
				} else {
					textStringBuilder = new StringBuilder();
					textStringBuilder.append(builder.toString());
				}
				//把内容赋值到SpannableString，准备显示到界面
				SpannableString spannableString = new SpannableString(textStringBuilder);
				// Each icon binds to the first match of its placeholder after the previous icon's
				// match, so two icons of the same kind get separate placeholders.
				int searchFrom = 0;
				for (Drawable image : list) {
					Pattern pattern;
					//使用表达式查找需要匹配的内容
					if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.new_post).getConstantState()))
						pattern = Pattern.compile("★★★★");
					else if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.hot_post).getConstantState()))
						pattern = Pattern.compile("☆");
					else
						pattern = Pattern.compile("▲");
					Matcher matcher = pattern.matcher(spannableString);
					//查找表达式第一个匹配的内容
					if (matcher.find(searchFrom)) {
						// new_post icons are drawn 30x12 dp and every other kind 15x15 dp,
						// converted to pixels for this screen.
						if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.new_post).getConstantState())) {
							//设置"最新"图标的宽高
							image.setBounds(0, 0, DensityUtils.dip2px(context, 30), DensityUtils.dip2px(context, 12));
						} else {
							image.setBounds(0, 0, DensityUtils.dip2px(context, 15), DensityUtils.dip2px(context, 15));
						}
						//创建图片span
						CustomeImageSpan imageSpan = new CustomeImageSpan(image);
						//图片span与表达式匹配到的占位字符位置绑定
						spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						searchFrom = matcher.end();
					}
				}
				//将内容显示到界面
				textView.setText(spannableString);
			}
		});
	}

	private static void setDrawableString(List<Drawable> list, Context context, StringBuilder textStringBuilder) {
		for (Drawable image : list) {
			// Kinds are told apart by comparing constant states with freshly loaded resources;
			// each drawable adds a space and its placeholder in list order, the same order the
			// span loop searches in.
			if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.new_post).getConstantState())) {
				textStringBuilder.append(" ★★★★");
			} else if (image.getConstantState().equals(context.getResources().getDrawable(R.drawable.hot_post).getConstantState()))
				textStringBuilder.append(" ☆");
			else
				textStringBuilder.append(" ▲");
		}
	}
}
