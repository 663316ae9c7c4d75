/*
 * Private conversation screen for one other user. ChatPresenter is created with the current
 * account id and the target id, and every later call relies on those two ids. Text is sent
 * directly. A picture is chosen through selectPhoto, uploaded by the parent class, and sent from
 * allSuccessPicsGot with its server ids. After a successful send, onSendLetter reloads the newest
 * letters into showLetters. Older letters come in through up-fetch into onUpFetchLetters, and
 * deletion goes through the dialog, presenter.deleteLetter and then onDeleteLetter, which closes
 * the screen on success.
 */
package com.huawei.honorclub.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.adapter.ChatAdapter;
import com.huawei.honorclub.android.bean.Letter;
import com.huawei.honorclub.android.bean.PicFileBean;
import com.huawei.honorclub.android.forum.Contract.ChatContract;
import com.huawei.honorclub.android.forum.presenter.ChatPresenter;
import com.huawei.honorclub.android.image.GlideEngine;
import com.huawei.honorclub.android.widget.layoutManager.WrapLinearLayoutManager;
import com.huawei.honorclub.modulebase.annotation.ModelPanel;
import com.huawei.honorclub.modulebase.login.HwAccountManager;
import com.huawei.honorclub.modulebase.util.UiEventUtil;
import com.huawei.honorclub.modulebase.widget.EmptyView;
import com.huawei.honorclub.modulebase.widget.GlobalDialog;
import com.huawei.honorclub.modulebase.widget.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信会话：与 targetUserId 的来往私信，上滑到顶加载更早的消息，可发文字或一张图片，右上角删除整个会话。
 */
@ModelPanel(needLogin = true)
public class ChatActivity extends PicObtainActivity1 implements ChatContract.View, View.OnClickListener {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_REGISTER_ORIGIN = "registerOrigin";
    /**
     * registerOrigin of accounts that have no profile page (see MyLetterUserFragment).
     */
    private static final String ORIGIN_NO_PROFILE = "5";

    private NavigationBar navigationBar;
    private RecyclerView recyclerView;
    private EditText editText;
    private TextView textViewSend;
    private ChatAdapter chatAdapter;
    private ChatPresenter presenter;
    /**
     * Built on first use in showDeleteDialog and reused afterwards.
     */
    private GlobalDialog deleteDialog;

    private String targetUserId;
    private String targetUserName;
    private String registerOrigin;

    public static Intent getIntent(Context context, String userId, String userName) {
        // Defaults registerOrigin to "0", which differs from ORIGIN_NO_PROFILE, so the avatar
        // opens the profile.
        return getIntent(context, userId, userName, "0");
    }

    public static Intent getIntent(Context context, String userId, String userName, String registerOrigin) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_REGISTER_ORIGIN, registerOrigin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        targetUserId = getIntent().getStringExtra(KEY_USER_ID);
        targetUserName = getIntent().getStringExtra(KEY_USER_NAME);
        // May be null when launched without it; the equals check in openUserInfo is made on the
        // constant, so null is handled.
        registerOrigin = getIntent().getStringExtra(KEY_REGISTER_ORIGIN);

        navigationBar = findViewById(R.id.navigationBar);
        recyclerView = findViewById(R.id.recyclerView_chat);
        editText = findViewById(R.id.editText_chat);
        textViewSend = findViewById(R.id.textView_chat_send);
        textViewSend.setOnClickListener(this);
        findViewById(R.id.imageView_chat_picture).setOnClickListener(this);

        // A missing name gives an empty title instead of null.
        navigationBar.setTitleText(TextUtils.isEmpty(targetUserName) ? "" : targetUserName);
        navigationBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        presenter = new ChatPresenter(this, this, HwAccountManager.getInstance().getUserId(), targetUserId);

        chatAdapter = new ChatAdapter(this);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatAdapter.bindToRecyclerView(recyclerView);
        chatAdapter.setEmptyView(emptyView);
        // Paging only goes upward, so loading more at the bottom is turned off.
        chatAdapter.setEnableLoadMore(false);
        // Older letters come in when the list is scrolled up to its first rows.
        chatAdapter.setStartUpFetchPosition(2);
        chatAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Marks the fetch as running so the adapter does not ask again until
                // onUpFetchLetters clears it.
                chatAdapter.setUpFetching(true);
                presenter.upFetchLetters();
            }
        });
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Letter letter = (Letter) adapter.getItem(position);
                if (letter == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.avatar:
                        openUserInfo(letter);
                        break;
                    case R.id.iv_msg_image:
                    // Both the image and its container open the same preview.
                    case R.id.rl_chat_msg_and_picture:
                        previewPicture(letter);
                        break;
                    default:
                        break;
                }
            }
        });

        showRecyclerLoadingView();
        presenter.getLetters();
    }

    /**
     * The user's own avatar opens nothing; the other side's opens their profile when they have one.
     */
    private void openUserInfo(Letter letter) {
        if (!letter.showLeft() || ORIGIN_NO_PROFILE.equals(registerOrigin)) {
            return;
        }
        // The profile opened is always targetUserId, whichever of the other side's letters was
        // tapped.
        Intent intent = new Intent(this, UserInfoNewActivity.class);
        intent.putExtra("userId", targetUserId);
        startActivity(intent);
    }

    private void previewPicture(Letter letter) {
        // Prefers the server image and falls back to the thumbnail path; with neither, nothing
        // opens.
        String url = TextUtils.isEmpty(letter.getImgUrl()) ? letter.getThumbnailPath() : letter.getImgUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        List<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Previews just this one image, starting at index 0, with downloading turned off.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_chat_send:
                // Taps too close together are dropped, so one press cannot send the same letter
                // twice.
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                // Whitespace-only input counts as empty and is not sent.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.cant_send_empty));
                    return;
                }
                hideKeyboard(v.getWindowToken());
                showLoadingDialog();
                // A null image array marks this as a text letter.
                presenter.sendLetter(content, null);
                break;
            case R.id.imageView_chat_picture:
                if (!UiEventUtil.isClickTimeAllow()) {
                    return;
                }
                // One picture per letter; it is uploaded first and sent from allSuccessPicsGot.
                successList.clear();
                selectPhoto(true, null, 1, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void allSuccessPicsGot(List<PicFileBean> picFileBeans) {
        if (picFileBeans == null || picFileBeans.isEmpty()) {
            return;
        }
        // One server id per uploaded picture; for example, two beans give a two-element array.
        String[] imgIds = new String[picFileBeans.size()];
        for (int i = 0; i < picFileBeans.size(); i++) {
            imgIds[i] = picFileBeans.get(i).getServerImgId();
        }
        // Emptied so the next picture choice does not resend this one.
        successList.clear();
        showLoadingDialog();
        // Empty text together with image ids; onSendLetter then leaves the input box untouched.
        presenter.sendLetter("", imgIds);
    }

    private void showDeleteDialog() {
        if (deleteDialog == null) {
            // Reuses the country-change dialog layout, relabelling its text and both buttons.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_country, null);
            deleteDialog = new GlobalDialog(this, view);
            TextView textViewContent = view.findViewById(R.id.textView_dialog_modifyCountry);
            textViewContent.setText(R.string.chat_delete_tips);
            TextView buttonCancel = view.findViewById(R.id.button_dialog_modifyCountry_cancel);
            buttonCancel.setText(R.string.cancel);
            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismissDialog();
                }
            });
            TextView buttonContinue = view.findViewById(R.id.button_dialog_modifyCountry_continue);
            buttonContinue.setText(R.string.ok);
            buttonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismissDialog();
                    // The loading dialog stays up until onDeleteLetter reports the result.
                    showLoadingDialog();
                    presenter.deleteLetter();
                }
            });
        }
        deleteDialog.showDialog();
    }

    @Override
    public void showLetters(List<Letter> data) {
        dismissLoadingDialog();
        // null: the load failed
        if (data == null) {
            setRecyclerEmptyView();
            // Clears rows from any earlier load so the error view shows on its own.
            chatAdapter.setNewData(null);
            return;
        }
        if (data.isEmpty()) {
            setRecyclerEmptyView(EmptyView.EMPTY_VIEW_TYPE_NO_DATA);
        }
        chatAdapter.setNewData(data);
        // An empty conversation has nothing older, so up-fetch is turned off.
        chatAdapter.setUpFetchEnable(!data.isEmpty());
        // The newest letters are at the bottom, so the view jumps there after each full reload.
        scrollToBottom();
    }

    @Override
    public void onUpFetchLetters(List<Letter> letter) {
        chatAdapter.setUpFetching(false);
        // An empty page means the first letter has been reached; a failure (null) stops as well,
        // since the presenter has already moved past that page.
        if (letter == null || letter.isEmpty()) {
            chatAdapter.setUpFetchEnable(false);
            return;
        }
        // Older letters go before the current first letter, above the rows already shown.
        chatAdapter.addData(0, letter);
    }

    @Override
    public void appendMsg(List<Letter> data) {
        // Nothing to add, so the scroll position is left as it is.
        if (data == null || data.isEmpty()) {
            return;
        }
        chatAdapter.addData(data);
        scrollToBottom();
    }

    @Override
    public void onSendLetter(boolean success, boolean withPicture) {
        if (!success) {
            // On failure the loading dialog closes here; on success it stays until showLetters
            // closes it after the reload.
            dismissLoadingDialog();
            showToast(getString(R.string.chat_send_failed));
            return;
        }
        // ChatPresenter reports whether pictures went with the letter; only a text letter empties
        // the input.
        if (!withPicture) {
            editText.setText("");
        }
        // Reloads the newest page, which now ends with the letter just sent.
        presenter.getLetters();
    }

    @Override
    public void onDeleteLetter(boolean success) {
        dismissLoadingDialog();
        if (success) {
            showToast(getString(R.string.chat_delete_success));
            // After a successful delete the conversation is gone, so the screen closes.
            finish();
        } else {
            showToast(getString(R.string.chat_delete_failed));
        }
    }

    private void scrollToBottom() {
        int count = chatAdapter.getData().size();
        if (count > 0) {
            // Adapter positions include header rows; for example, 10 letters and 1 header give
            // position 10.
            recyclerView.scrollToPosition(count - 1 + chatAdapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void refreshOnEmpty() {
        super.refreshOnEmpty();
        // A retry reloads the newest page of letters.
        presenter.getLetters();
    }
}
