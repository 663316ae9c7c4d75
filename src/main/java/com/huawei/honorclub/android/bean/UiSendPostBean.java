/*
 * Gathers the state of a post being composed: text, the editor's Editable, picked picture files,
 * local and uploaded image URLs, and @-mentioned users. The TextWatcher from getTextWatcher() must
 * be attached to the editor, since only it fills content and mEditable; the editor's callbacks add
 * or remove mentions. getContext() then merges uploaded image URLs and the mention-aware text into
 * one PostContentBean.
 */
package com.huawei.honorclub.android.bean;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.honorclub.android.util.AitStringUtil;
import com.huawei.honorclub.android.widget.MultiPostEditText;

import java.util.ArrayList;
import java.util.List;

public class UiSendPostBean implements MultiPostEditText.updateDataLister{
    private ArrayList<PicFileBean> picFileBeans = new ArrayList<>();
    private List<String> imgUrlList = new ArrayList<>();
    private List<String> netImgUrlList = new ArrayList<>();
    private String content = "";
    private Editable mEditable;
    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }
    /**
     * 获取正文
     */
    public String getContent(boolean getRawcontent) {
        // true returns the plain text last seen by the watcher; false rebuilds the text from the
        // Editable and the recorded mention strings, so it relies on the watcher having fired.
        if (getRawcontent) {
            return content;
        } else {
            return AitStringUtil.getInstance().getAitContent(mEditable, mentionString);
        }
    }
    public void setContent(String content) {
        this.content = content;
    }
    public List<String> getImgUrlList() {
        return imgUrlList;
    }
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps a plain copy on every change, while afterTextChanged keeps the Editable itself
            // for the mention-aware methods.
            content = s.toString();
        }
        @Override
        public void afterTextChanged(Editable s) {
            mEditable = s;
        }
    };
    public TextWatcher getTextWatcher() {
        return textWatcher;
    }
    /**
     * 获取文字和图片内容
     */
    public PostContentBean getContext() {
        // Returns null when there is neither text nor an uploaded image; imgUrlList and
        // picFileBeans are not consulted.
        if (TextUtils.isEmpty(content) && netImgUrlList.size() == 0) {
            return null;
        }
        PostContentBean postContentBean = new PostContentBean();
        String imgLinkUrl = "";
        // Joins uploaded URLs with commas: ["a", "b", "c"] becomes "a,b,c", a single URL stays as
        // is, and an empty list leaves "".
        for (int i = 0; i < netImgUrlList.size(); i++) {
            if (i == 0) {
                imgLinkUrl = netImgUrlList.get(i);
            } else {
                imgLinkUrl += "," + netImgUrlList.get(i);
            }
        }
        postContentBean.setImageUrls(imgLinkUrl);
        postContentBean.setDesc(AitStringUtil.getInstance().getAitContent(mEditable, mentionString));
        return postContentBean;
    }
    public Editable getEditable() {
        return mEditable;
    }
    public List<String> getNetImgUrlList() {
        return netImgUrlList;
    }
    public void setNetImgUrlList(List<String> netImgUrlList) {
        this.netImgUrlList = netImgUrlList;
    }
    public ArrayList<PicFileBean> getPicFileBeans() {
        return picFileBeans;
    }
    public void setPicFileBeans(ArrayList<PicFileBean> picFileBeans) {
        this.picFileBeans = picFileBeans;
    }

    /**
     * 被@用户的id与对应的@字符串，按相同下标一一对应
     */
    private List<Integer> mentionUserIds = new ArrayList<Integer>();
    /**
     * Parallel to mentionUserIds: index i in both lists describes the same mention, so every
     * insert and delete touches both.
     */
    private List<String> mentionString = new ArrayList<String>();
    private void onInsertAitUser(String subject, int userId, String nickname) {
        mentionUserIds.add(userId);
        String stringBuilder = AitStringUtil.getInstance().createAitString(subject, userId, nickname);
        mentionString.add(stringBuilder);
    }

    /**
     * pos is an int, so remove(int) drops by index rather than the user id equal to pos; an
     * out-of-range index throws from the first remove before the second list changes, keeping both
     * lists aligned.
     */
    private void onDeleteAitUser(int pos){
        mentionUserIds.remove(pos);
        mentionString.remove(pos);
    }
    public List<Integer> getMentionUserIds() {
        return mentionUserIds;
    }

    @Override
    public void onInsertUserIds(String subject, int userId, String nickname) {
        onInsertAitUser(subject,userId,nickname);
    }

    @Override
    public void onDeleteUserIds(int pos) {
            onDeleteAitUser(pos);
    }
}
