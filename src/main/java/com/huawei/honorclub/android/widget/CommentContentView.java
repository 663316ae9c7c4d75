/*
 * Shows a comment's HTML body as a non-scrolling vertical list of text rows and image rows.
 * setData parses the HTML into elements, joins consecutive text elements into one row separated by
 * <br>, and pairs image rows in order with the supplied size beans. The inner adapter renders text
 * through Html.fromHtml, with emoji sized to the text and links that open through AppJump via
 * onClick. It loads images with Glide and stores each image's URL as a view tag. Tapping an image
 * reads that tag back, builds a preview list from every image row, and opens PictureSelector's
 * external preview at the tapped position.
 */
package com.huawei.honorclub.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.RichTextItem;
import com.huawei.honorclub.android.bean.response_bean.CommentBean;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.android.util.AppJump;
import com.huawei.honorclub.android.util.EmojiManager;
import com.huawei.honorclub.android.util.RichTextUtil;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;
import com.huawei.honorclub.modulebase.net.GlideRequests;
import com.huawei.honorclub.modulebase.util.DensityUtil;
import com.huawei.honorclub.modulebase.util.LogUtil;
import com.huawei.honorclub.modulebase.util.TextviewUtil;
import com.huawei.honorclub.modulebase.widget.RoundCornerImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CommentContentView extends LinearLayout implements TextviewUtil.UrlClickListener {

    private static final String TAG = "CommentContentView";
    private Context mContext;
    /**
     * The widest an image row may be drawn, in pixels: the screen width minus 72dp.
     */
    float screenWidth;

    RecyclerView recyclerView;
    RichTextAdapter adapter;
    private int textColor;
    String htmlContext;

    public CommentContentView(Context context) {
        super(context);
        initView(context);
    }

    public CommentContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CommentContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        this.mContext = context;
        screenWidth = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 72);

        LayoutInflater.from(context).inflate(R.layout.itemview_postdetial_comment_content, this);
        recyclerView = findViewById(R.id.recyclerview);
        // Vertical scrolling is disabled, so the list lays out all of its rows rather than
        // scrolling inside itself.
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            //禁用掉竖向上滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The data argument is ignored by the adapter constructor, which starts empty; rows arrive
        // through setData.
        adapter = new RichTextAdapter(mContext, null);
        adapter.bindToRecyclerView(recyclerView);
        // Fires for the image view that convert registers with addOnClickListener.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.d(TAG, "评论图片被点击: " + position);
                RichTextAdapter richTextAdapter = (RichTextAdapter) adapter;
                ImageView imageView = view.findViewById(R.id.image);
                if (imageView == null){
                    return;
                }
                // The tag is written only after a Glide load call returns normally; if no tag was
                // set, imageUrl is null, the contains check fails and the tap does nothing.
                String imageUrl = (String) imageView.getTag(R.id.richtext_img_tag_key);
                List<String> imageList = richTextAdapter.getImageList();
                List<LocalMedia> list = new ArrayList<>(imageList.size());
                // The preview opens only when the tapped URL is non-empty and matches an image
                // row; indexOf gives the first matching row, so a URL that appears twice always
                // opens at its first copy.
                if (imageList.contains(imageUrl) && !TextUtils.isEmpty(imageUrl)) {
                    final int clickIndex = imageList.indexOf(imageUrl);
                    if (clickIndex < 0){
                        return;
                    }
                    // Each URL gets a MIME type from the text after its last dot: jpg or jpeg
                    // gives image/jpeg, png gives image/png, a suffix containing gif stays
                    // image/gif, and anything else, including a URL with no dot, gives an empty
                    // type. Example: "x/a.gif?w=1" has the suffix "gif?w=1", which contains gif
                    // and is longer than 3 characters, so the URL is cut at "?" to "x/a.gif".
                    for (String imageUrls : imageList) {
                        String imageFormat = "image/gif";
                        if (imageUrls.lastIndexOf(".") != -1) {
                            String suffix = imageUrls.substring(imageUrls.lastIndexOf(".") + 1);
                            if (suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("jpeg")) {
                                imageFormat = "image/jpeg";
                            } else if (suffix.equalsIgnoreCase("png")) {
                                imageFormat = "image/png";
                            } else if (suffix.equalsIgnoreCase("gif") || suffix.equalsIgnoreCase("GIF") || suffix.contains("gif")) {
                                if (suffix.contains("gif") && suffix.length() > 3) {
                                    String[] splitGif = imageUrls.split("\\?");
                                    imageUrls = splitGif[0];
                                    LogUtil.d("gifffffff", imageUrls);
                                } else if (suffix.contains("GIF") && suffix.length() > 3) {
                                    String[] splitGif = imageUrls.split("\\?");
                                    imageUrls = splitGif[0];
                                    LogUtil.d("gifffffff", imageUrls);
                                }
                            } else {
                                imageFormat = "";
                            }
                        } else {
                            imageFormat = "";
                        }
                        // The preview receives the URL as rewritten by getReplaceImageUrl, not the
                        // URL held by the row.
                        String replaceImageUrl = LoadImageTools.getReplaceImageUrl(imageUrls);
                        list.add(LocalMedia.parseHttpLocalMedia(replaceImageUrl, imageFormat));
                    }
                    // mContext is cast to Activity, so a non-activity context throws here on an
                    // image tap.
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(clickIndex, list);
                }
            }
        });
    }

    /**
     * An empty or null body returns before the adapter is touched, so rows from any earlier call
     * stay on screen.
     */
    public void setData(String htmlContext, List<CommentBean.ImageVOListBean> bean) {
        this.htmlContext = htmlContext;
        if (TextUtils.isEmpty(htmlContext)){
            return ;
        }
        List<RichTextUtil.HtmlElement> htmlElements = RichTextUtil.ParseBodyHtml(htmlContext);
        List<RichTextItem> items = new ArrayList<>();
        // Starting at 2 means the first text element has nothing to merge into; afterwards type
        // holds the kind of the last row added. Example: text, text, image, text becomes three
        // rows, "a<br>b", the image, and the last text.
        int type = 2;
        int index = 0;
        for (RichTextUtil.HtmlElement element : htmlElements) {
            RichTextItem richTextItem = new RichTextItem(element);
            //连续的文本元素合并为一个文本节点
            if (type == 1 && richTextItem.getItemType() == 1) {
                RichTextItem lastItem = items.get(items.size() - 1);
                lastItem.htmlElement.setValue(lastItem.htmlElement.getValue()
                        + "<br>" + richTextItem.htmlElement.getValue());
            } else {
                // Image rows take beans in order, and index advances only when one is assigned;
                // image rows beyond the end of the list, or any image row when bean is null, get
                // no size data.
                if (richTextItem.getItemType() == 2
                        && bean != null
                        && bean.size() > index) {
                    richTextItem.setImageVOListBean(bean.get(index));
                    index++;
                }
                type = richTextItem.getItemType();
                items.add(richTextItem);
            }
        }
        adapter.setNewData(items);
    }

    /**
     * 设置评论内容及其字体颜色
     *
     * @param htmlContext
     * @param bean
     * @param textColor
     */
    public void setData(String htmlContext, List<CommentBean.ImageVOListBean> bean, int textColor) {
        // Only the first row gets the colour; convert reads the colour only for text rows, so it
        // has no effect when the first row is an image.
        setData(htmlContext, bean);
        if (adapter.getData().isEmpty()) {
            return;
        }
        RichTextItem content = (RichTextItem) adapter.getData().get(0);
        content.setColor(textColor);
    }

    /**
     * Called by the links that TextviewUtil builds in each text row; AppJump turns the clicked URL
     * into a screen to open.
     */
    @Override
    public void onClick(String url) {
        AppJump.jumpToDetailFromUrl(mContext, url);
    }


    /**
     * View type 1 uses the paragraph layout and type 2 the image layout; these match the item
     * types that setData produces.
     */
    private class RichTextAdapter extends BaseMultiItemQuickAdapter<RichTextItem, BaseViewHolder> {
        Context mContext;

        private SparseArray<String> imageItemIndexMap;

        public RichTextAdapter(Context context, @Nullable List<RichTextItem> data) {
            super(null);
            mContext = context;
            addItemType(1, R.layout.itemview_richtext_p);
            addItemType(2, R.layout.itemview_richtext_img);
        }

        /**
         * Collects image URLs in adapter order, so a URL's position here is the position used to
         * open the preview.
         */
        public List<String> getImageList() {
            List<String> imageList = new ArrayList<>();
            for (RichTextItem item : getData()) {
                if (item.getItemType() == 2) {
                    imageList.add(item.htmlElement.getValue());
                }
            }
            return imageList;
        }

        @Override
        protected void convert(BaseViewHolder helper, RichTextItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                    //获取字体, 用来给表情图片按照文字大小设置宽高
                    final TextView textView = helper.getView(R.id.text);

                    // Inline images resolve only when the source is an emoji, which is looked up
                    // by name and drawn as a square the size of the text. Any other source, or a
                    // null one, becomes an empty BitmapDrawable, and an emoji that is not found
                    // returns null.
                    Html.ImageGetter imageGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            if (source == null) {
                                //显示默认图片
                                return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                            }

                            if (RichTextUtil.isEmojiImage(source)) {
                                String emojiName = RichTextUtil.getEmojiName(source);
                                drawable = EmojiManager.getInstance(mContext).getEmojiByName(emojiName);
                                if (drawable != null) {
                                    drawable.setBounds(0, 0, (int) textView.getTextSize(), (int) textView.getTextSize());
                                }
                                return drawable;
                            }
                            return new BitmapDrawable(mContext.getResources(), (Bitmap) null);
                        }
                    };
                    CharSequence charSequence;
                    String value = item.htmlElement.getValue();
                    // API 24 and above take the explicit legacy-mode overload; older versions use
                    // the flagless one.
                    if (Build.VERSION.SDK_INT >= 24) {
                        charSequence = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
                    } else {
                        charSequence = Html.fromHtml(value, imageGetter, null);
                    }
                    if (charSequence.length() > 0) {
                        //去除文本末的空白字符
                        int trimIndex = charSequence.length() - 1;
                        while (trimIndex > 0 && Character.isWhitespace(charSequence.charAt(trimIndex))) {
                            trimIndex--;
                        }
                        charSequence = charSequence.subSequence(0, trimIndex + 1);

                        // Links are coloured with textColorMainBlue, and a click calls this view's
                        // onClick; a zero-width space is appended after the text.
                        helper.setText(R.id.text, (TextviewUtil.makeTextLinkWithListener(charSequence, mContext, CommentContentView.this, null,
                                getResources().getColor(R.color.textColorMainBlue))).append("\u200B"));

                        // A colour of -1 means none was set through the three-argument setData, so
                        // the default main text colour applies.
                        if (item.getColor() != -1) {
                            helper.setTextColor(R.id.text, item.getColor());
                        } else {
                            helper.setTextColor(R.id.text, mContext.getResources().getColor(R.color.mainTextColor));
                        }

                        //带超链接的文本, 添加了点击事件, 需要加入下面的方法, 以保证用户点击富文本后, 响应点击事件
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        LogUtil.e(TAG, "文本节点为空: " + helper.getAdapterPosition());
                    }
                    break;


                case 2:

                    final RoundCornerImageView imageView = helper.getView(R.id.image);

                    // Example: with screenWidth 900, a 1800×1200 image is drawn at 900×600
                    // (900*1200/1800), while a 600×400 image keeps its own size. Without a bean or
                    // with a non-positive size, the row keeps whatever layout size it already had.
                    if (item.imageVOListBean != null && item.imageVOListBean.getWidth() > 0
                            && item.imageVOListBean.getHeight() > 0) {

                        //图片大于屏幕的 适配屏幕
                        float width = (screenWidth < item.imageVOListBean.getWidth()) ? screenWidth : item.imageVOListBean.getWidth();
                        float height = (screenWidth < item.imageVOListBean.getWidth()) ? screenWidth * item.imageVOListBean.getHeight() / item.imageVOListBean.getWidth() : item.imageVOListBean.getHeight();
                        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();

                        imgParams.width = (int) width;
                        imgParams.height = (int) height;
                    }

                    // Makes taps on the image reach the item child click listener set up in
                    // initView.
                    helper.addOnClickListener(R.id.image);

                    GlideRequests request = LoadImageTools.glideWith(mContext);
                    try {
                        LoadImageTools.glideLoad(request, item.htmlElement.getValue(), Priority.HIGH, false)
                                .placeholder(getResources().getDrawable(R.drawable.place_holder_default))
                                .into(imageView);
                        // The tag is set only after the load call succeeds; on an exception the
                        // pending request for this view is cleared instead.
                        imageView.setTag(R.id.richtext_img_tag_key, item.htmlElement.getValue());
                    } catch (Exception e) {
                        LogUtil.e(TAG, "!!!评论显示图片异常： " + e.getMessage());
                        request.clear(imageView);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
