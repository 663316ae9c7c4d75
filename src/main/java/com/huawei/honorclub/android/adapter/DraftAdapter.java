/*
 * Binds saved drafts to list rows, choosing the row look from the draft's numeric data flag. Flag
 * 1 is a post draft: its subject plus the first image found in its body. Flag 2 is a comment
 * draft: the comment text, the subject of the post it answers, and that post's first image or a
 * portrait. Both paths pass body HTML through parsePostText, which resizes images and splits the
 * HTML into content items, and then through getFirstImg, which picks the first image item. A
 * delete-mode flag set from outside controls the selection marker on every row.
 */
package com.huawei.honorclub.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.DraftBean;
import com.huawei.honorclub.android.bean.PostDetailContentBean;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.HtmlParser;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DraftAdapter extends BaseQuickAdapter<DraftBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Read only inside convert, so after setDeleteMode rows already on screen keep their old
     * marker state until they are bound again.
     */
    private boolean isDelete = false;

    public DraftAdapter(Context context, @Nullable List<DraftBean> data) {
        super(R.layout.item_draft_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DraftBean item) {

        ArrayList<PostDetailContentBean> data = new ArrayList<>();
        // A null or non-numeric flag makes parseInt throw NumberFormatException. A number other
        // than 1 or 2 skips both branches, so only the marker and date below are updated on the
        // reused holder.
        int flag = Integer.parseInt(item.getDataFlag());
        switch (flag) {
            case 1:
                helper.setText(R.id.tv_draft_tpye, R.string.post);
                helper.getView(R.id.tv_draft_post_title).setVisibility(View.GONE);
                ((TextView)helper.getView(R.id.tv_draft_content)).setMaxLines(3);
                helper.setText(R.id.tv_draft_content, item.getTopicSubject());
                // An empty post body makes parsePostText return null and getFirstImg return null,
                // so the header image is hidden rather than loaded.
                String picTopic = getFirstImg(parsePostText(mContext, item.getPostText()));
                if (TextUtils.isEmpty(picTopic)) {
                    helper.getView(R.id.iv_draft_header).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_draft_header).setVisibility(View.VISIBLE);
                    LoadImageTools.loadImage(picTopic, (ImageView) helper.getView(R.id.iv_draft_header), mContext, R.drawable.ic_header_default_draft);
                }
                // Color 0 is fully transparent; this undoes the edit background that a flag 2 row
                // may have left on a reused holder.
                helper.getView(R.id.ll_content).setBackgroundColor(0);
                break;
            case 2:
                helper.setText(R.id.tv_draft_tpye, R.string.comment);
                helper.setVisible(R.id.tv_draft_content, true);
                ((TextView)helper.getView(R.id.tv_draft_content)).setMaxLines(2);
                helper.getView(R.id.ll_content).setBackgroundColor(mContext.getResources().getColor(R.color.editBackColor));

                final TextView editText = (TextView)helper.getView(R.id.tv_draft_post_title);
                // Emoji sources resolve to a local drawable sized to a square of the title's text
                // size, e.g. a 42 px text size gives bounds 0,0,42,42. Any other image becomes an
                // empty BitmapDrawable, so no inline pictures are fetched.
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        if (RichTextUtil.isEmojiImage(source)) {
                            String emojiName = RichTextUtil.getEmojiName(source);
                            Drawable emoji = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
                            if (emoji != null) {
                                emoji.setBounds(0, 0, (int)editText.getTextSize(), (int)editText.getTextSize());
                            }
                            return emoji;
                        } else {
                            BitmapDrawable b = new BitmapDrawable(mContext.getResources(), (Bitmap)null);
                            return b;
                        }
                    }
                };
                helper.getView(R.id.tv_draft_post_title).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_draft_header).setVisibility(View.VISIBLE);
                // The title view shows the comment itself, taken from the draft's post text, while
                // the content view below shows the subject of the topic being answered.
                helper.setText(R.id.tv_draft_post_title, getCommentContent(item, imageGetter));
                helper.setText(R.id.tv_draft_content, Html.fromHtml(item.getTopicSubject(), imageGetter, null));
                // Image choice falls back in order: the first image in the answered topic's text,
                // then the draft's portrait URL, then the default draft drawable.
                String firstImageUrl = getFirstImg(parsePostText(mContext, item.getTopicText()));
                if (TextUtils.isEmpty(firstImageUrl)) {
                    String url = item.getPortraitUrl();
                    if (TextUtils.isEmpty(url)) {
                        LoadImageTools.loadImage(R.drawable.ic_header_default_draft, (ImageView)helper.getView(R.id.iv_draft_header), mContext);
                    } else {
                        LoadImageTools.loadImage(url, (ImageView)helper.getView(R.id.iv_draft_header), mContext, R.drawable.ic_header_default_draft);
                    }
                } else {
                    LoadImageTools.loadImage(firstImageUrl, (ImageView)helper.getView(R.id.iv_draft_header), mContext, R.drawable.ic_header_default_draft);
                }
                break;
        }

        // The selection marker is visible only in delete mode, and its selected state mirrors the
        // item's flag.
        helper.setVisible(R.id.iv_draft_select, isDelete);
        helper.getView(R.id.iv_draft_select).setSelected(item.isSelected());
        helper.setText(R.id.tv_draft_date, item.getCreateTime());
        // Outside delete mode the item's selection is cleared on every bind, so entering delete
        // mode later starts with those items unselected.
        if (!isDelete) {
            item.setSelected(false);
        }
    }

    public void setDeleteMode(boolean mode) {
        this.isDelete = mode;
    }

    public boolean isDeleteMode() {
        return this.isDelete;
    }

    /**
     * Returns an empty string when the post text is empty or yields no items. Otherwise it renders
     * only the first parsed item's HTML and takes toString, which drops the spans, including any
     * emoji image spans from imageGetter.
     */
    private String getCommentContent(DraftBean item, Html.ImageGetter imageGetter) {
        ArrayList<PostDetailContentBean> arrayList = parsePostText(mContext, item.getPostText());
        if (arrayList == null) {
            return "";
        }
        return Html.fromHtml(arrayList.get(0).htmlElement.getValue(), imageGetter, null).toString();
    }

    /**
     * Returns null rather than an empty list both for empty input and when parsing finds no
     * elements, so every caller only has to check for null.
     */
    private ArrayList<PostDetailContentBean> parsePostText(Context context, String postText) {
        if (TextUtils.isEmpty(postText)) {
            return null;
        }
        String content = PostDetailHeaderContentView2.changeHtmlImgSize(context, postText, true);
        ArrayList<PostDetailContentBean> elements = HtmlParser.toHtmlElement(content, true);
        if (elements != null && elements.size() > 0) {
            return elements;
        }
        return null;
    }

    /**
     * Scans the items in order and returns the value of the first whose item type is 2; that value
     * is what the callers pass to loadImage as a URL. It returns null for null, empty or
     * image-free input.
     */
    private String getFirstImg(ArrayList<PostDetailContentBean> data) {
        if (data == null || data.size() == 0) {
            return null;
        }
        Iterator each = data.iterator();

        while(each.hasNext()) {
            PostDetailContentBean h = (PostDetailContentBean)each.next();
            if (h.getItemType() == 2) {
                return h.htmlElement.getValue();
            }
        }

        return null;
    }
}
