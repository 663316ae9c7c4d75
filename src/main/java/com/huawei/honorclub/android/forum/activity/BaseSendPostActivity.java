/*
 * Base screen for writing or editing a forum post as a vertical list of content items, each
 * holding pictures plus at most one block of text. onCreate builds the list, then reads edit or
 * draft extras from the launching intent and turns stored post content into items through
 * setAdapterData. Subclasses supply the header, the footer, the exit check, sending and draft
 * saving. Picture picking and uploading go through the parent class: updateImgsPosition names the
 * target item, onPreparePostPics reserves empty slots, postPicResult fills them and picCancel
 * removes pictures. getPostContext and getTopicHtmlString read the items back for sending, and
 * both merge mentioned user ids into mMentionUserIds, which clear empties on destroy.
 */
package com.huawei.honorclub.android.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.SendPostImgAdapter;
import com.huawei.honorclub.android.adapter.SendTopicContentAdapter;
import com.huawei.honorclub.android.bean.ImageBean;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.bean.PostContentBean;
import com.huawei.honorclub.android.bean.TopicDetailContent;
import com.huawei.honorclub.android.bean.UiSendPostBean;
import com.huawei.honorclub.android.bean.response_bean.ResponseDraftPostBean;
import com.huawei.honorclub.android.util.TopicContentParser;
import com.huawei.honorclub.android.widget.MultiPostEditText;
import com.huawei.honorclub.android.widget.PostDetailHeaderContentView2;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.util.LanguageUtil;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布（编辑）帖子的基础Activity界面
 * 1.类似文字的List贴数据配置
 * 2.类似文字的List贴照片处理
 * 3.弹出选择框
 */
@ModelPanel(needLogin = true)
public abstract class BaseSendPostActivity extends PicObtainActivity1 implements View.OnClickListener, SendPostImgAdapter.onAddPicClickListener {
    private static final String TAG = "BaseSendPostActivity";

    protected RecyclerView recyclerViewContent;
    protected LinearLayout llFace;
    protected LinearLayout llTakePhoto;
    protected NavigationBar navigationBar;

    /**
     * Ids of users mentioned anywhere in the post, kept as strings without duplicates; filled by
     * getPostContext and getTopicHtmlString and emptied in clear.
     */
    protected List<String> mMentionUserIds = new ArrayList<>();
    protected SendTopicContentAdapter mSendTopicContentAdapter;
    /**
     * Cap on pictures in one item of a stitched post (topic type "17"); onAddPicClick uses it to
     * pick how many pictures one selection may add.
     */
    protected static final int SNAPSHOT_MAX_SELECT_COUNT = 100;

    public String topicId;
    public String categoryId;
    public String forumId;
    public String tagsId;
    /**
     * The value "17" marks a stitched picture post, which keeps all pictures in one item and shows
     * upload tips; null or any other value means a normal post.
     */
    public String topicType;
    /**
     * Set only when a draft is reopened in initData, together with mDraftTitle.
     */
    public String mDraftTopicId;
    public String mDraftTitle;
    public boolean isEdit = false;
    public boolean isDraft = false;

    protected View headerView, footerView;
    /**
     * Set by onAddPicClick and by the camera button, and used as an index into the adapter data by
     * every upload callback, so it must still name an existing item when those callbacks arrive.
     */
    protected int updateImgsPosition;    // index of the item that receives the pictures

    /**
     * Kept as a field so onActivityResult can find the on-screen row for a returned position.
     */
    private WrapLinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with dark icons; guarded because setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_send_post);
        // Order matters: initData and setListener both use the views that initView looks up.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-evaluated on each start because initData may set topicType from the intent; a null
        // topicType gives false.
        mSendTopicContentAdapter.setShowUploadTips(TextUtils.equals(topicType, "17"));
    }

    /**
     * Static, so it holds only the position from the most recent user query, shared by every
     * instance.
     */
    public static int curPosition;

    /**
     * The context is cast to Activity, so it must be one; the position goes out in the intent and
     * is expected back in the result extras.
     */
    public static void goToQueryListActivity(Context context, int curPosition) {
        Intent intent = new Intent(context, QueryUserListActivity.class);
        BaseSendPostActivity.curPosition = curPosition;
        intent.putExtra("position", BaseSendPostActivity.curPosition);
        ((Activity) context).startActivityForResult(intent, CODE_QUERY_USER_LIST);
    }

    public static final int CODE_QUERY_USER_LIST = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful user query is handled; the returned position picks the row whose edit
        // text receives the mention.
        if (requestCode == CODE_QUERY_USER_LIST && resultCode == RESULT_OK) {
            int userId = data.getIntExtra("userId", 0);
            String userName = data.getStringExtra("userName");
            int position = data.getIntExtra("position", 0);
            // findViewByPosition returns null for rows that are not laid out, and the mention is
            // then dropped.
            View view = mLayoutManager.findViewByPosition(position);
            MultiPostEditText editText;
            if (view != null) {
                // The edit text inside a row is found by a tag equal to its position, boxed as an
                // Integer.
                editText = view.findViewWithTag(position);
            } else {
                return;
            }
            if (editText != null) {
                // Inserts the @ span, then reports the user, with the site code of the phone's
                // language, to the edit text's data listener.
                editText.addAtSpan(null, userName, userId);
                editText.getDataLister().onInsertUserIds(userName,
                        userId,
                        LanguageUtil.getCountryBean(BaseSendPostActivity.this, LanguageUtil.getPhoneLanguage(BaseSendPostActivity.this)).getSite());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key leaves only when the subclass's shouldFinish allows it.
        if (shouldFinish()) {
            super.onBackPressed();
        }
    }

    private void initView() {
        recyclerViewContent = findViewById(R.id.recyclerView_sendPost_content);
        llFace = findViewById(R.id.ll_sendPost_face);
        llTakePhoto = findViewById(R.id.ll_sendPost_takePhoto);
        navigationBar = findViewById(R.id.navigationBar);
    }

    private void initData() {
        // The adapter starts empty and then gets one blank item, so a new post always has
        // somewhere to type.
        mSendTopicContentAdapter = new SendTopicContentAdapter(this, null, this);
        mLayoutManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerViewContent.setLayoutManager(mLayoutManager);
        mSendTopicContentAdapter.bindToRecyclerView(recyclerViewContent);
        mSendTopicContentAdapter.addData(new UiSendPostBean());
        headerView = initHeaderView();
        footerView = initFooterView();
        // A subclass returns null from initHeaderView or initFooterView to have no header or
        // footer.
        if (headerView != null) {
            mSendTopicContentAdapter.addHeaderView(headerView);
        }
        if (footerView != null) {
            mSendTopicContentAdapter.addFooterView(footerView);
        }
        Intent intent = getIntent();
        // Without an intent the screen stays a new, empty post.
        if (intent == null) {
            return;
        }
        // The extra named "type" flags edit mode; the other ids are read only in that mode.
        isEdit = intent.getBooleanExtra("type", false);
        isDraft = intent.getBooleanExtra("isDraft", false);
        topicId = intent.getStringExtra("topicId");
        if (isEdit) {
            categoryId = intent.getStringExtra("categoryId");
            forumId = intent.getStringExtra("forumId");
            tagsId = intent.getStringExtra("tagsId");
            topicType = intent.getStringExtra("topicType");
            // Edit mode takes its content from a static field of PostDetailHeaderContentView2, not
            // from the intent.
            setAdapterData(PostDetailHeaderContentView2.postDetails);
        }
        // A post draft reopened from the draft list brings its topic type, tag, draft id, title and
        // text; its pictures are already on the server and are sent again by their URL.
        if (isDraft && intent.getSerializableExtra("draftDetail") instanceof ResponseDraftPostBean.Detail) {
            ResponseDraftPostBean.Detail draft = (ResponseDraftPostBean.Detail) intent.getSerializableExtra("draftDetail");
            topicType = draft.getTopicType();
            tagsId = draft.getTagsId();
            mDraftTopicId = draft.getDraftTopicId();
            mDraftTitle = draft.getTopicSubject();
            ArrayList<TopicDetailContent> contents = TopicContentParser.parseForumContent(draft.getPostText());
            for (TopicDetailContent content : contents) {
                // Item type 2 is a picture; its URL serves as both image and thumbnail path,
                // because setAdapterData reads getImageBean for every picture entry.
                if (content.getItemType() == 2) {
                    ImageBean image = new ImageBean();
                    image.setImagePath(content.getValue());
                    image.setThumbnailPath(content.getValue());
                    content.setImageBean(image);
                }
            }
            setAdapterData(contents);
        }

    }

    private void setListener() {
        llTakePhoto.setOnClickListener(this);
        llFace.setOnClickListener(this);
        // The left button finishes the screen only when shouldFinish allows it, the same check as
        // the back key.
        navigationBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldFinish()) {
                    finish();
                }
            }
        });
        navigationBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTopic();
            }
        });
    }

    /**
     * View placed above the content items; null means none.
     */
    public abstract View initHeaderView();

    public abstract View initFooterView();

    /**
     * Asked by both the back key and the left navigation button; returning false keeps the screen
     * open.
     */
    public abstract boolean shouldFinish();


    /**
     * 设置数据
     * @param list  显示list
     */
    public void setAdapterData(ArrayList<TopicDetailContent> list) {
        //Transform to the UiSendPostBean list
        List<UiSendPostBean> uiSendPostBeans = new ArrayList<>();
        // Pictures collect into the open item and a text entry sets that item's text and closes
        // it, so each item holds pictures followed by at most one text. Example: picture, picture,
        // text, text gives two items, [2 pictures + first text] and [second text].
        if (list != null && list.size() > 0) {
            UiSendPostBean item = null;
            for (TopicDetailContent post : list) {
                // Blank entries are skipped; getValue must not be null since trim is called on it.
                if (TextUtils.isEmpty(post.getValue().trim())) {
                    continue;
                }
                // Types 1 and 3 are both treated as text.
                if (post.getItemType() == 1 || post.getItemType() == 3) {
                    if (item == null) {
                        item = new UiSendPostBean();
                        uiSendPostBeans.add(item);
                    }
                    item.setContent(post.getValue());
                    // text closes the current item
                    item = null;
                } else if (post.getItemType() == 2) {
                    if (item == null) {
                        item = new UiSendPostBean();
                        uiSendPostBeans.add(item);
                    }
                    item.getImgUrlList().add(post.getValue());
                    item.getNetImgUrlList().add(post.getValue());
                    // Each picture is stored three ways: in the display list, in the server URL
                    // list and as a PicFileBean built from the URL, using the thumbnail path and
                    // id from its ImageBean.
                    item.getPicFileBeans().add(new PicFileBean(LocalMedia.parseHttpLocalMedia(post.getValue(), "image/jpeg"), post.getValue(), post.getImageBean().getThumbnailPath(), post.getImageBean().getImageId()));
                    //if the number of pictures exceeds 9, the new UiSendPostBean is created, except "Image stitching post"（topicType = "17"）
                    if (item.getNetImgUrlList().size() >= 9 && !TextUtils.equals(topicType, "17")) {
                        item = null;
                    }
                }
            }
        }

        // If the list size=0, then fills in a new UiSendPostBean.
        if (uiSendPostBeans.size() == 0) {
            // Keeps at least one item, so the list is never empty.
            uiSendPostBeans.add(new UiSendPostBean());
        }
        // setNewData replaces every item, including the blank one added in initData.
        mSendTopicContentAdapter.setNewData(uiSendPostBeans);
    }

    /**
     * @return 发表主题实体
     */
    public List<PostContentBean> getPostContext() {
        // Collects each item's non-null getContext result in list order and, as a side effect,
        // merges the items' mentioned user ids into mMentionUserIds.
        List<PostContentBean> postContentBeans = new ArrayList<>();
        List<UiSendPostBean> uiSendPostBeans = mSendTopicContentAdapter.getData();
        if (uiSendPostBeans != null && uiSendPostBeans.size() > 0) {
            for (int i = 0; i < uiSendPostBeans.size(); i++) {
                UiSendPostBean uiSendPostBean = uiSendPostBeans.get(i);
                if (uiSendPostBean.getContext() != null) {
                    postContentBeans.add(uiSendPostBean.getContext());
                }
                List<Integer> ids = uiSendPostBean.getMentionUserIds();
                if (ids != null && !ids.isEmpty()) {
                    for (Integer id : ids) {
                        if (!mMentionUserIds.contains(String.valueOf(id))) {
                            mMentionUserIds.add(String.valueOf(id));
                        }
                    }
                }
            }
        } else {
            // Returns null, not an empty list, when the adapter holds no items.
            return null;
        }
        return postContentBeans;
    }

    /**
     * 获取拼接的带图片html格式带图片的字符串
     */
    public String getTopicHtmlString() {
        // Builds the body by string concatenation, per item pictures first and then text, each
        // wrapped in its own paragraph.
        String mPostBody = "";
        List<UiSendPostBean> uiSendPostBeans = mSendTopicContentAdapter.getData();
        for (UiSendPostBean uiSendPostBean : uiSendPostBeans) {
            // Insert the picture
            if (!TextUtils.isEmpty(topicId)) {
                if (uiSendPostBean.getNetImgUrlList() != null && uiSendPostBean.getNetImgUrlList().size() > 0) {
                    for (String url : uiSendPostBean.getNetImgUrlList()) {
                        mPostBody += "<p><img src='" + url + "'/></p>";
                    }
                }
            } else {
                if (uiSendPostBean.getPicFileBeans() != null && uiSendPostBean.getPicFileBeans().size() > 0) {
                    for (PicFileBean picFileBean : uiSendPostBean.getPicFileBeans()) {
                        mPostBody += "<p><img src='" + picFileBean.getServerUrl() + "'/></p>";
                    }
                }
            }

            // Append the text
            if (!TextUtils.isEmpty(uiSendPostBean.getContent(false))) {
                mPostBody += "<p>" + uiSendPostBean.getContent(false) + "</p>";
            }
            // Mentions merge the same way as in getPostContext, so calling both adds no
            // duplicates.
            List<Integer> ids = uiSendPostBean.getMentionUserIds();
            if (ids != null && !ids.isEmpty()) {
                for (Integer id : ids) {
                    if (!mMentionUserIds.contains(String.valueOf(id))) {
                        mMentionUserIds.add(String.valueOf(id));
                    }
                }
            }
        }
        return mPostBody;
    }

    /**
     * @return 检测是否选择过品类
     */
    public boolean checkCategory() {
        // Shows a hint toast when no category is chosen; the result is true only when categoryId
        // is non-empty.
        if (TextUtils.isEmpty(categoryId)) {
            showToast(R.string.toast_select_category);
        }
        return !TextUtils.isEmpty(categoryId);
    }

    /**
     * @return 检测
     */
    public boolean checkSection() {
        // Same pattern as checkCategory, for the section id held in forumId.
        if (TextUtils.isEmpty(forumId)) {
            showToast(R.string.toast_select_section);
        }
        return !TextUtils.isEmpty(forumId);
    }

    /**
     * 发表帖子按钮触发
     */
    public abstract void sendTopic();

    /**
     * 保存草稿触发
     */
    public abstract void saveAsDraft();

    /**
     * 当前退出按钮点击触发
     */
    public void showExitDialogMenu() {
        // Bottom sheet with two entries: the first leaves without saving, the second only closes
        // the sheet.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.menu_exit_send_post, null);
        ListView listView = view.findViewById(R.id.lv_menu_send_post_draft);

        final String[] menuItems = new String[]{getString(R.string.draft_not_save), getString(R.string.cancel_in_modifyDialog)};

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.menu_item_send_post_draft, R.id.tv_menu_item_draft, menuItems) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Rows are inflated here or reused through convertView; the bound check skips any
                // position past the two entries.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_send_post_draft, null);
                }

                TextView tvTitle = convertView.findViewById(R.id.tv_menu_item_draft);
                if (position < menuItems.length) {
                    tvTitle.setText(menuItems[position]);
                }
                return convertView;
            }
        };

        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the leave-without-saving entry; the sheet is dismissed in both
                // cases.
                if (position == 0) {
                    finish();
                }

                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
    }


    /**
     * 绑定函数
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The face button has no action here.
            case R.id.ll_sendPost_face:
                break;
            case R.id.ll_sendPost_takePhoto: {
                List<UiSendPostBean> uiSendPostBeans = mSendTopicContentAdapter.getData();
                // The camera always adds to the last item in the list.
                updateImgsPosition = uiSendPostBeans.size() - 1;
                // Passes that item's current pictures to takePhoto.
                takePhoto(true, uiSendPostBeans.get(uiSendPostBeans.size() - 1).getPicFileBeans());
                // Report the analytics event
                if (this instanceof SendNormalPostActivity) {
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "post_camera");
                    mFirebaseAnalytics.logEvent("click_post_camera", eventBundle);
                } else if (this instanceof SendPhotoPostActivity) {
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sanpshot_camera");
                    mFirebaseAnalytics.logEvent("click_snapshot_camera", eventBundle);
                }
            }
            break;
        }
    }

    @Override
    public void onPreparePostPics(int count) {
        super.onPreparePostPics(count);
        for (int i = 0; i < count; i++) {
            // Placeholder entries reserve one slot per picture that is about to upload, so the
            // grid shows progress cells. postPicResult fills them in as uploads succeed.
            mSendTopicContentAdapter.getData().get(updateImgsPosition).getPicFileBeans().add(new PicFileBean(null, "", "", ""));
            mSendTopicContentAdapter.getData().get(updateImgsPosition).getImgUrlList().add("");
        }
        // Empty strings in getImgUrlList mark free slots, which postPicResult looks up with
        // indexOf.
        mSendTopicContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void postPicResult(PicFileBean picFileBean, boolean isSuccess) {
        super.postPicResult(picFileBean, isSuccess);
        // A failed upload returns after the parent call without changing any item.
        if (!isSuccess) {
            return;
        }
        List<String> imgUrls = mSendTopicContentAdapter.getData().get(updateImgsPosition).getImgUrlList();
        // Takes the first free slot, so results fill placeholders in arrival order, and a result
        // with no free slot is appended. Example: with two placeholders, the first result goes to
        // slot 0, the second to slot 1 and a third is appended.
        int slot = imgUrls.indexOf("");
        if (slot >= 0) {
            mSendTopicContentAdapter.getData().get(updateImgsPosition).getPicFileBeans().set(slot, picFileBean);
            imgUrls.set(slot, picFileBean.getCompressPath());
        } else {
            mSendTopicContentAdapter.getData().get(updateImgsPosition).getPicFileBeans().add(picFileBean);
            mSendTopicContentAdapter.getData().get(updateImgsPosition).getImgUrlList().add(picFileBean.getCompressPath());
        }
        // The server URL is appended rather than slotted, so getNetImgUrlList lists finished
        // uploads in arrival order.
        mSendTopicContentAdapter.getData().get(updateImgsPosition).getNetImgUrlList().add(picFileBean.getServerUrl());
        // Adding the trailing item and refreshing the list run on the UI thread through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Except for stitched posts, append a new empty item when the last item received pictures
                if (!TextUtils.equals(topicType, "17") && updateImgsPosition == mSendTopicContentAdapter.getData().size() - 1) {
                    mSendTopicContentAdapter.addData(new UiSendPostBean());
                }
                mSendTopicContentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void picCancel(PicFileBean picFileBean) {
        super.picCancel(picFileBean);
        // Removes the picture from all three lists by object, compress path and server URL;
        // List.remove takes only the first match of each.
        mSendTopicContentAdapter.getData().get(updateImgsPosition).getPicFileBeans().remove(picFileBean);
        mSendTopicContentAdapter.getData().get(updateImgsPosition).getImgUrlList().remove(picFileBean.getCompressPath());
        mSendTopicContentAdapter.getData().get(updateImgsPosition).getNetImgUrlList().remove(picFileBean.getServerUrl());
        mSendTopicContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPicClick(List<String> imgList, int position) {
        // The tapped item becomes the upload target for the following callbacks.
        updateImgsPosition = position;
        switch (topicType) {
            case "17": {
                // Stitches can add up to 100 pictures
                int maxFileCount = 0;
                // Allows 9 pictures while at least 9 remain below the cap, otherwise 1, using
                // integer division. Example: 95 pictures gives (100-95)/9 = 0, so 1; 91 gives 9/9
                // = 1, so 9.
                if ((SNAPSHOT_MAX_SELECT_COUNT - mSendTopicContentAdapter.getItem(updateImgsPosition).getImgUrlList().size()) / 9 > 0) {
                    maxFileCount = 9;
                } else {
                    maxFileCount = 1;
                }
                selectPhoto(true, mSendTopicContentAdapter.getItem(position).getPicFileBeans(), maxFileCount, 4);
                break;
            }
            default:
                // Other topic types call the shorter selectPhoto overload with the item's current
                // pictures.
                selectPhoto(true, mSendTopicContentAdapter.getItem(position).getPicFileBeans());
                break;
        }
        // Report the analytics event
        if (this instanceof SendNormalPostActivity) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "post_addPic");
            mFirebaseAnalytics.logEvent("click_post_addPic", eventBundle);
        } else if (this instanceof SendPhotoPostActivity) {
            Bundle eventBundle = new Bundle();
            eventBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sanpshot_addPic");
            mFirebaseAnalytics.logEvent("click_snapshot_addPic", eventBundle);
        }
    }

    @Override
    protected boolean resetStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Collected mentions are dropped once the screen is destroyed.
        clear();
    }

    protected void clear() {
        mMentionUserIds.clear();
    }

    /**
     * Title filter that drops input equal to a single newline or carriage return; longer input
     * containing line breaks passes through unchanged.
     */
    protected InputFilter mTitleInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals("\n") || source.equals("\r")) {
                return "";
            }
            return source;
        }
    };
}
