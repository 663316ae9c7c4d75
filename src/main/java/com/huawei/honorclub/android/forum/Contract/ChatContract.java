/*
 * Private-letter chat: the Presenter fetches, up-fetches, sends and deletes letters. The View
 * shows the list, appends messages, receives up-fetched letters and gets success flags for sending
 * and deletion.
 */
package com.huawei.honorclub.android.forum.Contract;

import com.huawei.honorclub.android.bean.Letter;

import java.util.List;

public interface ChatContract {
    interface View {
        void onSendLetter(boolean success, boolean isNewChat);
        void onUpFetchLetters(List<Letter> letter);
        void appendMsg(List<Letter> data);
        void showLetters(List<Letter> data);
        void onDeleteLetter(boolean success);
    }

    interface Presenter {
        void getLetters();
        void deleteLetter();
        void sendLetter(String content, String[] arg);
        void upFetchLetters();
    }
}
